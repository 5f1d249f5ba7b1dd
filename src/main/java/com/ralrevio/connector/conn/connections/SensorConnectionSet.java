/*
 * Keeps the set of live sensor connections and hands out one connection per set of connection
 * parameters. requestSensorConnection returns an existing connection with equal parameters, or
 * creates one and gives it mSensorConnectionObserver. Through that observer, discovery and
 * firmware callbacks pass straight to the outer Observer, while a disconnect request or a
 * DISCONNECTED or DISCONNECTING state drops the connection from the set. Every access to the set
 * in this class holds the lock on ML, and readers work on copies taken under that lock. The logger
 * prefix follows the current number of connections.
 */
package com.ralrevio.connector.conn.connections;

import android.content.Context;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SensorConnectionSet {

    /**
     * In this class each of these methods is called only from mSensorConnectionObserver, which
     * forwards them on behalf of individual connections.
     */
    public static interface Observer {
        public boolean isDiscovering(HardwareConnectorTypes.NetworkType networkType);

        public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String requiredVersion, String currentVersion);

        public DiscoveryResult startDiscovery(DiscoveryListener discoveryListener,
                                                     HardwareConnectorTypes.NetworkType... networkTypes);

        public void stopDiscovery(DiscoveryListener discoveryListener);
    }

    public static class MustLock {
        public final Set<SensorConnection> sensorConnections = new HashSet<>();

        /**
         * The private constructor lets only the enclosing SensorConnectionSet create a holder, so
         * each set owns exactly one ML, which is both the container and the monitor guarding it.
         */
        private MustLock() {
        }
    }

    // ////////////////////////////////////////////////////////////////////
    // members
    // ////////////////////////////////////////////////////////////////////

    public final Logger L;
    public final Context mContext;
    public final Observer mObserver;

    public final SensorConnectionSet.MustLock ML = new SensorConnectionSet.MustLock();

    /**
     * Handed to every connection that requestSensorConnection creates; its callbacks identify the
     * connection by the argument they receive.
     */
    public final SensorConnection.Observer mSensorConnectionObserver = new SensorConnection.Observer() {

        @Override
        public boolean isDiscovering(HardwareConnectorTypes.NetworkType networkType) {
            return mObserver.isDiscovering(networkType);
        }

        @Override
        public void onDeviceDisconnectRequested(SensorConnection sensorConnection) {
            L.d("<< onDeviceDisconnectRequested", sensorConnection);
            removeSensorConnection(sensorConnection);
        }

        @Override
        public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String requiredVersion,
                                             String currentVersion) {
            L.d("<< onFirmwareUpdateRequired", requiredVersion, currentVersion);
            mObserver.onFirmwareUpdateRequired(sensorConnection, requiredVersion, currentVersion);
        }

        @Override
        public void onSensorConnectionStateChanged(SensorConnection sensorConnection,
                                                   HardwareConnectorEnums.SensorConnectionState sensorConnectionState) {
            L.d("<< SensorConnection onSensorConnectionStateChanged", sensorConnection, sensorConnectionState);

            // Removing on DISCONNECTING as well as DISCONNECTED means lookups stop returning a
            // connection as soon as it starts to close, so a later requestSensorConnection with
            // equal parameters creates a fresh one; the second removal for the same connection
            // only logs at info level.
            switch (sensorConnectionState) {
                case DISCONNECTED:
                    removeSensorConnection(sensorConnection);
                    break;
                case DISCONNECTING:
                    removeSensorConnection(sensorConnection);
                    break;
                case CONNECTING:
                case CONNECTED:
                    break;
            }
        }

        @Override
        public DiscoveryResult startDiscovery(DiscoveryListener discoveryListener,
                                                     HardwareConnectorTypes.NetworkType... networkTypes) {
            return mObserver.startDiscovery(discoveryListener, networkTypes);
        }

        @Override
        public void stopDiscovery(DiscoveryListener discoveryListener) {
            mObserver.stopDiscovery(discoveryListener);
        }

    };

    public SensorConnectionSet(Context context, String tag, Observer observer) {
        mContext = context;
        mObserver = observer;
        // The prefix starts at "0" to match the empty set and is rewritten to the new size after
        // each add or remove.
        L = new Logger(tag + "-SensorConnectionSet");
        L.setPrefix("0");
    }

    private void removeSensorConnection(SensorConnection sensorConnection) {
        synchronized (ML) {
            // remove returns false when the connection is already gone, for example after
            // disconnectAll cleared the set or after DISCONNECTING was followed by DISCONNECTED;
            // the prefix is then left as it is.
            if (ML.sensorConnections.remove(sensorConnection)) {
                L.d("removeSensorConnection", sensorConnection);
                L.setPrefix("" + ML.sensorConnections.size());
            } else {
                L.i("removeSensorConnection already removed", sensorConnection);
            }
        }
    }

    public void disconnectAll() {
        L.d("disconnectAll");

        final Set<SensorConnection> copy;

        // The set is copied and cleared under the lock, but each disconnect runs after the lock is
        // released, so any callback a disconnect leads to can take ML without waiting on this
        // method and finds its connection already removed.
        synchronized (ML) {
            copy = new HashSet<>(ML.sensorConnections);
            ML.sensorConnections.clear();
        }

        for (SensorConnection sensorConnection : copy) {
            sensorConnection.disconnect();
        }

        L.setPrefix("0");
    }


    // ////////////////////////////////////////////////////////////////////
    // public 
    // ////////////////////////////////////////////////////////////////////

    public SensorConnection getSensorConnection(ConnectionParams connectionParams) {
        // Scans a snapshot from getSensorConnections and returns null when nothing matches;
        // matching uses ConnectionParams.equals, which for ANT parameters ignores the transmission
        // type.
        for (SensorConnection sensorConnection : getSensorConnections()) {
            if (sensorConnection.getConnectionParams().equals(connectionParams))
                return sensorConnection;
        }
        return null;
    }

    public Collection<SensorConnection> getSensorConnections() {
        synchronized (ML) {
            return new HashSet<>(ML.sensorConnections);
        }
    }

    public SensorConnection requestSensorConnection(ConnectionParams connectionParams,
                                                    SensorConnection.Listener sensorConnectionListener) {
        L.i("requestSensorConnection", connectionParams);

        // Lookup and insertion share one hold of ML, so two concurrent calls with equal parameters
        // end up with a single connection; the synchronized block inside getSensorConnections
        // re-enters the same monitor, which Java allows. When a match exists, the listener passed
        // in is not attached to it and only the existing connection is returned.
        synchronized (ML) {
            SensorConnection sensorConnection = getSensorConnection(connectionParams);

            if (sensorConnection == null) {
                L.i("requestSensorConnection not found, creating");
                sensorConnection = new SensorConnectionImplem(mContext, connectionParams,
                        mSensorConnectionObserver, sensorConnectionListener);
                ML.sensorConnections.add(sensorConnection);
                L.setPrefix("" + ML.sensorConnections.size());
            } else {
                L.i("requestSensorConnection already exists", sensorConnection);
            }

            return sensorConnection;

        }
    }

    public SensorConnection getSensorConnection(String sensorConnectionId) {
        for (SensorConnection sensorConnection : getSensorConnections()) {
            // Exact, case-sensitive match on getId; a null id matches nothing because
            // String.equals(null) is false.
            if (sensorConnection.getId().equals(sensorConnectionId))
                return sensorConnection;
        }
        return null;
    }

}
