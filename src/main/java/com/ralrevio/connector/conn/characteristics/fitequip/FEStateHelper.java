/*
 * Tracks the fitness equipment's run state from GCStatePacket packets and turns changes in its
 * simplified state into START, STOP or PAUSE events. When a device connects, the helper asks for a
 * read of the state characteristic. processPacket sends state packets to process_GCStatePacket.
 * Under the ML lock, that method compares the new simplified state with the previous one, builds
 * and stores an FEStateData, and registers the FEState capability. The listener loop itself runs
 * inside a Runnable passed to mCallbackHandler.post.
 */
package com.ralrevio.connector.conn.characteristics.fitequip;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.fitequip.FEState;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCStatePacket;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Helper used to communicate with a FEState BTLE characteristic.
 * 
 * FEStateHelper generates a FEState data event, with a START, STOP or PAUSE event when the
 * simplified state changes, for every state packet received.
 */
public class FEStateHelper
        extends ControlPointHelper
        implements FEState {
    
    public final static Logger L = new Logger("FEStateHelper");

    public final static BTLECharacteristic.Type CHAR_TYPE = BTLECharacteristic.Type.GYMCONN_FE_STATE;

    /**
     * Lock object and state holder; the last simplified state and last data are read and written
     * only while synchronized on this instance, so each packet's compare-then-update is done as
     * one step.
     */
    public final MustLock ML = new MustLock();

    /**
     * A copy-on-write set ignores duplicate registrations and lets the posted loop iterate a
     * snapshot while listeners are added or removed.
     */
    public final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void clearListeners() {
        listeners.clear();
    }

    public FEStateHelper(Observer mObserver) {
        super(mObserver, CHAR_TYPE);
    }

    @Override
    public FEState.Data getFEStateData() {
        // Returns null until the first GCStatePacket has been processed.
        synchronized (ML) {
            return ML.data;
        }
    }

    @Override
    public void onDeviceConnected() {
        // Requests the current state right away, so the first event does not wait for the device
        // to report a change.
        sendReadFEState();
    }

    @Override
    public void processPacket(Packet packet) {
        // Packets of any other type are ignored.
        if (packet.isType(Packet.PacketType.GCStatePacket)) {
            process_GCStatePacket((GCStatePacket) packet);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean sendReadFEState() {
        L.i("sendReadFEState");
        // A true result only reports that the read command succeeded; the stored data changes only
        // when a GCStatePacket is processed.
        return executeReadCommand(CHAR_TYPE).success();
    }

    public static class FEStateData
            extends CapabilityData
            implements FEState.Data {

        public final FEStateCode feStateCode;
        public final FEStateEvent feStateEvent;

        public FEStateData(long timestampMs, FEStateCode feStateCode,
                           FEStateEvent feStateEvent) {
            super(timestampMs);

            this.feStateEvent = feStateEvent;
            // A null code is stored as UNKNOWN, so getFEStateCode never returns null; the event is
            // kept as given, where null means no transition.
            this.feStateCode = (feStateCode == null) ? FEStateCode.UNKNOWN : feStateCode;
        }

        @Override
        public FEStateCode getFEStateCode() {
            return feStateCode;
        }

        @Override
        public FEStateEvent getFEStateEvent() {
            return feStateEvent;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilder("FEStateCodeData [")
                    .append(feStateCode).append(" ").append(feStateEvent)
                    .append("]")
                    .toString();
        }
    }

    //  ******************************************************************** //
    //  GCStatePacket Packet Handling
    //  ******************************************************************** //

    private void process_GCStatePacket(GCStatePacket p) {
        synchronized (ML) {
            long timestamp = p.getTimeMs();
            FEStateCode feStateCode = p.getFEState();
            FEStateCodeSimple feStateCodeSimple = feStateCode.getFEStateCodeSimple();

            FEStateEvent feStateEvent = null;

            // An event is set only when the simplified state differs from the stored one. For
            // example, stored ACTIVE and then a PAUSED packet gives PAUSE, and a second PAUSED
            // packet gives a null event. UNKNOWN never produces an event.
            switch (feStateCodeSimple) {
                case UNKNOWN:
                    break;
                case ACTIVE:
                    if (ML.feStateCodeSimple != FEStateCodeSimple.ACTIVE) {
                        feStateEvent = FEStateEvent.START;
                    }
                    break;
                case STOPPED:
                    if (ML.feStateCodeSimple != FEStateCodeSimple.STOPPED) {
                        feStateEvent = FEStateEvent.STOP;
                    }
                    break;
                case PAUSED:
                    if (ML.feStateCodeSimple != FEStateCodeSimple.PAUSED) {
                        feStateEvent = FEStateEvent.PAUSE;
                    }
                    break;
            }
            // UNKNOWN is stored too, so the sequence ACTIVE, UNKNOWN, ACTIVE fires START a second
            // time.
            ML.feStateCodeSimple = feStateCodeSimple;

            ML.data = new FEStateData(timestamp, feStateCode, feStateEvent);
            notifyFEStateData(ML.data);

            // Runs for every state packet, not only the first one.
            registerCapability(Capability.CapabilityType.FEState);
        }
    }

    private void notifyFEStateData(final FEState.Data data) {
        L.v("notifyFEStateData", data);

        // With no listeners, nothing is posted; the data is still stored for getFEStateData.
        if (listeners.isEmpty()) {
            return;
        }

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (final Listener listener : listeners) {
                    listener.onFEStateData(data);
                }
            }
        });
    }

    public static class MustLock {
        /**
         * Starts at UNKNOWN, so the first ACTIVE, STOPPED or PAUSED packet always produces an
         * event.
         */
        public FEStateCodeSimple feStateCodeSimple = FEStateCodeSimple.UNKNOWN;
        public FEStateData data;

        private MustLock() {}
    }
}
