/*
 * Keeps the latest equipment model code reported by GCTypePacket packets and passes it on to
 * listeners. processPacket sends matching packets to process_GCTypePacket. Under the ML lock, that
 * method stores a new FETypeData, posts the listener loop through mCallbackHandler, and registers
 * the FEType capability. sendReadFEType requests a read, and getFETypeData returns the last stored
 * value.
 */
package com.ralrevio.connector.conn.characteristics.fitequip;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.fitequip.FEType;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCTypePacket;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Helper used to communicate with a FEType BTLE characteristic.
 */
public class FETypeHelper
        extends ControlPointHelper
        implements FEType {

    public final static Logger L = new Logger("FETypeHelper");

    public final static BTLECharacteristic.Type CHAR_TYPE = BTLECharacteristic.Type.GYMCONN_FE_TYPE;

    public final MustLock ML = new MustLock();

    /**
     * Copy-on-write set: duplicate adds are ignored, and the posted loop iterates a snapshot, so
     * listener changes during callbacks do not disturb it.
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

    public FETypeHelper(Observer mObserver) {
        super(mObserver, CHAR_TYPE);
    }

    @Override
    public FEType.Data getFETypeData() {
        // Null until the first GCTypePacket has been handled.
        synchronized (ML) {
            return ML.dataFEType;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        if (packet.isType(Packet.PacketType.GCTypePacket)) {
            process_GCTypePacket((GCTypePacket) packet);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean sendReadFEType() {
        L.i("sendReadFEType");
        return executeReadCommand(CHAR_TYPE).success();
    }

    public static class FETypeData
            extends CapabilityData
            implements FEType.Data {

        public final FETypeModelCode feModelCode;

        public FETypeData(long timestampMs, final FETypeModelCode feModelCode) {
            super(timestampMs);

            // Stored as given; unlike the state code in FEStateData, a null model code is not
            // replaced with a default.
            this.feModelCode = feModelCode;
        }

        @Override
        public FETypeModelCode getFEModelCode() {
            return feModelCode;
        }

        @Override public String toString() {
            return StringHelpers.newBuilder("FETypeData [feModelCode=")
                    .append(feModelCode)
                    .append("]")
                    .toString();
        }
    }

    //  ******************************************************************** //
    //  GCTypePacket Packet Handling
    //  ******************************************************************** //
    
    private void process_GCTypePacket(GCTypePacket p) {
        synchronized (ML) {
            long timestamp = p.getTimeMs();

            // Every packet overwrites the stored data and notifies listeners, whether or not the
            // model code changed.
            ML.dataFEType = new FETypeData(timestamp, p.getFEType());
            notifyFETypeData(ML.dataFEType);
            
            registerCapability(Capability.CapabilityType.FEType);
        }
    }

    private void notifyFETypeData(final FEType.Data data) {
        L.v("notifyFETypeData", data);

        if (mListeners.isEmpty()) {
            return;
        }

        // Listeners are called from the posted Runnable, not from this method inside the ML lock.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (final Listener listener : mListeners) {
                    listener.onFETypeData(data);
                }
            }
        });
    }

    public static class MustLock {
        /**
         * Written only inside process_GCTypePacket and read only in getFETypeData, both while
         * synchronized on this instance.
         */
        public FEType.Data dataFEType;

        private MustLock() {}
    }
}
