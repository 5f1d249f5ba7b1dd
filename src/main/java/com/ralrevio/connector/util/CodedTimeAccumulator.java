/*
 * Turns a 16-bit device tick counter into device time in milliseconds and adds it up, checking
 * each reading against the local time it arrived at. Under the ML lock, add compares each reading
 * with the previous one and marks it valid only when the ticks changed, the gap is within the
 * rollover time, and the device and local deltas agree within ten seconds. The getters read the
 * same locked state.
 */
package com.ralrevio.connector.util;

import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

public class CodedTimeAccumulator {

    public final Logger L;

    public final MustLock ML = new MustLock();

    public final int mRolloverTimeMs;

    public final int mTicksPerSecond;

    public CodedTimeAccumulator(int rolloverTimeMs, int ticksPerSecond, String tag) {
        mRolloverTimeMs = rolloverTimeMs;
        mTicksPerSecond = ticksPerSecond;
        L = new Logger(StringHelpers.concatTwoStrings("CodedTimeAccumulator-", tag));
    }

    public boolean add(int valueInTicks, long atMs) {
        synchronized (ML) {
            long deltaSystemTimeMs = atMs - ML.systemTimeMs;
            boolean tooLongSinceLastValue = deltaSystemTimeMs > mRolloverTimeMs;

            // The first reading only sets the baseline and is never valid.
            if (!ML.initialized) {
                ML.initialized = true;
                ML.systemTimeMs = atMs;
                ML.deviceTimeTicks = valueInTicks;
                ML.valid = false;
            } else if (ML.deviceTimeTicks == valueInTicks) {
                L.v("add ignoring deltaDeviceTimeRawMs 0");
                ML.valid = false;
            } else if (tooLongSinceLastValue) {
                L.e("add tooLongSinceLastValue deltaSystemTimeMs=" + deltaSystemTimeMs);
                ML.systemTimeMs = atMs;
                ML.deviceTimeTicks = valueInTicks;
                ML.valid = false;
            } else {
                long deltaSystemTimeMsLong = deltaSystemTimeMs;
                // device ticks roll over at 16 bits
                long deltaDeviceTimeTicks = 0x0FFFF & (valueInTicks - ML.deviceTimeTicks);
                long deltaDeviceTimeMs = Math.round((deltaDeviceTimeTicks * 1000d) / mTicksPerSecond);

                long deltaDeltasMs = Math.abs(deltaDeviceTimeMs - deltaSystemTimeMsLong);

                // A gap between device and local time of more than ten seconds resets the baseline
                // instead of adding a doubtful delta.
                if (deltaDeltasMs > 10000) {
                    L.e("add deltaDeltasMs too big ", deltaDeltasMs);
                    ML.systemTimeMs = atMs;
                    ML.deviceTimeTicks = valueInTicks;
                    ML.valid = false;
                } else {
                    ML.deltaDeviceTimeMs = deltaDeviceTimeMs;
                    ML.accumDeviceTimeMs += ML.deltaDeviceTimeMs;
                    ML.systemTimeMs = atMs;
                    ML.deviceTimeTicks = valueInTicks;
                    ML.valid = true;
                }
            }
            return ML.valid;
        }
    }

    public long getAccumDeviceTimeMs() {
        synchronized (ML) {
            return ML.accumDeviceTimeMs;
        }
    }

    public long getDeltaDeviceTimeMs() {
        synchronized (ML) {
            return ML.deltaDeviceTimeMs;
        }
    }

    public int getDeviceTimeTicks() {
        synchronized (ML) {
            return ML.deviceTimeTicks;
        }
    }

    public boolean isValid() {
        synchronized (ML) {
            return ML.valid;
        }
    }

    public static class MustLock {

        public boolean initialized;

        public long systemTimeMs = 0;

        public int deviceTimeTicks = 0;

        public long deltaDeviceTimeMs;

        public long accumDeviceTimeMs;

        public boolean valid = false;

        private MustLock() {
        }
    }
}
