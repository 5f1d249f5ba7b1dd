/*
 * Abstract base for one network type's sensor stack: it owns a SensorConnectionSet and forwards
 * connection requests, lookups and disconnects to it. Discovery queries and firmware-update
 * notices raised by the set travel back through mSensorConnectionSetObserver to the Observer given
 * at construction, and the Stack itself is added to firmware notices. Subclasses supply the
 * logger, discovered params, network type, hardware state, enabled and discovering checks, and
 * discovery-state refresh.
 */
package com.ralrevio.connector.conn.stacks;

import android.content.Context;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.SensorConnectionSet;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Abstract representation of a network type specific stack.
 */
public abstract class Stack {

    public final Context mContext;

    /**
     * Target of every callback that mSensorConnectionSetObserver forwards; stored as given,
     * without a null check.
     */
    public final Observer mObserver;

    public final SensorConnectionSet mSensorConnectionSet; // All SensorConnections handled by this Stack

    /**
     * Adapter handed to the SensorConnectionSet, with each method delegating to mObserver; only
     * the firmware callback adds this Stack as an argument. As a field initializer it is assigned
     * before the constructor body runs, so it is non-null when the set is built.
     */
    public final SensorConnectionSet.Observer mSensorConnectionSetObserver = new SensorConnectionSet.Observer() {

        @Override
        public boolean isDiscovering(HardwareConnectorTypes.NetworkType networkType) {
            return Stack.this.mObserver.isDiscovering(networkType);
        }

        @Override
        public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String deviceVersion,
                String firmwareVersion) {
            L().d("<< onFirmwareUpdateRequired", firmwareVersion);
            Stack.this.mObserver.onFirmwareUpdateRequired(Stack.this, sensorConnection, deviceVersion, firmwareVersion);
        }

        @Override
        public DiscoveryResult startDiscovery(DiscoveryListener discListener,
                HardwareConnectorTypes.NetworkType... networkTypes) {
            return Stack.this.mObserver.startDiscovery(discListener, networkTypes);
        }

        @Override
        public void stopDiscovery(DiscoveryListener discListener) {
            Stack.this.mObserver.stopDiscovery(discListener);
        }
    };

    public Stack(Context context, Observer observer) {
        mContext = context;

        mObserver = observer;

        // L() is abstract and called during construction, so a subclass override runs before that
        // subclass's own fields are initialized; it must return a usable logger without relying on
        // them. Its tag is also passed to the set.
        mSensorConnectionSet = new SensorConnectionSet(context, L().getTag(), mSensorConnectionSetObserver);
    }

    public void disconnectAll() {
        L().d("disconnectAll");

        mSensorConnectionSet.disconnectAll();
    }

    public Context getContext() {
        return mContext;
    }

    public abstract Logger L();

    public abstract void getDiscoveredConnectionParams(Set<ConnectionParams> cParamsSet);

    public SensorConnection getSensorConnection(ConnectionParams cParams) {
        return mSensorConnectionSet.getSensorConnection(cParams);
    }

    public abstract HardwareConnectorTypes.NetworkType getNetworkType();

    public abstract HardwareConnectorEnums.HardwareConnectorState getHardwareState();

    public abstract boolean isEnabled();

    public abstract boolean isDiscovering();

    public Collection<SensorConnection> getSensorConnections() {
        return mSensorConnectionSet.getSensorConnections();
    }

    public SensorConnection requestSensorConnection(ConnectionParams cParams,
            SensorConnection.Listener sensorConnectionListener) {
        L().i("requestSensorConnection", cParams);

        return mSensorConnectionSet.requestSensorConnection(cParams, sensorConnectionListener);
    }

    /**
     * Lookup by device name, as opposed to the ConnectionParams overload; both read from the same
     * set.
     */
    public SensorConnection getSensorConnection(String deviceName) {
        return mSensorConnectionSet.getSensorConnection(deviceName);
    }

    public abstract void refreshDiscoveryState(Set<HardwareConnectorTypes.NetworkType> discoveryNetworkTypes,
            Map<HardwareConnectorTypes.NetworkType, DiscoveryResult.DiscoveryResultCode> discoveryNetworkTypeErrorCodes);

    public void shutdown() {
        L().d("shutdown");

        // Does the same work as disconnectAll apart from the log message; the final set field
        // stays in place afterwards.
        mSensorConnectionSet.disconnectAll();
    }

    /**
     * Receives hardware state changes, firmware update requests and discovery requests from the {@link Stack}.
     */
    public static interface Observer extends DiscoveryListener {

        public void onHardwareStateChanged(Stack stack,
                                           HardwareConnectorEnums.HardwareConnectorState hardwareState);

        public void onFirmwareUpdateRequired(Stack stack, SensorConnection sensorConnection, String deviceVersion,
                String firmwareVersion);

        public boolean isDiscovering(HardwareConnectorTypes.NetworkType networkType);

        public DiscoveryResult startDiscovery(DiscoveryListener discListener,
                HardwareConnectorTypes.NetworkType... networkTypes);

        public void stopDiscovery(DiscoveryListener discListener);
    }
}
