/*
 * Publishes the grade reported in gym connect measurement packets as GradeCapabilityData
 * snapshots. processPacket forwards only GCMeasurementPacket. When the packet carries a grade, the
 * GenericGrade capability is registered, the snapshot becomes the latest value under the ML lock,
 * and notifyGradeData posts it to listeners through mCallbackHandler. No running totals are kept,
 * so each snapshot depends on its own packet alone.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.GenericGrade;
import com.ralrevio.connector.capabilities.fitequip.FEMeasurement;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCMeasurementPacket;

import java.util.concurrent.CopyOnWriteArraySet;

public class GenericGradeHelper extends CharacteristicHelper implements GenericGrade {

    public static final Logger L = new Logger("GenericGradeHelper");

    public static class MustLock {
        /**
         * Null until the first packet that contains a grade; read and written only under
         * synchronized (ML).
         */
        public GenericGrade.Data data; // Latest data

        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    public final CopyOnWriteArraySet<Listener> mListeners;

    public GenericGradeHelper(Observer observer) {
        super(observer);
        mListeners = new CopyOnWriteArraySet<>();
    }

    //  
    // CharacteristicHelper
    //  

    @Override
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
            case Packet.PacketType.GCMeasurementPacket:
                process_GCMeasurementPacket((GCMeasurementPacket) packet);
                break;
        }
    }

    //  
    // GenericGrade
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
    public GenericGrade.Data getGradeData() {
        synchronized (ML) {
            return ML.data;
        }
    }

    //  
    // Internal
    //  

    private void process_GCMeasurementPacket(GCMeasurementPacket gcMeasurementPacket) {

        final Angle grade = (Angle) gcMeasurementPacket.getValue(
                FEMeasurement.FEMeasurementDataType.GRADE);

        // A packet without a grade is dropped without logging and leaves the previous snapshot in
        // place.
        if (grade != null) {
            synchronized (ML) {
                // Registration repeats for every packet that carries a grade.
                registerCapability(Capability.CapabilityType.GenericGrade);

                final long timeMs = gcMeasurementPacket.getTimeMs();

                ML.data = new GradeCapabilityData(timeMs, grade);
                notifyGradeData(ML.data);
            }
        }
    }

    private void notifyGradeData(final GenericGrade.Data message) {
        L.v("notifyGradeData", message);

        // Nothing is posted when there are no listeners; otherwise they are called later on the
        // handler's thread with the snapshot captured here, after ML has been released.
        if (mListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onGradeData(message);
                }
            }
        });
    }

    //  
    // GradeCapabilityData
    //  

    public static class GradeCapabilityData implements GenericGrade.Data {

        public final long timeMs;

        public final Angle grade;

        public TimeInstant time;

        /**
         * Private, so only process_GCMeasurementPacket creates snapshots.
         */
        private GradeCapabilityData(long timeMs, Angle grade) {
            this.timeMs = timeMs;
            this.grade = grade;
        }

        @Override
        public long getTimeMs() {
            return timeMs;
        }

        @Override
        @Deprecated
        public TimeInstant getTime() {
            // The TimeInstant is built on first use and reused for later calls.
            if (time == null) {
                time = TimeInstant.fromMs(timeMs);
            }
            return time;
        }

        //  
        // GenericGrade.Data
        //  

        @Override
        public Angle getGrade() {
            return grade;
        }

        @Override
        public String toString() {
            return "GradeGenericData [" + getTimeMs() + " " + grade + ']';
        }
    }
}
