/*
 * Wraps one sensor device. The constructor creates a BaseDevice through BaseDeviceFactory, hands
 * it mBaseDeviceObserver and calls init. Most getters then delegate either to that device or to
 * its ConnectionParams. Device events return through mBaseDeviceObserver, which forwards some of
 * them to the parent observer and posts listener callbacks to mCallbackHandler. Connection-state
 * events are deduplicated against ML.lastConnectionState, and a disconnected state makes the
 * posted callback clear every listener after notifying it.
 */
package com.ralrevio.connector.conn.connections;

import android.content.Context;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.params.CapabilityStore;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.devices.BaseDeviceFactory;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;
import com.ralrevio.connector.util.log.GoogleAnalytics;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

public final class SensorConnectionImplem implements SensorConnection {

    /**
     * Last state reported by the device, read and written only while synchronized on ML. Because
     * it starts at DISCONNECTED, a first DISCONNECTED event counts as unchanged and is dropped.
     */
    public static class MustLock {
        public HardwareConnectorEnums.SensorConnectionState lastConnectionState = HardwareConnectorEnums.SensorConnectionState.DISCONNECTED;

        private MustLock() {}
    }

    public final Logger L;

    public final Context mContext;

    public final BaseDevice mDevice;

    public final SensorConnection.Observer mParent;

    public final Handler mCallbackHandler = Handler.main("SensorConnectionImplem");

    public final CopyOnWriteArraySet<SensorConnection.Listener> mListeners = new CopyOnWriteArraySet<>();

    public final MustLock ML = new MustLock();

    public SensorConnectionImplem(Context context,
                                  ConnectionParams connectionParams,
                                  SensorConnection.Observer parent,
                                  SensorConnection.Listener listener) {
        // The device name is part of the logger tag, so the log lines of each connection can be
        // told apart.
        L = new Logger("SensorConnectionImplem " + connectionParams.getName());

        mContext = context;

        mParent = parent;

        // A null listener is not registered. More listeners can be added later through
        // addListener.
        if (listener != null) {
            addListener(listener);
        }

        L.v("<<Construct>> Creating device", connectionParams);
        // mBaseDeviceObserver is set by a field initializer, which Java runs before the
        // constructor body, so the observer already exists when it is handed to the factory.
        mDevice = BaseDeviceFactory.create(context, connectionParams, mBaseDeviceObserver);
        // init runs after mDevice is assigned, so observer callbacks raised during init can reach
        // getDevice.
        mDevice.init();
    }

    @Override
    public void addListener(SensorConnection.Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void disconnect() {
        L.i("disconnect");
        // The device is told first and the parent second, so the parent learns of the request
        // after disconnection has been started.
        mDevice.disconnect();
        mParent.onDeviceDisconnectRequested(this);
    }

    @Override
    public ConnectionParams getConnectionParams() {
        // Params come from the device rather than the constructor argument, so every getter that
        // uses them sees the device's copy.
        return getDevice().getConnectionParams();
    }

    @Override
    public HardwareConnectorEnums.SensorConnectionState getConnectionState() {
        return getDevice().getConnectionState();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Collection<Capability.CapabilityType> getCurrentCapabilities() {
        return getCurrentCapabilityTypes();
    }

    @Override
    public Capability getCurrentCapability(Capability.CapabilityType capabilityType) {
        return getDevice().getCurrentCapability(capabilityType);
    }

    @Override
    public Collection<Capability.CapabilityType> getCurrentCapabilityTypes() {
        return getDevice().getCurrentCapabilityTypes();
    }

    @Override
    public BaseDevice getDevice() {
        return mDevice;
    }

    @Override
    public String getDeviceName() {
        return getConnectionParams().getName();
    }

    @Override
    public Collection<Capability.CapabilityType> getExpectedCapabilities() {
        return getExpectedCapabilityTypes();
    }

    @Override
    public Collection<Capability.CapabilityType> getExpectedCapabilityTypes() {
        // Looked up with mContext on every call rather than cached.
        return getConnectionParams().getCapabilities(mContext);
    }

    @Override
    public String getId() {
        return getConnectionParams().getId();
    }

    @Override
    public HardwareConnectorTypes.NetworkType getNetworkType() {
        return getConnectionParams().getNetworkType();
    }

    @Override
    public ProductType getProductType() {
        return getDevice().getProductType();
    }

    @Override
    public int getRssi() {
        return getDevice().getRssi();
    }

    public void interrupt(String name) {
        L.v("interrupt", name);
        mDevice.interrupt(name);
    }

    @Override
    public boolean isConnected() {
        // Only CONNECTED counts, and any other state gives false.
        return getDevice().getConnectionState() == HardwareConnectorEnums.SensorConnectionState.CONNECTED;
    }

    @Override
    public void removeListener(SensorConnection.Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("SensorConnection [name=").append(getDeviceName()).append("]").toString();
    }

    public final BaseDevice.Observer mBaseDeviceObserver = new BaseDevice.Observer() {

        @Override
        public boolean isDiscovering(HardwareConnectorTypes.NetworkType networkType) {
            return mParent.isDiscovering(networkType);
        }

        @Override
        public void onDeviceConnectionStateChanged(BaseDevice device, final HardwareConnectorEnums.SensorConnectionState connectionState) {
            L.d("<< BaseDevice onDeviceConnectionStateChanged", device, connectionState);
            boolean changed = false;

            // The compare and update happen together under ML, so two threads that report the same
            // state produce only one notification. For example, CONNECTED, CONNECTED, DISCONNECTED
            // yields two notifications.
            synchronized (ML) {
                if (ML.lastConnectionState != connectionState) {
                    L.d("onDeviceConnectionStateChanged from", ML.lastConnectionState, "to", connectionState);
                    ML.lastConnectionState = connectionState;
                    changed = true;
                }
            }

            // Repeated states return here, so neither the listeners nor the parent hear them.
            if (!changed) {
                return;
            }

            // Listeners are reached through the handler, while the parent is called directly on
            // the reporting thread, possibly before the listeners run.
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SensorConnection.Listener listener : mListeners) {
                        listener.onSensorConnectionStateChanged(SensorConnectionImplem.this, connectionState);
                    }
                    // Clearing comes after the loop in the same runnable, so each listener still
                    // sees the disconnect before removal. After a reconnect, listeners must be
                    // added again.
                    if (connectionState.isDisconnected()) {
                        L.v("onDeviceConnectionStateChanged disconnected, clearing listeners");
                        mListeners.clear();
                    }
                }
            });

            mParent.onSensorConnectionStateChanged(SensorConnectionImplem.this, connectionState);
        }

        @Override
        public void onDeviceError(BaseDevice baseDevice, final HardwareConnectorEnums.SensorConnectionError sensorConnectionError) {
            L.w("<< BaseDevice onDeviceError", sensorConnectionError);
            // Errors are not deduplicated, so every report reaches the listeners.
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SensorConnection.Listener listener : mListeners) {
                        listener.onSensorConnectionError(SensorConnectionImplem.this, sensorConnectionError);
                    }
                }
            });
            // The analytics event is sent on the calling thread, independently of the posted
            // listener loop.
            GoogleAnalytics.deviceError(getContext(), getDevice().getProductType(), sensorConnectionError);
        }

        @Override
        public void onFirmwareUpdateRequired(BaseDevice device, String currentVersion, String requiredVersion) {
            L.d("<< BaseDevice onFirmwareUpdateRequired", currentVersion, requiredVersion);
            mParent.onFirmwareUpdateRequired(SensorConnectionImplem.this, currentVersion, requiredVersion);
        }

        @Override
        public void onNewCapabilityDetected(BaseDevice device, final Capability.CapabilityType capabilityType) {
            L.d("<< BaseDevice onNewCapabilityDetected", capabilityType);
            final ConnectionParams connectionParams = getConnectionParams();
            // The capability is stored only when the params do not already list it, so a repeated
            // detection does not register it again.
            if (!connectionParams.getCapabilities(mContext).contains(capabilityType)) {
                CapabilityStore.register(mContext, connectionParams, capabilityType);
            }
            // Listeners are told of every detection, including capabilities that were already
            // known.
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SensorConnection.Listener listener : mListeners) {
                        listener.onNewCapabilityDetected(SensorConnectionImplem.this, capabilityType);
                    }
                }
            });
        }

        @Override
        public DiscoveryResult startDiscovery(DiscoveryListener discoveryListener, HardwareConnectorTypes.NetworkType... networkTypes) {
            // Discovery requests from the device are handled entirely by the parent observer.
            return mParent.startDiscovery(discoveryListener, networkTypes);
        }

        @Override
        public void stopDiscovery(DiscoveryListener discoveryListener) {
            mParent.stopDiscovery(discoveryListener);
        }

    };
}
