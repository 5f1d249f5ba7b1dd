package com.ralrevio.connector.util.ant;

import androidx.annotation.NonNull;

import com.ralrevio.common.datatypes.TimeInstant;

import java.util.concurrent.TimeUnit;

import unnamed.Timestamp;

/**
 * ANT+ time handling
 */
public class ANTTime {
    /**
     * ANT+ carries timezone offsets in whole 15-minute steps, so one unit is 15 minutes and 4
     * units are one hour.
     */
    public static final int MINUTES_IN_TIMEZONE_OFFSET_UNITS = 15; // timezones measured in units of 15 minutes

    /**
     * Offset in ms between the Unix epoch and the ANT+ time reference, which ANT+ times count from
     * in seconds.
     */
    public static final long ANTPLUS_TIME_REFERENCE_OFFSET_MS = 631065600000L; // Dec 1989

    /**
     * long representing Epoch offset in sec
     */
    public static long currentAntPlusTime() {
        return toAntPlusTime(TimeInstant.nowMs());
    }

    /**
     * ANT+ date time of now
     */
    public static Timestamp currentDateTime() {
        return toDateTime(TimeInstant.nowMs());
    }

    /**
     * @param dateTimeMs UTC timeMs
     * @return long representing Epoch offset in sec
     */
    public static long toAntPlusTime(long dateTimeMs) {
        // Integer division drops sub-second parts toward zero, e.g.
        // ANTPLUS_TIME_REFERENCE_OFFSET_MS + 1500 gives 1, and a time 1500 ms before the reference
        // gives -1.
        return ((dateTimeMs - ANTPLUS_TIME_REFERENCE_OFFSET_MS) / 1000);
    }

    /**
     * @param antPlusTime long representing Epoch offset in sec
     * @return UTC timeMs
     */
    public static long toUnixTime(long antPlusTime) {
        // Inverse of toAntPlusTime, but only to whole seconds: an input of 1 gives the reference
        // plus 1000 ms, and any milliseconds dropped earlier are not recovered.
        return ANTPLUS_TIME_REFERENCE_OFFSET_MS + (antPlusTime * 1000);
    }

    /**
     * @param dateTime UTC timeMs
     * @return ANT+ date time for the given time
     */
    public static Timestamp toDateTime(long dateTime) {
        long antTime = toAntPlusTime(dateTime);
        return new Timestamp(antTime);
    }

    /**
     * @param minutes optional UTC offset in minutes
     * @return optional UTC offset in minutes scaled to ANT+ protocol units
     */
    public static int toAntPlusTimezoneOffset(int minutes) {
        // Truncates toward zero, so offsets that are not a multiple of 15 lose the rest, e.g. 330
        // gives 22 and 50 gives 3.
        int units = minutes / MINUTES_IN_TIMEZONE_OFFSET_UNITS;
        return units;
    }

    /**
     * @param units optional UTC offset in minutes scaled to ANT+ protocol units
     * @return optional UTC offset in minutes
     */
    public static int toTimezoneOffsetMinutes(int units) {
        // 22 units gives 330 minutes, but 3 units gives 45, so 50 minutes does not survive a round
        // trip.
        int minutes = units * MINUTES_IN_TIMEZONE_OFFSET_UNITS;
        return minutes;
    }

    /**
     * @param time instant whose UTC offset is used
     * @return optional UTC offset in minutes scaled to ANT+ protocol units
     */
    public static int toAntPlusTimezoneOffset(@NonNull TimeInstant time) {
        int offsetSec = time.getOffsetFromUtcSecs();
        // Seconds become whole minutes first, e.g. 19800 s gives 330 min, then 22 units.
        int offsetMin = (int)TimeUnit.SECONDS.toMinutes(offsetSec);
        return toAntPlusTimezoneOffset(offsetMin);
    }
}
