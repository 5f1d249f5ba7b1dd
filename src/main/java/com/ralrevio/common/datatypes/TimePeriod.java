/*
 * Durations are stored as one non-negative millisecond count. Every factory converts its input
 * (days, hours, minutes or seconds as doubles, or raw milliseconds) and goes through the
 * constructor, which takes the absolute value and increments an allocation counter. Arithmetic
 * such as add, subtract and fromAdditionOf returns new instances. Uptime helpers turn a monotonic
 * clock reading into elapsed durations. Text comes either from formatMs's compact h/m/s/ms form or
 * from formatMilliseconds, which fills bracketed tokens in a caller's pattern; the format
 * overloads pick a pattern by comparing against the MINUTE, HOUR, _10HOUR and DAY constants.
 */
package com.ralrevio.common.datatypes;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.LogCounter;

import java.util.concurrent.TimeUnit;

import unnamed.StringHelpers;

/**
 * An immutable non-negative TimePeriod with ms accuracy.
 */
public class TimePeriod {
    @NonNull
    public static final String TAG = "TimePeriod";

    /**
     * Declared before ZERO and the other constants because static fields initialize in textual
     * order and the constructor increments this counter; placed below them it would still be null
     * while those constants are built.
     */
    public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);

    @NonNull
    public static final TimePeriod ZERO = fromMs(0);

    @NonNull
    public static final TimePeriod DAY = fromDays(1);

    @NonNull
    public static final TimePeriod HOUR = fromHours(1);

    @NonNull
    public static final TimePeriod _10HOUR = fromHours(10);

    /**
     * Built from Long.MAX_VALUE milliseconds, so it compares greater than or equal to every other
     * instance.
     */
    @NonNull
    public static final TimePeriod MAX = fromMs(Long.MAX_VALUE);

    @NonNull
    public static final TimePeriod MINUTE = fromMinutes(1);

    @NonNull
    public static final TimePeriod SECOND = fromSeconds(1);

    public static int compare(@NonNull TimePeriod tp1, @NonNull TimePeriod tp2) {
        return Long.compare(tp1.mMilliseconds, tp2.mMilliseconds);
    }

    /**
     * Returns a newly created {@link TimePeriod} which represents the absolute time span between begin and end.
     */
    @NonNull
    public static TimePeriod between(@NonNull TimeInstant begin, @NonNull TimeInstant end) {
        // The absolute difference makes argument order irrelevant: begin at 5000 ms and end at
        // 2000 ms give the same 3000 ms as the reverse.
        return fromMs(Math.abs(begin.asMillisecondsSinceRef() - end.asMillisecondsSinceRef()));
    }

    /**
     * Returns a newly created {@link TimePeriod} which represents the absolute time span between startUpTimeMs and endUpTimeMs.
     */
    @NonNull
    public static TimePeriod betweenMilliseconds(long startUpTimeMs, long endUpTimeMs) {
        return fromMs(Math.abs(startUpTimeMs - endUpTimeMs));
    }

    @NonNull
    public static String formatMilliseconds(long ms, @NonNull String pattern) {
        // Totals are whole counts of the full duration, while the OfDay/OfHour/OfMinute values
        // wrap; for 3723045 ms hours=1, minutes=62, minutesOfHour=2, seconds=3723 and
        // secondsOfMinute=3.
        long days = TimeUnit.MILLISECONDS.toDays(ms);
        long hours = TimeUnit.MILLISECONDS.toHours(ms);
        long hoursOfDay = TimeUnit.MILLISECONDS.toHours(ms) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(ms);
        long minutesOfHour = TimeUnit.MILLISECONDS.toMinutes(ms) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(ms);
        long secondsOfMinute = TimeUnit.MILLISECONDS.toSeconds(ms) % 60;
        // Sub-second parts: mixos is the milliseconds 0 to 999, xx the hundredths and x the
        // tenths; 3723045 ms gives 45, 4 and 0.
        long mixos = ms % 1000;
        long xx = mixos / 10;
        long x = mixos / 100;

        // Upper-case tokens print totals and lower-case ones print the wrapped component, with
        // doubled letters zero-padded; for 3723045 ms the pattern [HH]:[mm]:[ss].[xxx] yields
        // 01:02:03.045, while [M] yields 62. Unrecognised tokens stay in the text unchanged.
        return pattern.replace("[D]", days + "")
                .replace("[HH]", pad2(hours))
                .replace("[H]", hours + "")
                .replace("[hh]", pad2(hoursOfDay)) // 03
                .replace("[h]", hoursOfDay + "") // 3
                .replace("[MM]", pad2(minutes))
                .replace("[M]", minutes + "")
                .replace("[mm]", pad2(minutesOfHour))
                .replace("[m]", minutesOfHour + "")
                .replace("[SS]", pad2(seconds))
                .replace("[S]", seconds + "")
                .replace("[ss]", pad2(secondsOfMinute))
                .replace("[s]", secondsOfMinute + "")
                .replace("[xxx]", pad3(mixos))
                .replace("[xx]", pad2(xx))
                .replace("[x]", x + "");
    }

    @NonNull
    public static String formatMs(long ms) {
        // The sign is dropped, so -1500 formats the same as 1500, as 1s500ms.
        ms = Math.abs(ms);
        StringBuilder sb = new StringBuilder();

        // Each unit is printed only when reached and its remainder is carried down, so zero units
        // in between are skipped: 3600500 ms gives 1h500ms.
        if (ms >= DateUtils.HOUR_IN_MILLIS) {
            long hour = ms / DateUtils.HOUR_IN_MILLIS;
            ms %= DateUtils.HOUR_IN_MILLIS;
            sb.append(hour).append("h");
        }

        if (ms >= DateUtils.MINUTE_IN_MILLIS) {
            long min = ms / DateUtils.MINUTE_IN_MILLIS;
            ms %= DateUtils.MINUTE_IN_MILLIS;
            sb.append(min).append("m");
        }

        if (ms >= DateUtils.SECOND_IN_MILLIS) {
            long sec = ms / DateUtils.SECOND_IN_MILLIS;
            ms %= DateUtils.SECOND_IN_MILLIS;
            sb.append(sec).append("s");
        }

        // Milliseconds are appended when nonzero, or when nothing else was written, so that 0
        // renders as 0ms rather than an empty string.
        if (ms > 0 || sb.length() == 0) {
            sb.append(ms).append("ms");
        }

        return sb.toString().trim();
    }

    /**
     * @return A newly created TimePeriod of the additions of <code>args</code>.
     */
    @NonNull
    public static TimePeriod fromAdditionOf(@NonNull TimePeriod... args) {
        // An empty argument list yields a zero period.
        long milliseconds = 0;
        for (TimePeriod arg : args) {
            milliseconds += arg.asMilliseconds();
        }
        return new TimePeriod(milliseconds);
    }

    @NonNull
    public static TimePeriod fromDays(double days) {
        // The long cast truncates toward zero, so fractional milliseconds are lost; fromDays(0.5)
        // is 43200000 ms.
        return new TimePeriod((long) (days * DateUtils.DAY_IN_MILLIS));
    }

    @NonNull
    public static TimePeriod fromHours(double hours) {
        return new TimePeriod((long) (hours * DateUtils.HOUR_IN_MILLIS));
    }

    @NonNull
    public static TimePeriod fromMilliseconds(long milliseconds) {
        return new TimePeriod(milliseconds);
    }

    @NonNull
    public static TimePeriod fromMin(double minutes) {
        return new TimePeriod((long) (minutes * DateUtils.MINUTE_IN_MILLIS));
    }

    @NonNull
    public static TimePeriod fromMinutes(double minutes) {
        return new TimePeriod((long) (minutes * DateUtils.MINUTE_IN_MILLIS));
    }

    @NonNull
    public static TimePeriod fromMs(long milliseconds) {
        return new TimePeriod(milliseconds);
    }

    @NonNull
    public static TimePeriod fromSeconds(double seconds) {
        // fromSeconds(0.0015) gives 1 ms, because 1.5 is truncated.
        return new TimePeriod((long) (seconds * DateUtils.SECOND_IN_MILLIS));
    }

    @NonNull
    public static String pad2(long val) {
        // Values of 10 and above come back unpadded, so pad2(7) is 07 and pad2(123) is 123.
        if (val < 10) {
            return StringHelpers.concatStringLong("0", val);
        } else {
            return StringHelpers.concatStringLong("", val);
        }
    }

    @NonNull
    public static String pad3(long val) {
        // pad3(5) is 005, pad3(45) is 045 and pad3(450) is 450.
        if (val < 10) {
            return StringHelpers.concatStringLong("00", val);
        } else if (val < 100) {
            return StringHelpers.concatStringLong("0", val);
        } else {
            return StringHelpers.concatStringLong("", val);
        }
    }

    /**
     * @return <code>tp1 - tp2</code>
     */
    @NonNull
    public static TimePeriod subtract(@NonNull TimePeriod tp1, @NonNull TimePeriod tp2) {
        // The constructor takes the absolute value, so the result is the size of the difference:
        // 2000 ms minus 5000 ms gives 3000 ms.
        return new TimePeriod(tp1.mMilliseconds - tp2.mMilliseconds);
    }

    /**
     * @return {@link TimePeriod} from startUpTimeMs to the current uptime.
     * @throws IllegalArgumentException if startUpTimeMs is after current time.
     */
    @NonNull
    public static TimePeriod upTimeElapsed(long startUpTimeMs) {
        return fromMs(upTimeElapsedMs(startUpTimeMs));
    }

    /**
     * @return ms from startUpTimeMs to the current uptime.
     * @throws IllegalArgumentException if startUpTimeMs is after current time.
     */
    public static long upTimeElapsedMs(long startUpTimeMs) {
        // A single clock read serves both the check and the subtraction, so the returned value
        // matches the one that was tested.
        long upTimeMs = upTimeMs();
        if (startUpTimeMs > upTimeMs) {
            throw new IllegalArgumentException("upTimeMs=" + upTimeMs + " previousUpTimeMs=" + startUpTimeMs);
        } else {
            return upTimeMs - startUpTimeMs;
        }
    }

    /**
     * @return If the specified up time ms has exceeded durationMs since previousUpTimeMs.
     *
     * @throws IllegalArgumentException if previousUpTimeMs is after current time.
     */
    public static boolean upTimeHasElapsed(long previousUpTimeMs, long durationMs) {
        // The test is inclusive: exactly durationMs elapsed counts as elapsed.
        return upTimeElapsedMs(previousUpTimeMs) >= durationMs;
    }

    /**
     * This is the ONLY method which reads the system clock.
     *
     * @return the current uptime in ms.
     */
    public static long upTimeMs() {
        // System.nanoTime is monotonic with an arbitrary origin, so these values are meaningful
        // only as differences within one run; integer division truncates to whole milliseconds.
        return System.nanoTime() / 1000000;
    }

    public final long mMilliseconds;

    public TimePeriod(long millisecond) {
        sAllocCounter.increment();

        // Negative inputs are folded to their magnitude here, which keeps every instance
        // non-negative; all factories and arithmetic pass through this line.
        this.mMilliseconds = Math.abs(millisecond);
    }

    /**
     * @return A newly created TimePeriod that is <code>this + milliseconds</code>.
     */
    @NonNull
    public TimePeriod add(long milliseconds) {
        // A negative argument shrinks the period, and the constructor's absolute value turns an
        // overshoot positive: 1000 plus -3000 gives 2000 ms.
        return TimePeriod.fromMs(this.mMilliseconds + milliseconds);
    }

    public double asDays() {
        return this.mMilliseconds / (double) DateUtils.DAY_IN_MILLIS;
    }

    public double asHours() {
        return this.mMilliseconds / (double) DateUtils.HOUR_IN_MILLIS;
    }

    public long asMilliseconds() {
        return this.mMilliseconds;
    }

    public double asMin() {
        return this.mMilliseconds / (double) DateUtils.MINUTE_IN_MILLIS;
    }

    public double asMinutes() {
        return this.mMilliseconds / (double) DateUtils.MINUTE_IN_MILLIS;
    }

    public long asMs() {
        return this.mMilliseconds;
    }

    public double asSeconds() {
        return this.mMilliseconds / (double) DateUtils.SECOND_IN_MILLIS;
    }

    /**
     * Microseconds as a double, with no precision finer than the stored milliseconds.
     */
    public double asUs() {
        return this.mMilliseconds * 1000.0;
    }

    /**
     * @return <code>-1</code> if this time happens before the other; returns <code>0</code> if they are equal; returns <code>1</code> if this is time happens
     *         after the other.
     */
    public int compare(@NonNull TimePeriod other) {
        return compare(this, other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The class must match exactly, so an instance of a subclass never equals a TimePeriod.
        if (!TimePeriod.class.equals(o.getClass())) return false;
        final TimePeriod other = (TimePeriod) o;
        return this.mMilliseconds == other.mMilliseconds;
    }

    public String format(String pattern) {
        return formatMilliseconds(this.asMilliseconds(), pattern);
    }

    /**
     * @return formatted with patternAboveMinute if at least a minute, otherwise with patternBelowMinute.
     */
    @NonNull
    public String format(@NonNull String patternAboveMinute, @NonNull String patternBelowMinute) {
        // 60000 ms or more picks the first pattern; 59999 ms uses patternBelowMinute.
        if (compare(MINUTE) >= 0) {
            return format(patternAboveMinute);
        } else {
            return format(patternBelowMinute);
        }
    }

    /**
     * @return formatted with the first non-null pattern whose threshold (day, 10 hours, hour, minute) is reached, otherwise with patternSecond.
     */
    @NonNull
    public String format(@Nullable String patternDay, @Nullable String pattern10Hour, @Nullable String patternHour, @Nullable String patternMinute,
                         @NonNull String patternSecond) {
        // Thresholds are tested from largest down and a null pattern skips its tier. A 2-hour
        // period with patternHour set uses patternHour; with patternHour null it falls to
        // patternMinute.
        if (patternDay != null && compare(DAY) >= 0) {
            return format(patternDay);
        } else if (pattern10Hour != null && compare(_10HOUR) >= 0) {
            return format(pattern10Hour);
        } else if (patternHour != null && compare(HOUR) >= 0) {
            return format(patternHour);
        } else if (patternMinute != null && compare(MINUTE) >= 0) {
            return format(patternMinute);
        } else {
            return format(patternSecond);
        }
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long, which matches equals comparing only
        // mMilliseconds.
        return 31 + (int) (mMilliseconds ^ (mMilliseconds >>> 32));
    }

    public boolean isPositive() {
        return mMilliseconds > 0;
    }

    public boolean isZero() {
        return this.mMilliseconds == 0;
    }

    public TimePeriod nearestSecond() {
        // Rounds half up to whole seconds: 1500 ms becomes 2000 ms and 1499 ms becomes 1000 ms.
        return fromSeconds(Math.round(asSeconds()));
    }

    /**
     * @return e.g. 1h5m59s123ms.
     */
    @Override
    @NonNull
    public String toString() {
        return formatMs(mMilliseconds);
    }

    /**
     * @return A newly created TimePeriod that is <code>this + other</code>.
     */
    @NonNull
    public TimePeriod add(@NonNull TimePeriod other) {
        return TimePeriod.fromMs(this.mMilliseconds + other.mMilliseconds);
    }

}
