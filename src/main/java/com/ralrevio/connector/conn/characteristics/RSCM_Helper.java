/*
 * Turns RSCM_Packet readings into five running metrics: step rate, speed, stride length, total
 * distance and step count. process_RSCM_Packet holds the ML lock while it feeds each field the
 * packet carries into that metric's accumulator. The first time a field appears, it creates the
 * accumulator and registers the capability. It then stores a new immutable snapshot and posts it
 * to that metric's listeners on mCallbackHandler. Getters read the latest snapshot under the same
 * lock, and reset methods restart an accumulator under it before posting a reset callback.
 * Listener sets are copy-on-write, so they may change while posted callbacks iterate them.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.RunDistance;
import com.ralrevio.connector.capabilities.RunSpeed;
import com.ralrevio.connector.capabilities.RunStepRate;
import com.ralrevio.connector.capabilities.RunSteps;
import com.ralrevio.connector.capabilities.RunStride;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.rscm.RSCM_Packet;
import com.ralrevio.connector.util.CodedValueAccumulator;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RSCM_Helper extends CharacteristicHelper implements RunDistance, RunSpeed, RunStepRate, RunSteps, RunStride {

    public static final Logger L = new Logger("RSCM_Helper");

    /**
     * Groups all per-metric state that is read or written only while synchronized on ML; the
     * private constructor keeps creation inside the enclosing helper, which builds the single
     * instance held in ML.
     */
    public class MustLock {

        /**
         * Null until the first packet carrying speed; it is then fed meters per second against
         * packet time, and its accumulated events are read back as meters.
         */
        public Integrator runSpeedIntegrator;
        /**
         * Latest speed snapshot, both posted to listeners and returned by getRunSpeedData; null
         * before the first speed packet.
         */
        public RunSpeed.Data runSpeedData;

        /**
         * Null until the first cadence packet; it is fed per-minute rates, so its accumulated
         * events are a fractional step total kept apart from runStepsCount.
         */
        public Integrator runStepRateRpm;
        public RunStepRate.Data runStepRateData;

        /**
         * Null until the first total distance field; holds the running total in tenths of a meter,
         * which is divided by 10.0 when read.
         */
        public CodedValueAccumulator runDistance_1_10m;
        public RunDistance.Data runDistanceData;

        /**
         * Null until the first accumulated steps field; its accumulated value is the whole step
         * count that RunStepsData reports.
         */
        public CodedValueAccumulator runStepsCount;
        public RunSteps.Data runStepsData;

        /**
         * Last stride snapshot only; stride has no accumulator because each packet's value is
         * reported as it arrives.
         */
        public RunStride.Data runStrideData;

        private MustLock() {
        }
    }

    /**
     * Single monitor for every field of MustLock; packet processing, getters and resets all
     * synchronize on it.
     */
    public final MustLock ML = new MustLock();

    /**
     * Copy-on-write, so a posted callback iterates a snapshot of the listeners and an add or
     * remove from another thread cannot disturb it; adding a listener twice keeps one entry.
     */
    public final Set<RunDistance.Listener> mRunDistanceListeners = new CopyOnWriteArraySet<RunDistance.Listener>();

    public final Set<RunSpeed.Listener> mRunSpeedListeners = new CopyOnWriteArraySet<RunSpeed.Listener>();

    public final Set<RunStepRate.Listener> mRunStepRateListeners = new CopyOnWriteArraySet<RunStepRate.Listener>();

    public final Set<RunSteps.Listener> mRunStepsListeners = new CopyOnWriteArraySet<RunSteps.Listener>();

    public final Set<RunStride.Listener> mRunStrideListeners = new CopyOnWriteArraySet<RunStride.Listener>();

    // CONSTRUCTION
    // ---------------------------------------------------------------------------------------------------------------

    public RSCM_Helper(Observer observer) {
        // The base class receives the observer; registerCapability and mCallbackHandler used below
        // come from it.
        super(observer);
    }

    // CALLBACKS
    // ---------------------------------------------------------------------------------------------------------------

    private void notifyRunDistanceData(final RunDistance.Data data) {
        L.v("notifyRunDistanceData", data);
        // Skips posting when nobody listens; the set is iterated again when the Runnable runs, so
        // the listeners registered at run time decide who receives the data.
        if (mRunDistanceListeners.isEmpty())
            return;

        // Listeners run later on the handler rather than on the caller's thread, and never while
        // ML is held, because process_RSCM_Packet calls this inside its synchronized block but
        // only posts.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunDistance.Listener listener : mRunDistanceListeners)
                    listener.onRunDistanceData(data);
            }
        });

    }

    /**
     * Same post pattern as notifyRunDistanceData; the snapshot passed in is the object also stored
     * in ML.runSpeedData, so listeners and getRunSpeedData see the same instance.
     */
    private void notifyRunSpeedData(final RunSpeed.Data data) {
        L.v("notifyRunSpeedData", data);
        if (mRunSpeedListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunSpeed.Listener listener : mRunSpeedListeners)
                    listener.onRunSpeedData(data);
            }
        });
    }

    private void notifyRunStepRateData(final RunStepRate.Data data) {
        L.v("notifyRunStepRateData", data);
        if (mRunStepRateListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunStepRate.Listener listener : mRunStepRateListeners)
                    listener.onRunStepRateData(data);
            }
        });
    }

    private void notifyRunStepsData(final RunSteps.Data data) {
        L.v("notifyRunStepsData", data);
        if (mRunStepsListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunSteps.Listener listener : mRunStepsListeners)
                    listener.onRunStepsData(data);
            }
        });
    }

    private void notifyRunStrideData(final RunStride.Data data) {
        L.v("notifyRunStrideData", data);
        if (mRunStrideListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunStride.Listener listener : mRunStrideListeners)
                    listener.onRunStrideData(data);
            }
        });
    }

    // PROCESS PACKETS
    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public void processPacket(Packet packet) {
        // Only packets of type RSCM_Packet are cast and processed; any other packet is ignored.
        if (packet.isType(Packet.PacketType.RSCM_Packet))
            process_RSCM_Packet((RSCM_Packet) packet);
    }

    private void process_RSCM_Packet(RSCM_Packet packet) {
        // The lock spans all five sections, so no getter or reset can run partway through a
        // packet.
        synchronized (ML) {
            // One packet time stamps every snapshot built from this packet and is the time axis
            // for every accumulator update.
            long timeMs = packet.getTimeMs();

            // Process Step Rate

            if (packet.hasCadence()) {
                int cadence = packet.getInstantaneousCadenceRpm();

                // The first cadence seeds a PER_MINUTE integrator with its rate and time and
                // registers RunStepRate once; later cadences go through registerRate.
                if (ML.runStepRateRpm == null) {
                    ML.runStepRateRpm = new Integrator(Integrator.RateType.PER_MINUTE, cadence, timeMs);
                    registerCapability(Capability.CapabilityType.RunStepRate);
                } else {
                    ML.runStepRateRpm.registerRate(cadence, timeMs);
                }

                // Both rates are read as events per minute because the integrator was built with
                // PER_MINUTE; a different rate type would need the matching Rate factory here.
                Rate rate = Rate.fromEventsPerMinute(ML.runStepRateRpm.getLastRate());
                Rate avgRate = Rate.fromEventsPerMinute(ML.runStepRateRpm.getAvgRate());
                // Step total integrated from cadence, so it can be fractional; the device's own
                // step count is handled separately in the accumulated steps section.
                double accumulatedSteps = ML.runStepRateRpm.getAccumulatedEvents();
                TimePeriod accumulatedPeriod = TimePeriod.fromMilliseconds(ML.runStepRateRpm.getAccumulationTimeMs());

                // A fresh snapshot replaces the old one, so objects already handed out to
                // listeners or getters keep their earlier values.
                ML.runStepRateData = new RunStepRateData(timeMs, rate, avgRate, accumulatedSteps, accumulatedPeriod);
                notifyRunStepRateData(ML.runStepRateData);
            }

            // Process Speed

            if (packet.hasSpeed()) {
                double speedMps = packet.getSpeedMps();

                // Mirrors the cadence branch with a PER_SECOND integrator, since speed arrives in
                // meters per second.
                if (ML.runSpeedIntegrator == null) {
                    ML.runSpeedIntegrator = new Integrator(Integrator.RateType.PER_SECOND, speedMps, timeMs);
                    registerCapability(Capability.CapabilityType.RunSpeed);
                } else {
                    ML.runSpeedIntegrator.registerRate(speedMps, timeMs);
                }

                Speed speed = Speed.fromMetersPerSecond(ML.runSpeedIntegrator.getLastRate());
                Speed avgSpeed = Speed.fromMetersPerSecond(ML.runSpeedIntegrator.getAvgRate());
                // Distance obtained by integrating speed over time; it is separate from the device
                // total distance handled further down.
                Distance accumulatedDistance = Distance.fromMeters(ML.runSpeedIntegrator.getAccumulatedEvents());
                TimePeriod accumulatedPeriod = TimePeriod.fromMilliseconds(ML.runSpeedIntegrator
                        .getAccumulationTimeMs());

                ML.runSpeedData = new RunSpeedData(timeMs, speed, avgSpeed, accumulatedDistance, accumulatedPeriod);
                notifyRunSpeedData(ML.runSpeedData);
            }

            // Process Stride Length

            if (packet.hasStrideLength()) {
                // Stride length is not accumulated; each value becomes its own snapshot.
                double strideLengthMeters = packet.getInstantaneousStrideLengthMeters();
                Distance strideLength = Distance.fromMeters(strideLengthMeters);

                ML.runStrideData = new RunStrideData(timeMs, strideLength);
                notifyRunStrideData(ML.runStrideData);
                // Called on every stride packet, after the snapshot is posted, whereas the other
                // metrics register only when their accumulator is created.
                registerCapability(Capability.CapabilityType.RunStride);
            }

            // Process Distance

            if (packet.hasTotalDistance()) {
                // Raw running total in tenths of a meter as read from the packet.
                long totalDistance_1_10m = packet.getTotalDistance_1_10m();

                if (ML.runDistance_1_10m == null) {
                    // The first value and time seed the accumulator, with 0xFFFFFFFFL as its third
                    // argument as for the step counter; RunDistance is registered only here.
                    ML.runDistance_1_10m = new CodedValueAccumulator(totalDistance_1_10m, timeMs, 0xFFFFFFFFL);
                    registerCapability(Capability.CapabilityType.RunDistance);
                } else {
                    ML.runDistance_1_10m.registerValue(totalDistance_1_10m, timeMs);
                }

                // Converts tenths to meters: an accumulated value of 1234 gives 123.4 m, and
                // dividing by 10.0 keeps the fraction that integer division by 10 would drop.
                Distance accumulatedDistance = Distance.fromMeters(ML.runDistance_1_10m.getAccumulatedValue() / 10.0);
                TimePeriod accumulatedPeriod = TimePeriod.fromMilliseconds(ML.runDistance_1_10m
                        .getAccumulationPeriodMs());

                ML.runDistanceData = new RunDistanceData(timeMs, accumulatedDistance, accumulatedPeriod);
                notifyRunDistanceData(ML.runDistanceData);
            }

            // Process Accumulated Steps

            if (packet.hasAccumulatedSteps()) {
                long accumulatedSteps = packet.getAccumulatedSteps();

                if (ML.runStepsCount == null) {
                    ML.runStepsCount = new CodedValueAccumulator(accumulatedSteps, timeMs, 0xFFFFFFFFL);
                    registerCapability(Capability.CapabilityType.RunSteps);
                } else {
                    ML.runStepsCount.registerValue(accumulatedSteps, timeMs);
                }

                // Listeners receive this accumulator result, not the raw total taken from the
                // packet above.
                long accumulatedSteps2 = ML.runStepsCount.getAccumulatedValue();
                TimePeriod accumulatedPeriod = TimePeriod.fromMilliseconds(ML.runStepsCount.getAccumulationPeriodMs());

                ML.runStepsData = new RunStepsData(timeMs, accumulatedSteps2, accumulatedPeriod);
                notifyRunStepsData(ML.runStepsData);
            }
        }
    }

    // RUN DISTANCE
    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public void addListener(RunDistance.Listener listener) {
        // Adding a listener that is already present has no effect, since the set holds each
        // listener once.
        mRunDistanceListeners.add(listener);
    }

    @Override
    public void removeListener(RunDistance.Listener listener) {
        // Removing an unknown listener has no effect; a callback already posted but not yet run
        // skips a listener removed before it iterates.
        mRunDistanceListeners.remove(listener);
    }

    @Override
    public void resetRunDistanceData() {
        // Before any distance packet the accumulator is null and nothing is reset, yet listeners
        // below are still sent a reset callback.
        synchronized (ML) {
            if (ML.runDistance_1_10m != null)
                ML.runDistance_1_10m.reset();
        }

        // The stored runDistanceData snapshot is not cleared, so getRunDistanceData keeps
        // returning it until the next distance packet replaces it.
        if (mRunDistanceListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunDistance.Listener listener : mRunDistanceListeners)
                    listener.onRunDistanceDataReset();
            }
        });
    }

    @Override
    public RunDistance.Data getRunDistanceData() {
        synchronized (ML) {
            // Returns null until the first packet carrying a total distance.
            return ML.runDistanceData;
        }
    }

    // RUN SPEED
    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public void addListener(RunSpeed.Listener listener) {
        mRunSpeedListeners.add(listener);
    }

    @Override
    public void removeListener(RunSpeed.Listener listener) {
        mRunSpeedListeners.remove(listener);
    }

    @Override
    public void resetRunSpeedData() {
        // Resets only the speed integrator; runSpeedData stays until the next speed packet, and
        // the reset callback is posted even if no speed has arrived.
        synchronized (ML) {
            if (ML.runSpeedIntegrator != null)
                ML.runSpeedIntegrator.reset();
        }

        if (mRunSpeedListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunSpeed.Listener listener : mRunSpeedListeners)
                    listener.onRunSpeedDataReset();
            }
        });
    }

    @Override
    public RunSpeed.Data getRunSpeedData() {
        synchronized (ML) {
            // Null before the first speed packet.
            return ML.runSpeedData;
        }
    }

    // RUN STEP RATE
    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public void addListener(RunStepRate.Listener listener) {
        mRunStepRateListeners.add(listener);
    }

    @Override
    public void removeListener(RunStepRate.Listener listener) {
        mRunStepRateListeners.remove(listener);
    }

    @Override
    public void resetRunStepRateData() {
        // Same pattern for the cadence integrator; runStepRateData is left as it is.
        synchronized (ML) {
            if (ML.runStepRateRpm != null)
                ML.runStepRateRpm.reset();
        }

        if (mRunStepRateListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunStepRate.Listener listener : mRunStepRateListeners)
                    listener.onRunStepRateDataReset();
            }
        });
    }

    @Override
    public RunStepRate.Data getRunStepRateData() {
        synchronized (ML) {
            return ML.runStepRateData;
        }
    }

    // RUN STEP
    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public void addListener(RunSteps.Listener listener) {
        mRunStepsListeners.add(listener);
    }

    @Override
    public void removeListener(RunSteps.Listener listener) {
        mRunStepsListeners.remove(listener);
    }

    @Override
    public void resetRunStepsData() {
        // Resets only the step accumulator; runStepsData is kept, and listeners are notified after
        // the lock is released.
        synchronized (ML) {
            if (ML.runStepsCount != null)
                ML.runStepsCount.reset();
        }

        if (mRunStepsListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RunSteps.Listener listener : mRunStepsListeners)
                    listener.onRunStepsDataReset();
            }
        });

    }

    @Override
    public RunSteps.Data getRunStepsData() {
        synchronized (ML) {
            return ML.runStepsData;
        }
    }

    // RUN STRIDE
    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public void addListener(RunStride.Listener listener) {
        mRunStrideListeners.add(listener);
    }

    @Override
    public void removeListener(RunStride.Listener listener) {
        mRunStrideListeners.remove(listener);
    }

    /**
     * Stride has no reset method here; the last snapshot remains until a newer stride packet
     * arrives.
     */
    @Override
    public RunStride.Data getRunStrideData() {
        synchronized (ML) {
            return ML.runStrideData;
        }
    }

    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public void clearListeners() {
        // Empties all five sets; a callback already posted finds an empty set when it runs and
        // delivers nothing.
        mRunDistanceListeners.clear();
        mRunSpeedListeners.clear();
        mRunStepRateListeners.clear();
        mRunStepsListeners.clear();
        mRunStrideListeners.clear();
    }

    // ---------------------------------------------------------------------------------------------------------------

    public static class RunDistanceData extends CapabilityData implements RunDistance.Data {

        /**
         * Meters derived from the tenths-of-meter accumulator by process_RSCM_Packet.
         */
        public final Distance accumulatedDistance;

        public final TimePeriod accumulationPeriod;

        public RunDistanceData(long timeMs, Distance accumulatedDistance, TimePeriod accumulationPeriod) {
            super(timeMs);
            this.accumulatedDistance = accumulatedDistance;
            this.accumulationPeriod = accumulationPeriod;
        }

        @Override
        public Distance getAccumulatedDistance() {
            return accumulatedDistance;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return accumulationPeriod;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RunDistanceData [");
            sb.append("accumDist=").append(accumulatedDistance);
            // The period is printed in milliseconds via asMs, matching the accumPeriodMs label.
            sb.append(" accumPeriodMs=").append(accumulationPeriod.asMs());
            sb.append(" ").append(getTimeMs());
            sb.append("]");
            return sb.toString();
        }

    }

    // ---------------------------------------------------------------------------------------------------------------

    public static class RunSpeedData extends CapabilityData implements RunSpeed.Data {

        public final Speed speed;

        public final Speed avgSpeed;

        /**
         * Here this is distance integrated from speed, not the device total carried by
         * RunDistanceData.
         */
        public final Distance accumulatedDistance;

        public final TimePeriod accumulationPeriod;

        public RunSpeedData(long timeMs, Speed speed, Speed avgSpeed, Distance accumulatedDistance,
                TimePeriod accumulationPeriod) {
            super(timeMs);
            this.speed = speed;
            this.avgSpeed = avgSpeed;
            this.accumulatedDistance = accumulatedDistance;
            this.accumulationPeriod = accumulationPeriod;
        }

        @Override
        public Distance getAccumulatedDistance() {
            return accumulatedDistance;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return accumulationPeriod;
        }

        @Override
        public Speed getAvgSpeed() {
            return avgSpeed;
        }

        @Override
        public Speed getSpeed() {
            return speed;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Data [");
            sb.append("speed=").append(speed);
            sb.append(" avg=").append(avgSpeed);
            sb.append(", accumDist=").append(accumulatedDistance);
            sb.append(", accumPeriodMs=").append(accumulationPeriod.asMs());
            sb.append(" ").append(getTimeMs());
            sb.append("]");
            return sb.toString();
        }

    }

    // ---------------------------------------------------------------------------------------------------------------

    public static class RunStepRateData extends CapabilityData implements RunStepRate.Data {

        public final Rate stepRate;

        public final Rate avgStepRate;

        /**
         * A double because it comes from integrating cadence and can be fractional, unlike the
         * long count in RunStepsData.
         */
        public final double accumulatedSteps;

        public final TimePeriod accumulationPeriod;

        public RunStepRateData(long timeMs, Rate stepRate, Rate avgStepRate, double accumulatedSteps,
                TimePeriod accumulationPeriod) {
            super(timeMs);
            this.stepRate = stepRate;
            this.avgStepRate = avgStepRate;
            this.accumulatedSteps = accumulatedSteps;
            this.accumulationPeriod = accumulationPeriod;
        }

        @Override
        public double getAccumulatedSteps() {
            return accumulatedSteps;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return accumulationPeriod;
        }

        @Override
        public Rate getAvgStepRate() {
            return avgStepRate;
        }

        @Override
        public Rate getStepRate() {
            return stepRate;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RunStepRate.Data [");
            sb.append("stepRate=").append(stepRate);
            // The fractional total is formatted with sDecimalFormat; the period is appended as the
            // TimePeriod itself, and avgStepRate is not printed.
            sb.append(" accumSteps=").append(sDecimalFormat.format(accumulatedSteps));
            sb.append(" accumPeriodMs=").append(accumulationPeriod);
            sb.append(" ").append(getTimeMs());
            sb.append("]");
            return sb.toString();
        }

    }

    // ---------------------------------------------------------------------------------------------------------------

    public static class RunStepsData extends CapabilityData implements RunSteps.Data {

        /**
         * Whole step count taken from the steps accumulator.
         */
        public final long accumulatedSteps;

        public final TimePeriod accumulationPeriod;

        public RunStepsData(long timeMs, long accumulatedSteps, TimePeriod accumulationPeriod) {
            super(timeMs);
            this.accumulatedSteps = accumulatedSteps;
            this.accumulationPeriod = accumulationPeriod;
        }

        @Override
        public long getAccumulatedSteps() {
            return accumulatedSteps;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return accumulationPeriod;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RunStepsData [");
            sb.append("accumSteps=").append(accumulatedSteps);
            sb.append(" accumPeriodMs=").append(accumulationPeriod.asMs());
            sb.append(" ").append(getTimeMs());
            sb.append("]");
            return sb.toString();
        }

    }

    // ---------------------------------------------------------------------------------------------------------------

    public static class RunStrideData extends CapabilityData implements RunStride.Data {

        /**
         * Stride length from the latest packet that carried one.
         */
        public final Distance strideLength;

        public RunStrideData(long timeMs, Distance strideLength) {
            super(timeMs);
            this.strideLength = strideLength;
        }

        @Override
        public Distance getStrideLength() {
            return strideLength;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RunStrideData [");
            sb.append(strideLength);
            sb.append(" ").append(getTimeMs());
            sb.append("]");
            return sb.toString();
        }

    }

}
