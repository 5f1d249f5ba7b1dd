/*
 * Derives cadence data from gym connect measurement packets. Each packet must carry cadence, a
 * movement count and elapsed workout time, and the helper turns the two counters into totals that
 * survive counter resets. processPacket forwards only GCMeasurementPacket.
 * process_GCMeasurementPacket updates the counters and the latest CadenceCapabilityData under the
 * ML lock, and notifyCadenceData posts the snapshot to listeners through mCallbackHandler.
 * getCadenceData returns the last snapshot, or null before any complete packet.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.GenericCadence;
import com.ralrevio.connector.capabilities.fitequip.FEMeasurement;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCMeasurementPacket;

import java.util.concurrent.CopyOnWriteArraySet;

public class GenericCadenceHelper extends CharacteristicHelper implements GenericCadence {

    public static final Logger L = new Logger("GenericCadenceHelper");

    public static class MustLock {
        /**
         * lastMovements and lastTimeMs hold the raw readings from the previous packet, while the
         * accum fields hold sums of non-negative deltas since this helper was created.
         */
        public double lastMovements = -1; // -1 == invalid
        public double accumMovements = 0;
        public long lastTimeMs = -1; // -1 == invalid
        public long accumTimeMs = 0;
        public GenericCadence.Data data; // Latest data

        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    public final CopyOnWriteArraySet<Listener> mListeners;

    public GenericCadenceHelper(Observer observer) {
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
    // GenericCadence	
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
    public GenericCadence.Data getCadenceData() {
        synchronized (ML) {
            return ML.data;
        }
    }

    //  
    // Internal	
    //  

    private void process_GCMeasurementPacket(GCMeasurementPacket gcMeasurementPacket) {

        final Rate cadence = (Rate) gcMeasurementPacket.getValue(
                FEMeasurement.FEMeasurementDataType.CADENCE);
        final Integer movements = (Integer) gcMeasurementPacket.getValue(
                FEMeasurement.FEMeasurementDataType.MOVEMENTS);
        final TimePeriod elapsedWorkoutTime = (TimePeriod) gcMeasurementPacket.getValue(
                FEMeasurement.FEMeasurementDataType.ELAPSED_WORKOUT_TIME);

        // A packet missing any of the three values changes no state and only logs an error.
        if ((cadence != null) && (movements != null) && (elapsedWorkoutTime != null)) {
            synchronized (ML) {
                // Example: movements of 10, 15, 3 and 7 give totals of 0, 5, 5 and 9. The drop to
                // 3 adds nothing but becomes the new baseline, so the next delta is 7 - 3 = 4.
                if ((ML.lastMovements < 0) || (movements < ML.lastMovements)) {
                    // First sample or the counter went backwards: nothing to accumulate
                } else {
                    final double deltaMovements = movements - ML.lastMovements;
                    ML.accumMovements += deltaMovements;
                }
                // Updated on every complete packet, including after a drop, so a counter restart
                // never produces a negative delta.
                ML.lastMovements = movements;

                final long elapsedWorkoutTimeMs = elapsedWorkoutTime.asMs();

                // Elapsed time follows the same rule: readings of 1000, 4000, 500 and 2500 ms give
                // accumulated periods of 0, 3000, 3000 and 5000 ms.
                if ((ML.lastTimeMs < 0) || (elapsedWorkoutTimeMs < ML.lastTimeMs)) {
                    // First sample or the elapsed time went backwards: nothing to accumulate
                } else {
                    final long deltaTimeMs = elapsedWorkoutTimeMs - ML.lastTimeMs;
                    ML.accumTimeMs += deltaTimeMs;
                }
                ML.lastTimeMs = elapsedWorkoutTimeMs;

                registerCapability(Capability.CapabilityType.GenericCadence);

                final long timeMs = gcMeasurementPacket.getTimeMs();

                // The accumulated movement total is held as a double but truncated to int for the
                // snapshot; the cadence itself is passed through from the packet unchanged.
                ML.data = new CadenceCapabilityData(timeMs, cadence, (int) ML.accumMovements,
                        TimePeriod.fromMs(ML.accumTimeMs));
                notifyCadenceData(ML.data);
            }
        } else {
            L.e("process_GCMeasurementPacket insufficient data", cadence, movements,
                    elapsedWorkoutTime);
        }
    }

    private void notifyCadenceData(final GenericCadence.Data message) {
        L.v("notifyCadenceData", message);

        // With no listeners nothing is posted. Otherwise listeners run later on the handler's
        // thread, after the lock is released, and the set is read only when the Runnable runs, so
        // listeners added in between also receive this snapshot.
        if (mListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onCadenceData(message);
                }
            }
        });
    }

    //  
    // CadenceCapabilityData	
    //  

    public static class CadenceCapabilityData implements GenericCadence.Data {

        public final long timeMs;

        public final Rate cadence;

        public final int movements;

        public final TimePeriod period;

        public TimeInstant time;

        /**
         * Private, so snapshots are created only by process_GCMeasurementPacket.
         */
        private CadenceCapabilityData(long timeMs, Rate cadence, int movements,
                TimePeriod duration) {
            this.timeMs = timeMs;
            this.cadence = cadence;
            this.movements = movements;
            this.period = duration;
        }

        @Override
        public long getTimeMs() {
            return timeMs;
        }

        @Override
        @Deprecated
        public TimeInstant getTime() {
            // The TimeInstant is built from timeMs on the first call and cached in time for later
            // calls.
            if (time == null) {
                time = TimeInstant.fromMs(timeMs);
            }
            return time;
        }

        //  
        // GenericCadence.Data	
        //  

        @Override
        public Rate getCadence() {
            return cadence;
        }

        @Override
        public int getAccumulatedMovements() {
            return movements;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return period;
        }

        @Override
        public String toString() {
            return "CadenceGenericData [" + timeMs + " " + cadence + " " + movements + " "
                    + period.asMs() + ']';
        }
    }
}
