/*
 * Turns crank and wheel revolution counters from incoming packets into rpm readings, cumulative
 * revolution counts and accumulated device time, and hands them to listeners. processPacket takes
 * the lock on ML and passes each packet to one or both processors. A processor's add seeds its
 * accumulators on the first sample, computes rpm from wrapped revolution and device-time deltas
 * after that, and calls onData or mockNewSample, which build the next data object and notify
 * listeners. Both processors live in ML and are read and written only while holding it, and
 * listener callbacks run on the packet thread with that lock still held.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.AngularSpeed;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CrankRevs;
import com.ralrevio.connector.capabilities.WheelRevs;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.CrankRevsPacket;
import com.ralrevio.connector.packets.cpm_csc.WheelRevsPacket;
import com.ralrevio.connector.util.CodedTimeAccumulator;
import com.ralrevio.connector.util.CodedValueAccumulator;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * CrankWheelRevsHelper derives crank and wheel revolution data from crank and wheel revs packets.
 */
public abstract class CrankWheelRevsHelper extends CharacteristicHelper implements CrankRevs, WheelRevs {

    public static final Logger L = new Logger("CrankWheelRevsHelper");

    /**
     * Upper rpm bound for crank samples, passed to CrankRevsProcessor as cfgMaxRpm; in
     * RevsProcessor.add any computed rpm at or above it is treated as a spike and not reported.
     */
    public static final double MAX_CRANK_RPM = 255;

    /**
     * Spike bound for wheel samples, passed to WheelRevsProcessor as cfgMaxRpm.
     */
    public static final double MAX_WHEEL_RPM = 3000;

    /*
     * Listeners
     */

    public final CopyOnWriteArraySet<CrankRevs.Listener> crankRevsListeners = new CopyOnWriteArraySet<CrankRevs.Listener>();

    /**
     * Copy-on-write sets let the notify methods iterate without extra locking while listeners are
     * added or removed from other threads.
     */
    public final CopyOnWriteArraySet<WheelRevs.Listener> wheelRevsListeners = new CopyOnWriteArraySet<WheelRevs.Listener>();

    /*
     * Members that must ONLY be used within a synchronized(ML) block
     */

    public final MustLock ML = new MustLock();

    /**
     * Groups both processors inside the object used as the lock, so the guarded state and its
     * monitor are the same instance; the private constructor means only this helper creates it.
     */
    public class MustLock {
        public final CrankRevsProcessor crankRevsProcessor = new CrankRevsProcessor();

        public final WheelRevsProcessor wheelRevsProcessor = new WheelRevsProcessor();

        private MustLock() {
        }
    }

    public CrankWheelRevsHelper(CharacteristicHelper.Observer observer) {
        super(observer);
    }

    @Override
    public void addListener(CrankRevs.Listener listener) {
        crankRevsListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        crankRevsListeners.clear();
        wheelRevsListeners.clear();
    }

    /**
     * Returns 0 until the first crank sample has created the device-time accumulator.
     */
    public long getAccumCrankRevsPeriodMs() {
        synchronized (ML) {
            return ML.crankRevsProcessor.getAccumCrankRevsPeriodMs();
        }
    }

    /**
     * Returns 0 until the first wheel sample has created the device-time accumulator.
     */
    public long getAccumWheelRevsPeriodMs() {
        synchronized (ML) {
            if (ML.wheelRevsProcessor.deviceTimeAccumulator != null) {
                return ML.wheelRevsProcessor.deviceTimeAccumulator.getAccumDeviceTimeMs();
            } else {
                return 0;
            }
        }
    }

    /**
     * Null until the first crank sample; the field is reassigned on every published sample.
     */
    @Override
    public CrankRevs.Data getCrankRevsData() {
        synchronized (ML) {
            return ML.crankRevsProcessor.data;
        }
    }

    @Override
    public WheelRevs.Data getWheelRevsData() {
        synchronized (ML) {
            return ML.wheelRevsProcessor.data;
        }
    }

    /**
     * True once any crank sample has been processed, because the revolution accumulator is created
     * on the first one.
     */
    public boolean hasCrankRevs() {
        synchronized (ML) {
            return ML.crankRevsProcessor.revsAccumulator != null;
        }
    }

    public boolean hasWheelRevs() {
        synchronized (ML) {
            return ML.wheelRevsProcessor.revsAccumulator != null;
        }
    }

    /**
     * Called from the processors while ML is held, so listeners run synchronously on the packet
     * thread under that lock.
     */
    public void notifyCrankRevsData(CrankRevs.Data data) {
        L.v("notifyCrankRevsData", data);
        for (CrankRevs.Listener l : crankRevsListeners) {
            l.onCrankRevsData(data);
        }
    }

    public void notifyWheelRevsData(WheelRevs.Data data) {
        L.v("notifyWheelRevsData", data);

        for (WheelRevs.Listener l : wheelRevsListeners) {
            l.onWheelRevsData(data);
        }
    }

    @Override
    public void onDeviceConnected() {
        L.i("onDeviceConnected");
        super.onDeviceConnected();
    }

    @Override
    public void onDeviceNotConnected() {
        L.i("onDeviceNotConnected");
        super.onDeviceNotConnected();
    }

    @Override
    public void processPacket(Packet packet) {
        final long timeMs = packet.getTimeMs();
        
        synchronized (ML) {
            if (packet instanceof CrankRevsPacket) {
                final CrankRevsPacket crankPacket = (CrankRevsPacket) packet;
                // Crank packets without crank revs are ignored and leave the processor state
                // untouched.
                if (crankPacket.hasCrankRevs()) {
                    ML.crankRevsProcessor.add(timeMs, crankPacket);
                }
            }
            
            // A separate check rather than else-if, so a packet that is both a crank and a wheel
            // packet feeds both processors.
            if (packet instanceof WheelRevsPacket) {
                final WheelRevsPacket wheel = (WheelRevsPacket) packet;
                if (wheel.hasWheelRevs()) {
                    ML.wheelRevsProcessor.add(wheel, timeMs);
                }
            }
        }
    }

    @Override
    public void removeListener(CrankRevs.Listener listener) {
        crankRevsListeners.remove(listener);
    }

    @Override
    public void setCrankRevsAutoZeroTime(TimePeriod autoZeroTime) {
        L.i("setCrankRevsAutoZeroTime", autoZeroTime);
        synchronized (ML) {
            // The new period applies from the next sample that arrives with unchanged device time.
            ML.crankRevsProcessor.autoZeroPeriod = autoZeroTime;
        }
    }

    @Override
    public void setWheelRevsAutoZeroTime(TimePeriod autoZeroTime) {
        L.i("setWheelRevsAutoZeroTime", autoZeroTime);
        synchronized (ML) {
            ML.wheelRevsProcessor.autoZeroPeriod = autoZeroTime;
        }
    }

    @Override
    public void addListener(WheelRevs.Listener listener) {
        wheelRevsListeners.add(listener);
    }

    @Override
    public void removeListener(WheelRevs.Listener listener) {
        wheelRevsListeners.remove(listener);
    }

    /**
     * Hook called after a time-based auto-zero sample has been published.
     */
    public abstract void onAutoZeroDetected();

    //
    // WheelRevs
    //

    public class WheelRevsProcessor extends RevsProcessor {

        /**
         * Latest wheel sample; mockNewSample does nothing while it is still null.
         */
        public WheelRevsData data;

        public WheelRevsProcessor() {
            super(WheelRevs.AUTO_ZERO, MAX_WHEEL_RPM, "Wheel");
        }

        public void add(WheelRevsPacket wheel, long timeMs) {
            // Wheel revolutions wrap at 32 bits and the event time at 16 bits.
            add(timeMs, wheel.getWheelRevs(), 0xFFFFFFFFL, wheel.getWheelRevsTicks(), 0xFFFF,
                    wheel.getWheelRevsTicksPerSecond());
        }

        @Override
        public void mockNewSample(long timeMs, boolean revsDeltaIsZero, boolean clearZeroDistance) {
            if (data == null)
                return;

            // Re-emits the last reading with a new timestamp; the two flags pass through to copy.
            data = data.copy(timeMs, revsDeltaIsZero, clearZeroDistance);

            notifyWheelRevsData(data);
        }

        @Override
        public void onData(long timeMs, final long lastReading, AngularSpeed revsPerMinute, final long revsSinceStartOfCalc,
                long deltaDeviceTimeMs) {

            final long prevAccumMs;
            if (data != null) {
                prevAccumMs = data.getAccumulationPeriodMs();
            } else {
                prevAccumMs = 0;
            }

            // The accumulation period grows by each accepted sample's device-time delta, for
            // example 5000 ms plus 1000 gives 6000; the first sample adds 0.
            final long accumPeriodMs = prevAccumMs + deltaDeviceTimeMs;

            data = new WheelRevsData(timeMs, lastReading, revsPerMinute, revsSinceStartOfCalc, accumPeriodMs);

            // The capability is registered only once a positive rpm is seen, so the zero-rpm first
            // sample never registers it.
            if (revsPerMinute.isPositive()) {
                registerCapability(Capability.CapabilityType.WheelRevs);
            }

            notifyWheelRevsData(data);
        }

    }

    //
    // CrankRevs
    //

    public class CrankRevsProcessor extends RevsProcessor {

        public CrankRevsData data;

        public CrankRevsProcessor() {
            super(CrankRevs.AUTO_ZERO, MAX_CRANK_RPM, "Crank");
        }

        public void add(long timeMs, CrankRevsPacket crank) {
            // Crank revolutions and event time both wrap at 16 bits.
            add(timeMs, crank.getCrankRevs(), 0xFFFF, crank.getCrankRevsTicks(), 0xFFFF,
                    crank.getCrankRevsTicksPerSecond());
        }

        @Override
        public void mockNewSample(long timeMs, boolean revsDeltaIsZero, boolean clearZeroDistance) {
            if (data == null)
                return;

            data = data.copy(timeMs, revsDeltaIsZero, clearZeroDistance);

            notifyCrankRevsData(data);
        }

        @Override
        public void onData(long timeMs, final long lastReading, AngularSpeed revsPerMinute, final long revsSinceStartOfCalc,
                long deltaDeviceTimeMs) {

            final long prevAccumMs;
            if (data != null) {
                prevAccumMs = data.getAccumulationPeriodMs();
            } else {
                prevAccumMs = 0;
            }

            final long accumPeriodMs = prevAccumMs + deltaDeviceTimeMs;

            data = new CrankRevsData(timeMs, (int) lastReading, revsPerMinute, revsSinceStartOfCalc, accumPeriodMs);

            if (revsPerMinute.isPositive()) {
                CrankWheelRevsHelper.this.registerCapability(Capability.CapabilityType.CrankRevs);
            }

            notifyCrankRevsData(data);
        }

        /**
         * Applies a linear correction for one product type only, for example 100 rpm becomes
         * 0.8652 * 100 + 5.2617 = 91.7817; other types pass through unchanged. Only accepted
         * samples reach it.
         */
        @Override
        public double correctRevsPerMin(double mins) {
            if (CrankWheelRevsHelper.this.getObserver().getProductType().equals(ProductType.KINETIC_IN_RIDE)) {
                return 0.8652 * mins + 5.2617;
            } else {
                return mins;
            }
        }

    }

    /**
     * Shared algorithm for both counters: subclasses give the rpm ceiling, the masks through their
     * add overloads, and onData and mockNewSample to publish results.
     */
    public abstract class RevsProcessor {

        public final Logger L;

        public final double cfgMaxRpm;

        /**
         * Both accumulators stay null until the first sample; add treats either being null as
         * uninitialised.
         */
        public CodedValueAccumulator revsAccumulator;

        public CodedTimeAccumulator deviceTimeAccumulator;

        public TimePeriod autoZeroPeriod;

        public RevsProcessor(TimePeriod autoZeroPeriod, double maxRpm, String tag) {
            this.autoZeroPeriod = autoZeroPeriod;
            this.cfgMaxRpm = maxRpm;
            this.L = new Logger("CrankWheelRevsHelper-" + tag);
        }

        public abstract void onData(long timeMs, long lastReading, AngularSpeed revsPerMinute, long revsSinceStartOfCalc,
                long deltaDeviceTimeMs);

        public abstract void mockNewSample(long timeMs, boolean revsDeltaIsZero, boolean clearZeroDistance);

        /**
         * revsMask and deviceTimeMask give the counter widths so that differences survive
         * wrap-around; ticksPerSecond converts device ticks to seconds.
         */
        public void add(long timeMs, final long revs, long revsMask, int deviceTime, final int deviceTimeMask, int ticksPerSecond) {

            if (deviceTimeAccumulator == null || revsAccumulator == null) {
                // Initialise
                revsAccumulator = new CodedValueAccumulator(revs, timeMs, revsMask);

                // Integer division truncates before scaling: with mask 0xFFFF and 1024 ticks per
                // second this is 65535 / 1024 = 63, times 1000 = 63000 ms.
                final int maxDeviceTimeMs = deviceTimeMask / ticksPerSecond * 1000;

                deviceTimeAccumulator = new CodedTimeAccumulator(maxDeviceTimeMs, ticksPerSecond, L.getTag());
                deviceTimeAccumulator.add(deviceTime, timeMs);

                // The first sample only sets the baseline, so it is published as zero rpm with no
                // accumulated revolutions or time.
                onData(timeMs, revs, AngularSpeed.ZERO, 0, 0);
            } else if (deviceTimeAccumulator.getDeviceTimeTicks() != deviceTime) {
                // A changed device time marks a new sensor event. Masking handles wrap: with the
                // crank mask 0xFFFF, a previous 65530 and a current 4 give (4 - 65530) & 0xFFFF =
                // 10 revolutions.
                final long deltaRevs = (revs - revsAccumulator.getLastValue()) & revsMask;
                final long deltaDeviceTimeTicks = (deviceTime - deviceTimeAccumulator.getDeviceTimeTicks()) & deviceTimeMask;
                final double deltaTimeSec = ((double) deltaDeviceTimeTicks) / ticksPerSecond;

                // Example: 2 revolutions over 1024 ticks at 1024 ticks per second is 1 s, so 2 / 1
                // * 60 = 120 rpm.
                final double rpm = ((double) deltaRevs / deltaTimeSec) * 60;

                // The device-time add is evaluated first, so the new device time is recorded even
                // when the rpm check then rejects the sample.
                if (deviceTimeAccumulator.add(deviceTime, timeMs) && rpm < cfgMaxRpm) {
                    revsAccumulator.registerValue(revs, timeMs);

                    final long revsSinceStartOfCalc = (revsAccumulator.getAccumulatedValue());
                    final long deltaDeviceTimeMs = deviceTimeAccumulator.getDeltaDeviceTimeMs();

                    onData(timeMs, revs, AngularSpeed.fromRpm(correctRevsPerMin(rpm)), revsSinceStartOfCalc,
                            deltaDeviceTimeMs);
                } else {
                    L.w("add spike rpm=", rpm, "deltaRevs=", deltaRevs, "deltaTimeSec=", deltaTimeSec, "resetting");
                    // A rejected sample moves the revolution baseline to the current reading, so
                    // the next delta starts here and does not include the spike.
                    revsAccumulator.adjust(revs, timeMs);
                }
            } else {
                // check if auto zero time has been reached
                if (timeMs - revsAccumulator.getLastChangeTimeMs() >= autoZeroPeriod.asMs()) {
                    // Device time is unchanged, so no new event; once the revolution value has not
                    // changed for autoZeroPeriod, a zero sample is published and the subclass hook
                    // runs.
                    L.v("add time-based auto-zero detected");
                    mockNewSample(timeMs, true, true);
                    onAutoZeroDetected();
                } else {
                    // Otherwise the last reading is repeated with a fresh timestamp.
                    mockNewSample(timeMs, false, false);
                }
            }
        }

        public long getAccumCrankRevsPeriodMs() {
            if (deviceTimeAccumulator != null) {
                return deviceTimeAccumulator.getAccumDeviceTimeMs();
            } else {
                return 0;
            }
        }

        /**
         * Identity by default; only CrankRevsProcessor overrides it.
         */
        public double correctRevsPerMin(double mins) {
            return mins;
        }
    }

}
