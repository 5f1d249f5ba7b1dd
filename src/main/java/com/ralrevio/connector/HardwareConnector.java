/*
 * Starts the shared BTLE and ANT command queues when the first live connector is built, then
 * creates one BTLEStack and one ANTStack, both reporting to mStackObserver. Discovery requests are
 * kept as a map from listener to wanted networks. Each start or stop merges all those sets and
 * hands the union to every stack through refreshDiscoveryState. Stacks send found devices back
 * through the observer, which forwards each one to the listeners whose set holds the device's
 * stack network. Connection requests go to the stack for the network, or to mOtherConnections when
 * no stack matches, and shutdown releases the stacks and, for the last connector, the queues.
 */
package com.ralrevio.connector;

import android.content.Context;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.connector.HardwareConnectorEnums.HardwareConnectorState;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.SensorConnectionSet;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.devices.ant.ANTCmdQueue;
import com.ralrevio.connector.conn.devices.btle.BTLECmdQueue;
import com.ralrevio.connector.conn.stacks.Stack;
import com.ralrevio.connector.conn.stacks.ant.ANTStack;
import com.ralrevio.connector.conn.stacks.btle.BTLEStack;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult.DiscoveryResultCode;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The entry point of the library: owns one Stack per radio network (BTLE, ANT), runs discovery
 * for the DiscoveryListeners that ask for it, and opens SensorConnections on the stack of the
 * params' network. Connections to networks with no stack (GPS, SIM, INTERNAL) are kept in a set of
 * the connector's own.
 */
public class HardwareConnector {

    /**
     * Both calls are posted to mCallbackHandler by the observer rather than made inline from the
     * stack.
     */
    public static interface Listener {

        public void onHardwareConnectorStateChanged(NetworkType networkType, HardwareConnectorState hardwareState);

        public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String currentVersion, String requiredVersion);
    }

    public final Logger L = new Logger("HardwareConnector");

    /**
     * Connectors alive now. The command queues of BTLE and ANT are shared by all of them: the first
     * connector starts them and the last one to shut down stops them.
     */
    public static int sConnectorCount;

    /**
     * Set once under the class lock in shutdown, so a repeated shutdown does not decrement
     * sConnectorCount a second time.
     */
    public boolean mShutdown;

    public final Context mContext;

    public final Listener mListener;

    /**
     * Every Listener callback is posted here rather than called inline from the stack's observer
     * method.
     */
    public final Handler mCallbackHandler = Handler.main("HardwareConnector");

    /**
     * Filled in the constructor with one BTLE and one ANT stack. getStack and the discovery loops
     * walk this list in order.
     */
    public final List<Stack> mStacks = new ArrayList<>();

    /** The network types each discovery listener asked for; guarded by itself. */
    public final Map<DiscoveryListener, Set<NetworkType>> mDiscoveryListeners = new HashMap<>();

    /**
     * Gets events from both stacks, and from mOtherConnections with a null stack for firmware
     * requests. Its discovery queries are routed back to this connector, so every stack works from
     * the one listener map.
     */
    public final Stack.Observer mStackObserver = new Stack.Observer() {

        @Override
        public void onHardwareStateChanged(final Stack stack, final HardwareConnectorState hardwareState) {
            L.i("<< onHardwareStateChanged", stack.getNetworkType(), hardwareState);
            // Re-applies discovery on every hardware state change, so the stack whose state
            // changed is handed the current union of wanted networks again.
            refreshDiscoveryState();
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onHardwareConnectorStateChanged(stack.getNetworkType(), hardwareState);
                }
            });
        }

        @Override
        public void onFirmwareUpdateRequired(Stack stack, final SensorConnection sensorConnection, final String deviceVersion,
                                             final String firmwareVersion) {
            // The stack argument is never read here, which is why mOtherConnections can pass null
            // for it.
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onFirmwareUpdateRequired(sensorConnection, deviceVersion, firmwareVersion);
                }
            });
        }

        @Override
        public boolean isDiscovering(NetworkType networkType) {
            return HardwareConnector.this.isDiscovering(networkType);
        }

        @Override
        public DiscoveryResult startDiscovery(DiscoveryListener discListener, NetworkType... networkTypes) {
            return HardwareConnector.this.startDiscovery(discListener, networkTypes);
        }

        @Override
        public void stopDiscovery(DiscoveryListener discListener) {
            HardwareConnector.this.stopDiscovery(discListener);
        }

        @Override
        public void onDeviceDiscovered(ConnectionParams connectionParams) {
            // listenersFor returns a copy built under the lock, so these callbacks run without
            // holding mDiscoveryListeners, and a listener may start or stop discovery from inside
            // one.
            for (DiscoveryListener listener : listenersFor(connectionParams)) {
                listener.onDeviceDiscovered(connectionParams);
            }
        }

        @Override
        public void onDiscoveredDeviceLost(ConnectionParams connectionParams) {
            for (DiscoveryListener listener : listenersFor(connectionParams)) {
                listener.onDiscoveredDeviceLost(connectionParams);
            }
        }

        @Override
        public void onDiscoveredDeviceRssiChanged(ConnectionParams connectionParams, int rssi) {
            for (DiscoveryListener listener : listenersFor(connectionParams)) {
                listener.onDiscoveredDeviceRssiChanged(connectionParams, rssi);
            }
        }
    };

    /** Connections to the networks no stack handles. */
    public final SensorConnectionSet mOtherConnections;

    public HardwareConnector(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
        synchronized (HardwareConnector.class) {
            // Post-increment compares the old count, so only the connector that raises it from 0
            // to 1 starts the queues. The class lock keeps two connectors built at once from both
            // seeing zero.
            if (sConnectorCount++ == 0) {
                BTLECmdQueue.start();
                ANTCmdQueue.start();
            }
        }
        mStacks.add(new BTLEStack(context, mStackObserver));
        mStacks.add(new ANTStack(context, mStackObserver));
        // Observer for connections that no stack handles. Its discovery calls reach the same
        // listener map as the stacks' calls.
        mOtherConnections = new SensorConnectionSet(context, "HardwareConnector", new SensorConnectionSet.Observer() {
            @Override
            public boolean isDiscovering(NetworkType networkType) {
                return HardwareConnector.this.isDiscovering(networkType);
            }

            @Override
            public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String requiredVersion, String currentVersion) {
                // Passes the two strings on in the order received, with a null stack; the first
                // reaches Listener.onFirmwareUpdateRequired as currentVersion and the second as
                // requiredVersion.
                mStackObserver.onFirmwareUpdateRequired(null, sensorConnection, requiredVersion, currentVersion);
            }

            @Override
            public DiscoveryResult startDiscovery(DiscoveryListener discoveryListener, NetworkType... networkTypes) {
                return HardwareConnector.this.startDiscovery(discoveryListener, networkTypes);
            }

            @Override
            public void stopDiscovery(DiscoveryListener discoveryListener) {
                HardwareConnector.this.stopDiscovery(discoveryListener);
            }
        });
    }

    /**
     * Discovers on the given networks, or on every network with a stack when none is given. A
     * listener that is already discovering has its networks replaced.
     */
    public DiscoveryResult startDiscovery(DiscoveryListener listener, NetworkType... networkTypes) {
        L.i("startDiscovery", listener, networkTypes);
        // EnumSet keeps each network once, so ANT and ANT_SHIMANO asked for together collapse into
        // a single ANT entry.
        Set<NetworkType> wanted = EnumSet.noneOf(NetworkType.class);
        // Null or empty varargs means every network that has a stack, here BTLE and ANT.
        if (networkTypes == null || networkTypes.length == 0) {
            for (Stack stack : mStacks) {
                wanted.add(stack.getNetworkType());
            }
        } else {
            for (NetworkType networkType : networkTypes) {
                // Each variant is stored as its stack network, e.g. ANT_PIONEER as ANT, because
                // listenersFor matches devices by stack network. Stackless types are stored
                // unchanged.
                wanted.add(stackNetworkType(networkType));
            }
        }
        synchronized (mDiscoveryListeners) {
            mDiscoveryListeners.put(listener, wanted);
        }
        // The codes come from refreshing with the union of all listeners' networks, not only this
        // listener's.
        return new DiscoveryResult(refreshDiscoveryState());
    }

    public void stopDiscovery(DiscoveryListener listener) {
        L.i("stopDiscovery", listener);
        synchronized (mDiscoveryListeners) {
            mDiscoveryListeners.remove(listener);
        }
        // The stacks are refreshed even when the listener was not in the map; they then get the
        // union of the remaining listeners.
        refreshDiscoveryState();
    }

    /** Stops the discovery of every listener. */
    public void stopDiscovery() {
        L.i("stopDiscovery all");
        synchronized (mDiscoveryListeners) {
            mDiscoveryListeners.clear();
        }
        refreshDiscoveryState();
    }

    /**
     * Only stacks are asked, so networks without a stack never make this true.
     */
    public boolean isDiscovering() {
        for (Stack stack : mStacks) {
            if (stack.isDiscovering()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDiscovering(NetworkType networkType) {
        Stack stack = getStack(networkType);
        // Through getStack a variant such as ANT_SHIMANO reads the ANT stack, and a network with
        // no stack gives false.
        return stack != null && stack.isDiscovering();
    }

    /**
     * Returns the existing connection for equal params, or opens a new one on the stack of the
     * params' network.
     */
    public SensorConnection requestSensorConnection(ConnectionParams connectionParams, SensorConnection.Listener listener) {
        L.i("requestSensorConnection", connectionParams);
        // Variants resolve to the ANT stack. A null stack sends the request to mOtherConnections.
        Stack stack = getStack(connectionParams.getNetworkType());
        if (stack != null) {
            return stack.requestSensorConnection(connectionParams, listener);
        }
        return mOtherConnections.requestSensorConnection(connectionParams, listener);
    }

    /** Stops all discovery, disconnects every sensor and releases the stacks. */
    public void shutdown() {
        L.i("shutdown");
        // Once the map is cleared, listenersFor finds nobody, so device events raised during the
        // stack shutdowns below reach no old listener.
        synchronized (mDiscoveryListeners) {
            mDiscoveryListeners.clear();
        }
        for (Stack stack : mStacks) {
            stack.shutdown();
        }
        mOtherConnections.disconnectAll();
        // The class lock is shared with the constructor. A repeated call returns here without
        // decrementing, although the stack shutdowns and disconnectAll above have already run
        // again.
        synchronized (HardwareConnector.class) {
            if (mShutdown) {
                return;
            }
            mShutdown = true;
            // Pre-decrement means only the call that takes the count from 1 to 0 stops the queues.
            // For example, with two connectors the first shutdown leaves 1 and the second stops
            // them.
            if (--sConnectorCount == 0) {
                BTLECmdQueue.stop();
                ANTCmdQueue.stop();
            }
        }
    }

    /**
     * Copies the union under the lock, then calls each stack outside it. For example, if listener
     * A wants {BTLE} and B wants {ANT}, both stacks receive {BTLE, ANT} and add their codes to the
     * shared results map.
     */
    private Map<NetworkType, DiscoveryResultCode> refreshDiscoveryState() {
        Set<NetworkType> wanted = EnumSet.noneOf(NetworkType.class);
        synchronized (mDiscoveryListeners) {
            for (Set<NetworkType> networkTypes : mDiscoveryListeners.values()) {
                wanted.addAll(networkTypes);
            }
        }
        Map<NetworkType, DiscoveryResultCode> results = new HashMap<>();
        for (Stack stack : mStacks) {
            stack.refreshDiscoveryState(wanted, results);
        }
        // Only startDiscovery uses the returned codes; the other callers drop them.
        return results;
    }

    private List<DiscoveryListener> listenersFor(ConnectionParams connectionParams) {
        // A device is matched by its stack network, so an ANT_SHIMANO device reaches listeners
        // that asked for ANT or for any ANT variant, since all were stored as ANT.
        NetworkType networkType = stackNetworkType(connectionParams.getNetworkType());
        List<DiscoveryListener> listeners = new ArrayList<>();
        synchronized (mDiscoveryListeners) {
            for (Map.Entry<DiscoveryListener, Set<NetworkType>> entry : mDiscoveryListeners.entrySet()) {
                if (entry.getValue().contains(networkType)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        return listeners;
    }

    /** The ANT variants (Shimano, Pioneer) run on the ANT stack. */
    private static NetworkType stackNetworkType(NetworkType networkType) {
        switch (networkType) {
            case ANT_SHIMANO:
            case ANT_PIONEER:
                return NetworkType.ANT;
            // Every other type, stackless ones included, comes back unchanged, so getStack finds
            // no stack for those.
            default:
                return networkType;
        }
    }

    /**
     * Returns null when no stack has the network. Callers treat that as "use mOtherConnections" or
     * as not discovering.
     */
    private Stack getStack(NetworkType networkType) {
        NetworkType stackType = stackNetworkType(networkType);
        for (Stack stack : mStacks) {
            if (stack.getNetworkType() == stackType) {
                return stack;
            }
        }
        return null;
    }
}
