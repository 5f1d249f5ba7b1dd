/*
 * Derives power data from gym connect measurement packets that carry instantaneous power,
 * cumulative energy and elapsed workout time. processPacket forwards only GCMeasurementPacket.
 * processGCMeasurementPacket turns the energy and time counters into running totals under the ML
 * lock and builds a GenericPowerData. Only after releasing the lock does it register the
 * capability and call listeners synchronously on the packet's thread. getPowerData returns the
 * last snapshot, or null before the first complete packet.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Energy;
import com.ralrevio.common.datatypes.Power;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.datatypes.Work;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.GenericPower;
import com.ralrevio.connector.capabilities.fitequip.FEMeasurement;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCMeasurementPacket;

import java.util.concurrent.CopyOnWriteArraySet;

public class GenericPowerHelper extends CharacteristicHelper implements GenericPower {

    public static final Logger L = new Logger("GenericPowerHelper");

    public static class MustLock {
        /**
         * Previous raw energy reading and elapsed time use -1 until the first complete packet; the
         * accum fields grow only by non-negative deltas.
         */
        public double lastWorkJoules = -1; // -1 == invalid
        public double accumWorkJoules = 0;
        public long lastTimeMs = -1; // -1 == invalid
        public long accumTimeMs = 0;
        public GenericPower.Data data;

        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    public final CopyOnWriteArraySet<Listener> mListeners;

    public GenericPowerHelper(Observer observer) {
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
                processGCMeasurementPacket((GCMeasurementPacket) packet);
                break;
        }
    }

    //  
    // GenericPower	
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
    public GenericPower.Data getPowerData() {
        synchronized (ML) {
            return ML.data;
        }
    }

    //  
    // Internal
    //  

    private void processGCMeasurementPacket(GCMeasurementPacket gcMeasurementPacket) {

        final Power power = (Power) gcMeasurementPacket.getValue(
                FEMeasurement.FEMeasurementDataType.POWER);
        final Energy energy = (Energy) gcMeasurementPacket.getValue(
                FEMeasurement.FEMeasurementDataType.ENERGY);
        final TimePeriod elapsedWorkoutTime = (TimePeriod) gcMeasurementPacket.getValue(
                FEMeasurement.FEMeasurementDataType.ELAPSED_WORKOUT_TIME);

        // All three values are required; otherwise no state changes and an error is logged.
        if ((power != null) && (energy != null) && (elapsedWorkoutTime != null)) {

            GenericPowerData powerData;
            synchronized (ML) {

                final double work = energy.asJoules();

                // Example: energy readings of 100, 160, 40 and 90 J give totals of 0, 60, 60 and
                // 110 J, since the drop to 40 J resets the baseline without subtracting anything.
                if ((ML.lastWorkJoules < 0) || (work < ML.lastWorkJoules)) {
                    // First sample or the energy counter went backwards: nothing to accumulate
                } else {
                    final double deltaWorkJoules = work - ML.lastWorkJoules;
                    ML.accumWorkJoules += deltaWorkJoules;
                }
                ML.lastWorkJoules = work;

                final long elapsedWorkoutTimeMs = elapsedWorkoutTime.asMs();

                // Elapsed time follows the same rule, so a restarted workout clock continues the
                // accumulated period instead of shrinking it.
                if ((ML.lastTimeMs < 0) || (elapsedWorkoutTimeMs < ML.lastTimeMs)) {
                    // First sample or the elapsed time went backwards: nothing to accumulate
                } else {
                    final long deltaTimeMs = elapsedWorkoutTimeMs - ML.lastTimeMs;
                    ML.accumTimeMs += deltaTimeMs;
                }
                ML.lastTimeMs = elapsedWorkoutTimeMs;

                // Power comes as watts from the current packet alone, while work and period are
                // the running totals.
                powerData = new GenericPowerData(gcMeasurementPacket.getTimeMs(), power.asWatts(),
                        ML.accumWorkJoules, ML.accumTimeMs);
                ML.data = powerData;
            }

            // Registration and notification happen outside the lock, so listeners run without ML
            // held and a concurrent getPowerData is not blocked by them.
            registerCapability(Capability.CapabilityType.GenericPower);

            notifyPowerData(powerData);
        } else {
            L.e("processGCMeasurementPacket insufficient data", power, energy,
                    elapsedWorkoutTime);
        }
    }

    private void notifyPowerData(GenericPower.Data data) {
        L.v("notifyPowerData", data);
        // Listeners run on the thread that processed the packet rather than through
        // mCallbackHandler; the copy-on-write set lets them unregister during the callback.
        for (Listener l : mListeners) {
            l.onPowerData(data);
        }
    }

    //  
    // GenericPowerData
    //  

    /**
     * Power data built from the values of gym connect measurement packets.
     */
    public static class GenericPowerData extends CapabilityData implements GenericPower.Data {

        public final double powerWatts;
        public final double workJoules;
        public final long periodMs;

        public GenericPowerData(long timeMs, double powerWatts, double workJoules, long periodMs) {
            super(timeMs);
            this.powerWatts = powerWatts;
            this.workJoules = workJoules;
            this.periodMs = periodMs;
        }

        @Override
        public double getPowerWatts() {
            return powerWatts;
        }

        @Override
        public Power getPower() {
            return Power.fromWatts(powerWatts);
        }

        @Override
        public double getAccumulatedWorkJoules() {
            return workJoules;
        }

        @Override
        public Work getAccumulatedWork() {
            return Work.fromJoules(workJoules);
        }

        @Override
        public long getAccumulationPeriodMs() {
            return periodMs;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return TimePeriod.fromMs(periodMs);
        }

        @Override
        public String toString() {
            return "PowerGenericData [" + getTimeMs() + " " + powerWatts + "W " + workJoules + "J "
                    + periodMs + ']';
        }
    }

}
