/*
 * Base for devices that keep characteristic helpers, at most one for each concrete helper class,
 * and pass work on to them. Packets and connection-state changes reaching the device go to every
 * registered helper. Capability queries are answered by asking the helpers in turn. On a state
 * change the helpers are told first and the device's Observer second, so the Observer sees helpers
 * already updated.
 */
package com.ralrevio.connector.conn.devices;

import android.content.Context;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionError;
import com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;
import com.ralrevio.connector.packets.Packet;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState.CONNECTED;

/**
 *  Base class for all Devices.
 *
 *  A Device can host a collection of CharacteristicHelpers.
 *  Each CharacteristicHelper may detect one or more Capabilities.
 */
public abstract class BaseDevice {

    /**
     * Of these callbacks, the code here calls only onDeviceConnectionStateChanged, from
     * onSensorConnectionStateChanged.
     */
    public interface Observer {

        DiscoveryResult startDiscovery(DiscoveryListener listener,
                                       NetworkType... networkTypes);

        void stopDiscovery(DiscoveryListener listener);

        boolean isDiscovering(NetworkType networkType);

        void onNewCapabilityDetected(BaseDevice device, CapabilityType type);

        void onDeviceConnectionStateChanged(BaseDevice device, SensorConnectionState sensorConnectionState);

        void onDeviceError(BaseDevice device, SensorConnectionError error);

        void onFirmwareUpdateRequired(BaseDevice device, String currentVersion, String newVersion);
    }

    // ========================================================================================
    // BaseDevice IMPLEMENTATION
    // ========================================================================================

    public final Map<Class<? extends CharacteristicHelper>, CharacteristicHelper> mHelpers = new ConcurrentHashMap<>();

    public final Context mContext;

    public final Observer mObserver;

    public final ConnectionParams mConnectionParams;

    public BaseDevice(Context context, ConnectionParams connectionParams,
               Observer observer) {
        mContext = context;
        mConnectionParams = connectionParams;
        mObserver = observer;
    }

    public abstract String TAG();

    public abstract void init();

    public abstract void disconnect();

    public abstract SensorConnectionState getConnectionState();

    public abstract CharacteristicHelper.Observer getHelperObserver();

    public void interrupt(String reason){}

    /**
     * Returns a HashMap snapshot, so callers can iterate or change it without touching the live
     * concurrent map.
     */
    public Map<Class<? extends CharacteristicHelper>, CharacteristicHelper> copyHelpers() {
        return new HashMap<>(mHelpers);
    }

    public CharacteristicHelper getCharacteristicHelper(Class<? extends CharacteristicHelper> helperClass) {
        return mHelpers.get(helperClass);
    }

    /**
     * Gives 0 whenever the state is not connected, so the params' last reading is not reported for
     * a closed link.
     */
    public int getRssi() {
        if (getConnectionState().isConnected()) {
            return mConnectionParams.getRssi();
        } else {
            return 0;
        }
    }

    public ConnectionParams getConnectionParams() {
        return mConnectionParams;
    }

    public final ProductType getProductType() {
        return getConnectionParams().getProductType();
    }

    public String getName() {
        return getConnectionParams().getName();
    }

    public Capability getCurrentCapability(CapabilityType type) {
        // Returns the first non-null answer. The concurrent map has no defined iteration order, so
        // when two helpers hold the same type, which one wins is not fixed. The result is null
        // when no helper has the type, including when there are no helpers.
        for (CharacteristicHelper helper : mHelpers.values()) {
            Capability capability = helper.getCurrentCapability(type);
            if (capability != null) {
                return capability;
            }
        }
        return null;
    }

    public Collection<CapabilityType> getCurrentCapabilityTypes() {
        // A set merges a type reported by several helpers into one entry; with no helpers the
        // result is empty.
        Set<CapabilityType> capabilityTypes = new HashSet<>();
        for (CharacteristicHelper helper : mHelpers.values()) {
            capabilityTypes.addAll(helper.getCurrentCapabilityTypes());
        }
        return capabilityTypes;
    }

    @Override
    public final String toString() {
        return TAG();
    }

    public void processPacket(Packet packet) {
        for (CharacteristicHelper helper : mHelpers.values()) {
            helper.processPacket(packet);
        }
    }

    public void registerHelper(CharacteristicHelper helper) {
        // Keying by runtime class means a second helper of the same class replaces the first; put
        // returns the replaced helper, and that case is only logged as an assertion.
        Class<? extends CharacteristicHelper> helperClass = helper.getClass();

        CharacteristicHelper prev = mHelpers.put(helperClass, helper);

        if (prev == null) {
            Log.i(TAG(), "registerHelper", helperClass);
        } else {
            Log.assert_("Helper already registered for type " + helperClass);
        }

        // A helper added after the device connected missed that state change, so it is sent
        // CONNECTED now.
        if (getConnectionState().isConnected()) {
            helper.onDeviceConnectionStateChanged(CONNECTED);
        }
    }

    public final Context getContext() {
        return mContext;
    }

    public final Observer getObserver() {
        return mObserver;
    }

    public void onSensorConnectionStateChanged(SensorConnectionState sensorConnectionState) {

        for (CharacteristicHelper chr : mHelpers.values()) {
            chr.onDeviceConnectionStateChanged(sensorConnectionState);
        }

        mObserver.onDeviceConnectionStateChanged(this, sensorConnectionState);
    }



}
