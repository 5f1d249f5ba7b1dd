package com.ralrevio.connector.util;

import com.ralrevio.common.log.Logger;

/**
 * Tracks a device timestamp given in ticks and converts it to milliseconds, anchored to the
 * system time of the last rollover.
 */
public class WFTimestamp3 {

    public long        accumDeviceTimeTicks    = 0;
    public long        lastRolloverSystemTimeMs = 0;
    public long        firstSystemTimeMs;
    public long        currentDeviceTimeMs     = 0;
    public long        lastDeviceTimeDeltaMs;      // difference between now and last time
    public int         lastDeviceTimeTicks     = 0;    // the last timestamp
    public long        lastSystemTimeMs        = 0;    // the last system time the last value was received
    public long        overflowCount           = 0;
    /**
     * Starts true, so hasRolloverOverflow reports true until the first update that is not a reset.
     */
    public boolean     overflowOccurred        = true;

    public final int rolloverTimeMs;
    public final int ticksPerSecond;
    public final Logger L;

    /**
     * Logger name gets name appended, so several instances can be told apart in the log.
     */
    public WFTimestamp3(int rolloverTimeMs, int ticksPerSecond, String name) {
        this.rolloverTimeMs = rolloverTimeMs;
        this.ticksPerSecond = ticksPerSecond;
        this.L = new Logger("WFTimestamp3-" + name);
    }

    public long getCurrentDeviceTimeMs() {
        return currentDeviceTimeMs;
    }

    /**
     * currentDeviceTimeMs is anchored to system time, so subtracting the first update's system
     * time gives elapsed ms since that update; both are 0 before any update.
     */
    public long getCurrentDeviceTimePeriodMs() {
        // return just the device timestamp since the connection started.
        return currentDeviceTimeMs - firstSystemTimeMs;
    }

    public long getLastDeviceTimeDeltaMs() {
        return lastDeviceTimeDeltaMs;
    }

    public int getLastDeviceTimeTicks() {
        return lastDeviceTimeTicks;
    }

    public boolean hasRolloverOverflow() {
        return overflowOccurred;
    }

    @Override
    public String toString() {
        return "WFTimestamp3 [currentDeviceTimeMs=" + currentDeviceTimeMs + ", overflowCount=" + overflowCount + "]";
    }

    /**
     * Update the timestamp.  If this is the first value or the delta to the previous is > rolloverTimeMs then
     * the raw device timestamp is flagged as incorrect or out of sync and the
     * current device timestamp is reset to the system time of the update.
     *
     * @param deviceTimeTicks The device timestamp.
     * @param systemTimeMs The system time of the update.
     * @return True if the raw device timestamp ticks are different to the previous ticks.
     */
    public boolean updateTimestamp(int deviceTimeTicks, long systemTimeMs) {

        final long deltaSystemTimeMs = systemTimeMs - lastSystemTimeMs;
        // Zero means no value yet; an update with systemTimeMs 0 leaves it at 0, so the next call
        // is again treated as first.
        final boolean firstValue = firstSystemTimeMs == 0;
        // The masked tick delta below can only span one 16-bit wrap, so after a gap longer than
        // rolloverTimeMs the counter is re-anchored to system time instead.
        final boolean tooLongSinceLastValue = deltaSystemTimeMs > rolloverTimeMs;

        if (firstValue || tooLongSinceLastValue) {
            lastRolloverSystemTimeMs = systemTimeMs;
            currentDeviceTimeMs = systemTimeMs;
            accumDeviceTimeTicks = 0;
            // Overwritten by deviceTimeTicks further down, so later deltas count from the reset
            // packet's ticks; the return value here compares the new ticks against 0.
            lastDeviceTimeTicks = 0;
            overflowOccurred = true;
            // Counts every reset, including the first value, so it is 1 after the first update.
            overflowCount++;

            if (firstValue)
                firstSystemTimeMs = systemTimeMs;     // the system time the first timestamp packet was received

            if (tooLongSinceLastValue)
                L.w("updateTimestamp tooLongSinceLastValue deltaSystemTimeMs=" + deltaSystemTimeMs);

        } else {

            // Wrapped difference of a 16-bit counter, e.g. last 65530 and now 4 gives 10 ticks.
            final int deltaDeviceTimeTicks = (deviceTimeTicks - lastDeviceTimeTicks) & 0xFFFF;
            final long deltaDeviceTimeMs = Math.round(deltaDeviceTimeTicks * 1000.0 / ticksPerSecond);

            accumDeviceTimeTicks += deltaDeviceTimeTicks;
            // Converting the accumulated total avoids summing rounding errors: at 1024 ticks per
            // second, 1024 one-tick updates rounded one by one would give 1024 ms instead of 1000.
            final long newDeviceTimeMs = Math.round(accumDeviceTimeTicks * 1000.0 / ticksPerSecond);

            final long newCurrentDeviceTimeMs = lastRolloverSystemTimeMs + newDeviceTimeMs;

            // Only set on this path, so after a reset it keeps its previous value.
            lastDeviceTimeDeltaMs = newCurrentDeviceTimeMs - currentDeviceTimeMs;
            currentDeviceTimeMs = newCurrentDeviceTimeMs;
            overflowOccurred = false;
        }

        lastSystemTimeMs = systemTimeMs;
        // Must be taken before lastDeviceTimeTicks is overwritten below.
        final boolean tsHasChanged = deviceTimeTicks != lastDeviceTimeTicks;
        lastDeviceTimeTicks = deviceTimeTicks;
        return tsHasChanged;
    }

    /**
     * Older variant of {@link #updateTimestamp(int, long)} which also resets the timestamp when
     * the system time delta exceeds the device time delta by more than 3 ms.
     */
    @Deprecated
    public boolean updateTimestampMurraySpecialEdition_old(int deviceTimeTicks, long systemTimeMs) {
        final long deltaSystemTimeMs = systemTimeMs - lastSystemTimeMs;
        final int deltaDeviceTimeTicks = (deviceTimeTicks - lastDeviceTimeTicks) & 0xFFFF;
        final long deltaDeviceTimeMs = Math.round(deltaDeviceTimeTicks * 1000.0 / ticksPerSecond);

        final boolean tooLongSinceLastValue = deltaSystemTimeMs > rolloverTimeMs;
        final boolean firstValue = firstSystemTimeMs == 0;

        // Also resets when the system gap exceeds the device gap by more than 3 ms, e.g. device
        // 250 ms against system 254 ms.
        final boolean mustResetTimestamp = firstValue || tooLongSinceLastValue || deltaSystemTimeMs > (deltaDeviceTimeMs + 3);
        if (mustResetTimestamp) {
            // Reset the timestamp and device ticks to 0
            accumDeviceTimeTicks = 0;
            lastRolloverSystemTimeMs = systemTimeMs;
            currentDeviceTimeMs = systemTimeMs;
            lastDeviceTimeTicks = 0;
            overflowOccurred = true;
            overflowCount++;

            if (firstValue) {
                firstSystemTimeMs = systemTimeMs;
            }
        } else {
            // Accept the timestamp sent from the peripheral device
            accumDeviceTimeTicks += deltaDeviceTimeTicks;

            final long newDeviceTimeMs = Math.round(accumDeviceTimeTicks * 1000.0 / ticksPerSecond);
            final long newCurrentDeviceTimeMs = lastRolloverSystemTimeMs + newDeviceTimeMs;
            lastDeviceTimeDeltaMs = newCurrentDeviceTimeMs - currentDeviceTimeMs;
            currentDeviceTimeMs = newCurrentDeviceTimeMs;

            overflowOccurred = false;
        }

        lastSystemTimeMs = systemTimeMs;
        final boolean tsHasChanged = deviceTimeTicks != lastDeviceTimeTicks;
        lastDeviceTimeTicks = deviceTimeTicks;
        return tsHasChanged;
     }
}
