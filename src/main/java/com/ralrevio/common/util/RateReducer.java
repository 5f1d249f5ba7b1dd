package com.ralrevio.common.util;

import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Used to only allow a recurring event to happen so often.
 */
public class RateReducer {

    public final long mMinPeriodMs;
    public long mLastUpTimeMs;

    /**
     * @param minPeriodMs minimum time period between events.
     */
    public RateReducer(long minPeriodMs) {
        mMinPeriodMs = minPeriodMs;
    }

    /**
     * @return true if not enough time has elapsed else records the up time and returns false.
     * @see RateReducer#tooSoon(long)
     */
    public boolean tooSoon() {
        return tooSoon(TimePeriod.upTimeMs());
    }

    /**
     * @param upTimeMs current time to test.
     * @return true if not enough time has elapsed else records the up time and returns false.
     * @see TimePeriod#upTimeMs()
     */
    public boolean tooSoon(long upTimeMs) {
        // Zero means no event recorded yet, so the first call is never too soon.
        if (mLastUpTimeMs != 0) {
            long elapsedMs = upTimeMs - mLastUpTimeMs;
            if (elapsedMs < mMinPeriodMs) {
                return true;
            }
        }

        // Only allowed calls move the mark, so rejected calls do not extend the wait. With 1000
        // ms: 500 passes, 1200 is too soon, and 1600 passes.
        mLastUpTimeMs = upTimeMs;
        return false;
    }

}
