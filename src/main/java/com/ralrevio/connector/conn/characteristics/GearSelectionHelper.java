/*
 * Turns gear selection packets into GearSelectionData snapshots holding the front and rear gear
 * status and the packet time. processPacket ignores every other packet type. onNewData registers
 * the GearSelection capability, stores the snapshot as the latest value under the ML lock and
 * hands it straight to the listeners. getGearSelectionData returns the snapshot stored last, or
 * null before the first packet.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.GearSelection;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.shifting.GearSelectionPacket;

import java.util.concurrent.CopyOnWriteArraySet;

public class GearSelectionHelper extends CharacteristicHelper implements GearSelection {

    public static final Logger L = new Logger("GearSelectionHelper");

    public static class MustLock {
        /**
         * Latest snapshot, read and written only under synchronized (ML); null until the first
         * gear selection packet.
         */
        public GearSelection.Data data;

        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    public final CopyOnWriteArraySet<Listener> mListeners;

    public GearSelectionHelper(Observer observer) {
        super(observer);

        mListeners = new CopyOnWriteArraySet<>();
    }

    //  
    // CharacteristicHelper 
    //  

    @Override
    public void processPacket(Packet packet) {
        if (packet.isType(Packet.PacketType.GearSelectionPacket)) {
            GearSelectionPacket gsp = (GearSelectionPacket) packet;

            // A null status is kept as is; hasGearStatus then reports false for that side.
            GearStatus frontGearStatus = gsp.getStatus(GearType.FRONT);
            GearStatus rearGearStatus = gsp.getStatus(GearType.REAR);

            onNewData(
                    new GearSelectionData(packet.getTimeMs(), frontGearStatus, rearGearStatus));
        }
    }

    //  
    // GearSelection 
    //  

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public GearSelection.Data getGearSelectionData() {
        synchronized (ML) {
            return ML.data;
        }
    }

    //  
    // Internal
    //  

    private void onNewData(GearSelection.Data data) {
        // Registration is repeated for every packet, not only the first, and happens before the
        // snapshot is stored.
        registerCapability(Capability.CapabilityType.GearSelection);

        synchronized (ML) {
            ML.data = data;

            // Listeners run synchronously on the packet's thread while ML is held, so a
            // getGearSelectionData call from another thread waits until every listener returns.
            notifyGearSelectionData(data);
        }
    }

    private void notifyGearSelectionData(GearSelection.Data data) {
        if (L.isv())
            L.v("notifyGearSelectionData", data);

        for (Listener listener : mListeners) {
            listener.onGearSelectionData(data);
        }
    }

    //  
    // GearSelectionData 
    //  

    /**
     * A wrapper class for the received GearSelection data.
     */
    public static class GearSelectionData extends CapabilityData implements GearSelection.Data {

        public final GearStatus mGearStatusFront;

        public final GearStatus mGearStatusRear;

        public GearSelectionData(long timeMs, GearStatus frontGearStatus,
                GearStatus rearGearStatus) {
            super(timeMs);
            mGearStatusFront = frontGearStatus;
            mGearStatusRear = rearGearStatus;
        }

        @Override
        public boolean hasGearStatus(GearType type) {
            // Only FRONT and REAR can be present; any other GearType yields false here, while
            // getStatus throws for it.
            switch (type) {
                case FRONT:
                    return (mGearStatusFront != null);
                case REAR:
                    return (mGearStatusRear != null);
                default:
                    return false;
            }
        }

        @Override
        public GearStatus getStatus(GearType type) {
            switch (type) {
                case FRONT:
                    return mGearStatusFront;
                case REAR:
                    return mGearStatusRear;
                default:
                    // Any GearType other than FRONT or REAR ends in an AssertionError carrying the
                    // type's name rather than in a null result.
                    throw new AssertionError(type.name());
            }
        }

        @Override
        public String toString() {
            return String.format("GearSelectionData [front=%s, rear=%s]", mGearStatusFront,
                    mGearStatusRear);
        }
    }

}
