/*
 * Declares one sensor connection: its identity, device, network type, link state and the
 * capabilities it expects and has detected so far. Two callback interfaces hang off it. Listeners
 * registered through addListener and removeListener hear of state changes, errors and newly
 * detected capabilities. The Observer is asked about discovery and told of disconnect requests,
 * needed firmware updates and state changes. Every callback passes the connection itself, so one
 * listener or observer can serve several connections.
 */
package com.ralrevio.connector.conn.connections;

import android.content.Context;

import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;

import java.util.Collection;

/**
 * One connection to one sensor, and the capabilities it has shown so far.
 */
public interface SensorConnection {

    /**
     * Told of the connection's state, errors and each capability it detects.
     */
    public static interface Listener {

        public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType);

        public void onSensorConnectionError(SensorConnection sensorConnection, HardwareConnectorEnums.SensorConnectionError sensorConnectionError);

        public void onSensorConnectionStateChanged(SensorConnection sensorConnection, HardwareConnectorEnums.SensorConnectionState sensorConnectionState);
    }

    /**
     * The owner of a connection (its SensorConnectionSet).
     */
    public static interface Observer {

        public boolean isDiscovering(HardwareConnectorTypes.NetworkType networkType);

        public void onDeviceDisconnectRequested(SensorConnection sensorConnection);

        /**
         * The required version comes before the current one, both as strings.
         */
        public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String requiredVersion, String currentVersion);

        public void onSensorConnectionStateChanged(SensorConnection sensorConnection, HardwareConnectorEnums.SensorConnectionState sensorConnectionState);

        /**
         * Varargs, so one call can ask for discovery on several network types at once.
         */
        public DiscoveryResult startDiscovery(DiscoveryListener discoveryListener, HardwareConnectorTypes.NetworkType... networkTypes);

        /**
         * Takes the DiscoveryListener and not the DiscoveryResult, so a caller has to keep the
         * listener it passed to startDiscovery.
         */
        public void stopDiscovery(DiscoveryListener discoveryListener);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public void disconnect();

    public ConnectionParams getConnectionParams();

    public HardwareConnectorEnums.SensorConnectionState getConnectionState();

    public Context getContext();

    public Collection<Capability.CapabilityType> getCurrentCapabilities();

    /**
     * Looks up the Capability object for one type.
     */
    public Capability getCurrentCapability(Capability.CapabilityType capabilityType);

    public Collection<Capability.CapabilityType> getCurrentCapabilityTypes();

    public BaseDevice getDevice();

    public String getDeviceName();

    public Collection<Capability.CapabilityType> getExpectedCapabilities();

    public Collection<Capability.CapabilityType> getExpectedCapabilityTypes();

    public String getId();

    public HardwareConnectorTypes.NetworkType getNetworkType();

    public ProductType getProductType();

    public int getRssi();

    public boolean isConnected();
}
