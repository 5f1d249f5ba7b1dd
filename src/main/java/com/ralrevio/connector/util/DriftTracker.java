package com.ralrevio.connector.util;

import com.ralrevio.common.avg.MovAvg;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Used to compare the time counted by one device with the time counted by another (used to
 * calculate relative drift rate).
 */
public class DriftTracker {

    public final long minPeriodMs;

    public final MovAvg ma1;

    public final MovAvg ma2;

    public DriftTracker() {
        this(TimePeriod.fromMin(1.0), TimePeriod.fromMin(10.0));
    }

    public DriftTracker(TimePeriod minPeriod, TimePeriod avgPeriod) {
        this.minPeriodMs = minPeriod.asMs();
        ma1 = new MovAvg(avgPeriod);
        ma2 = new MovAvg(avgPeriod);
    }

    /**
     * Returns 1 until device1's averaged window spans minPeriodMs. For example, ranges of 600000
     * ms and 600300 ms give 1.0005.
     */
    private double getDriftFactor() {
        long range1 = ma1.timeRangeMs();
        long range2 = ma2.timeRangeMs();

        // With a positive minPeriodMs this also keeps range1 from being 0 in the division.
        if (range1 < minPeriodMs) {
            return 1;
        } else {
            return range2 / (double) range1;
        }
    }

    /**
     * Add the specified time increment measured by each device.
     * @return the time range of device2 divided by that of device1, or 1 while device1's range
     * is shorter than the minimum period
     */
    public double add(long device1deltaMs, long device2deltaMs) {
        // Only the time ranges are used, so the sample value is always 0.
        ma1.add(device1deltaMs, 0.0);
        ma2.add(device2deltaMs, 0.0);
        return getDriftFactor();
    }

    /**
     * Add the specified elapsed time measured by each device.
     * @return the time range of device2 divided by that of device1, or 1 while device1's range
     * is shorter than the minimum period
     */
    public double add_Dt(long device1elapsedMs, long device2elapsedMs) {
        ma1.add_Dt(device1elapsedMs, 0.0);
        ma2.add_Dt(device2elapsedMs, 0.0);
        return getDriftFactor();
    }

    public long timeRange1Ms() {
        return ma1.timeRangeMs();
    }

    public long timeRange2Ms() {
        return ma2.timeRangeMs();
    }
}
