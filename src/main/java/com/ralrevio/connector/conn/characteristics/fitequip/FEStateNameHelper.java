/*
 * Keeps the latest state name reported by GCStateNamePacket packets and passes it to registered
 * listeners. processPacket sends matching packets to process_GCStateNamePacket. Under the ML lock,
 * that method replaces the stored FEStateNameData, posts a listener callback through
 * mCallbackHandler, and registers the FEStateName capability. sendReadFEStateName issues a read of
 * the same characteristic; getFEStateNameData returns whatever was stored last.
 */
package com.ralrevio.connector.conn.characteristics.fitequip;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.fitequip.FEStateName;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCStateNamePacket;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Helper used to communicate with a FEStateName BTLE characteristic.
 * 
 * FEStateNameHelper generates a FEStateName data event for every state name packet received.
 * The app can call sendReadFEStateName to request the current state name.
 */
public class FEStateNameHelper
        extends ControlPointHelper
        implements FEStateName {

    public static final Logger L = new Logger("FEStateNameHelper");

    public final static BTLECharacteristic.Type CHAR_TYPE = BTLECharacteristic.Type.GYMCONN_FE_STATE_NAME;

    /**
     * Guards dataFEStateName; readers and the packet handler both synchronize on this instance.
     */
    public final MustLock ML = new MustLock();

    /**
     * Copy-on-write, so duplicate listeners are ignored and the posted loop sees a stable
     * snapshot.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    public FEStateNameHelper(Observer mObserver) {
        super(mObserver, CHAR_TYPE);
    }

    @Override
    public FEStateName.Data getFEStateNameData() {
        // Returns null before any name packet has been processed.
        synchronized (ML) {
            return ML.dataFEStateName;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        if (packet.isType(Packet.PacketType.GCStateNamePacket)) {
            process_GCStateNamePacket((GCStateNamePacket) packet);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean sendReadFEStateName() {
        L.i("sendReadFEStateName");
        // A true result only reports that the read command succeeded; the name itself comes from a
        // later GCStateNamePacket.
        return executeReadCommand(CHAR_TYPE).success();
    }

    public static class FEStateNameData
            extends CapabilityData
            implements FEStateName.Data {

        public final String feStateName;

        public FEStateNameData(long timestampMs, String feStateName) {
            super(timestampMs);

            // A null name becomes the empty string, so getFEStateName and toString never receive
            // null.
            this.feStateName = (feStateName == null) ? "" : feStateName;
        }

        @Override
        public String getFEStateName() {
            return feStateName;
        }

        @Override
        public String toString() {
            return StringHelpers.appendTwoStrings(StringHelpers.newBuilder("FEStateNameData ["), feStateName, "]");
        }
    }

    //  ******************************************************************** //
    //  GCStateNamePacket Packet Handling
    //  ******************************************************************** //
    
    private void process_GCStateNamePacket(GCStateNamePacket p) {
        synchronized (ML) {
            long timestamp = p.getTimeMs();

            // Each packet replaces the previous data, even when the name is unchanged, and always
            // notifies listeners.
            ML.dataFEStateName = new FEStateNameData(timestamp, p.getFEStateName());
            notifyFEStateNameData(ML.dataFEStateName);

            registerCapability(Capability.CapabilityType.FEStateName);
        }
    }

    private void notifyFEStateNameData(final FEStateName.Data data) {
        L.v("notifyFEStateNameData", data);

        // Skips posting when no one is listening; the new data is still kept.
        if (mListeners.isEmpty()) {
            return;
        }

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (final Listener listener : mListeners) {
                    listener.onFEStateNameData(data);
                }
            }
        });
    }

    public static class MustLock {
        /**
         * Null until the first name packet arrives.
         */
        public FEStateName.Data dataFEStateName;

        private MustLock() {}
    }
}
