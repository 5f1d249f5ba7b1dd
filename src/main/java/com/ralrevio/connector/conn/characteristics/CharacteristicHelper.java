/*
 * Base class for capability helpers, holding the observer, an enabled flag and the set of
 * capability types the helper has announced. The flag and the set are guarded by the ML lock.
 * onDeviceConnectionStateChanged maps each connection state onto overridable hook methods. For
 * every state except CONNECTED it calls onDeviceNotConnected before the specific hook. For
 * disconnecting and disconnected states it clears listeners after the hooks. registerCapability
 * adds a type to the set and posts the observer's onNewCapabilityDetected callback to the main
 * handler, so that callback runs later on the handler rather than inside the lock.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.packets.Packet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Base class for a capabilities helper (operates on top of a BTLE characteristic).
 */
public abstract class CharacteristicHelper implements Capability {

    public static final String TAG = "CharacteristicHelper";

    /**
     * Every Capability must be bound to an observer so it can interact with the device as necessary to implement the Capability.
     */
    public interface Observer {

        boolean isConnected();

        void onNewCapabilityDetected(CapabilityType type);

        Capability getCurrentCapability(CapabilityType type);

        ProductType getProductType();

    }

    public final MustLock ML = new MustLock();

    public final class MustLock {

        /**
         * An EnumSet. Nothing shown removes entries, so types registered in one connection stay
         * registered after later state changes.
         */
        public final Set<CapabilityType> currentCapabilityTypes = EnumSet.noneOf(CapabilityType.class);

        public boolean enabled = true;

        private MustLock() {
        }
    }

    /**
     * Observer callbacks from registerCapability and the subclasses' listener notifications are
     * posted here.
     */
    public final Handler mCallbackHandler = Handler.main(TAG);

    public final Observer mObserver;

    public CharacteristicHelper(Observer observer) {
        mObserver = observer;
    }

    /**
     * Disable the helper.
     */
    public void disable() {
        final boolean changed;
        synchronized (ML) {
            // Captures the previous flag, so the log fires only on an actual change from enabled
            // to disabled.
            changed = ML.enabled;
            ML.enabled = false;
        }
        if (changed) {
            Log.i(TAG, "disable", toString());
        }
    }

    /**
     * Enable the helper.
     */
    public void enable() {
        final boolean changed;
        synchronized (ML) {
            // Captures the previous flag; the log below fires only when the helper was disabled
            // before this call.
            changed = ML.enabled;
            ML.enabled = true;
        }
        if (!changed) {
            Log.i(TAG, "enable", toString());
        }
    }

    public Capability getCurrentCapability(CapabilityType type) {
        synchronized (ML) {
            // Returns this helper itself when the type has been registered, so one helper can
            // answer for several types.
            return ML.currentCapabilityTypes.contains(type) ? this : null;
        }
    }

    public Collection<CapabilityType> getCurrentCapabilityTypes() {
        synchronized (ML) {
            // The copy is taken under the lock, so callers can iterate it while registerCapability
            // keeps adding to the live set.
            return new ArrayList<CapabilityType>(ML.currentCapabilityTypes);
        }
    }

    /**
     * @return The Observer associated with this Capability.
     */
    public Observer getObserver() {
        return mObserver;
    }

    public abstract void processPacket(Packet packet);

    /**
     * @return true if the Observer is connected.
     */
    public boolean isConnected() {
        return mObserver.isConnected();
    }

    /**
     * @return true if the helper is enabled.
     */
    public boolean isEnabled() {
        synchronized (ML) {
            return ML.enabled;
        }
    }

    public final void onDeviceConnectionStateChanged(HardwareConnectorEnums.SensorConnectionState newState) {
        switch (newState) {
            case CONNECTED:
                onDeviceConnected();
                break;
            case CONNECTING:
                // onDeviceNotConnected runs first, so a subclass can tear down common state before
                // the state-specific hook.
                onDeviceNotConnected();
                onDeviceConnecting();
                break;
            case DISCONNECTING:
                onDeviceNotConnected();
                onDeviceDisconnecting();
                // Listeners are cleared only after the hooks, so notifications the hooks send
                // still reach them; Conn_Helper snapshots its listeners before this clear.
                clearListeners();
                break;
            case DISCONNECTED:
                onDeviceNotConnected();
                onDeviceDisconnected();
                clearListeners();
                break;
        }
    }

    public void onDeviceConnected() {
    }

    public void onDeviceConnecting() {
    }

    public void onDeviceDisconnected() {
    }

    public void onDeviceDisconnecting() {
    }

    public void onDeviceNotConnected() {
    }

    public abstract void clearListeners();

    public boolean registerCapability(final CapabilityType capabilityType) {
        synchronized (ML) {
            // A repeat call for a type already present returns false and posts nothing.
            if (ML.currentCapabilityTypes.contains(capabilityType)) {
                return false;
            }

            ML.currentCapabilityTypes.add(capabilityType);

            Log.i(TAG, "registerCapability", capabilityType.name());

            // The post happens while ML is held, but the observer runs later on the handler
            // thread, outside the lock.
            mCallbackHandler.post(new Runnable() {

                @Override
                public void run() {
                    getObserver().onNewCapabilityDetected(capabilityType);
                }
            });
        }
        return true;
    }

    @Override
    public String toString() {
        return "CharacteristicHelper []";
    }
}
