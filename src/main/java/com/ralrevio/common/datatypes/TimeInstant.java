package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.LogCounter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A TimeInstant represents a moment in time. An instant can be stored locally as millisecondsSinceRef and only the
 * current time zone & offset is needed to derive the calendar date and time.
 */
public class TimeInstant implements Comparable<TimeInstant> {

    public static final String TAG = "TimeInstant";

    /** The number of seconds between midnight GMT on the morning of 01 Jan 2001 and midnight GMT on the morning of 01
     * Jan 1970 */
    public static final long UNIX_SEC_2001 = 978307200;

    /** The number of seconds between midnight GMT on the morning of 01 Jan 1970 and midnight GMT on the morning of 31
     * Dec 1989 */
    public static final long UNIX_SEC_1989 = 631065600;

    /** While locked, the current time advances with the device uptime instead of the system clock. */
    @SuppressWarnings("WeakerAccess")
    public static void lockTimeMs(boolean lock) {
        Log.v(TAG, "lockTimeMs lock=" + lock);
        if (lock) {
            // If already locked, the existing reference is kept, so locking twice does not restart
            // the clock. The reference is wall time minus uptime, so nowMs() continues from the
            // current wall time and then ignores system clock changes.
            if (TimeInstant.sTimeNowRefTimeMs.get() == 0) {
                long syncTimeMs = System.currentTimeMillis() - TimePeriod.upTimeMs();
                TimeInstant.sTimeNowRefTimeMs.set(syncTimeMs);
            }
        } else { // unlock
            // Locked time must be read before the reference is cleared, so that the logged delta
            // shows how far the system clock drifted while locked.
            long nowLockedMs = TimeInstant.nowMs();
            TimeInstant.sTimeNowRefTimeMs.set(0);
            long nowUnlockedMs = TimeInstant.nowMs();
            Log.v(TAG, "lockTimeMs system time change while locked deltaMs=" + (nowLockedMs - nowUnlockedMs));
        }
    }

    public static boolean isLocked() {
        // 0 is the unlocked sentinel, so a computed reference of exactly 0 would read as unlocked.
        return (sTimeNowRefTimeMs.get() != 0);
    }

    public static long sec1989_to_ms1970(long sec1989) {
        // For example, sec1989 = 0 gives 631065600000 ms.
        long unixSec1989 = sec1989 + TimeInstant.UNIX_SEC_1989;
        return unixSec1989 * 1000L;
    }

    public static long sec2001_to_ms1970(long sec2001) {
        long unixSec2001 = sec2001 + TimeInstant.UNIX_SEC_2001;
        return unixSec2001 * 1000L;
    }

    public static double ms1970_to_sec2001(long ms1970) {
        // The result is a double, so milliseconds survive as fractional seconds. For example,
        // UNIX_SEC_2001 * 1000 + 500 gives 0.5.
        return ((double) ms1970 / 1000.0) - UNIX_SEC_2001;
    }

    public static Calendar convertTimeInstantToCalendar(TimeInstant ti) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ti.asMs());
        return c;
    }

    public static TimeInstant eternity() {
        // Adding a positive period to this wraps to a negative long.
        return new TimeInstant(Long.MAX_VALUE);
    }

    public static TimeInstant prevMidnight(Calendar calendar) {
        // This mutates the caller's Calendar.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return fromCalendar(calendar);
    }

    public static TimeInstant offsetMidnight(Calendar calendar, int offset) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Days are added after zeroing the time, so Calendar handles month and year rollover. A
        // negative offset moves back.
        calendar.add(Calendar.DATE, offset);
        return fromCalendar(calendar);
    }

    /**
     * @return the next local midnight.
     */
    public static TimeInstant nextMidnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, 1);
        return fromCalendar(calendar);
    }

    /**
     * @return the most recent local midnight.
     */
    public static TimeInstant prevMidnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return fromCalendar(calendar);
    }

    /**
     * TimeInstant now, optionally locked (see {@link #lockTimeMs(boolean)}).
     */
    public static TimeInstant now() {
        return new TimeInstant(TimeInstant.nowMs());
    }

    public static TimeInstant fromCalendar(Calendar calendar) {
        return fromMs(calendar.getTimeInMillis());
    }

    public static TimeInstant fromDate(Date date) {
        return fromMs(date.getTime());
    }

    /**
     * TimeInstant represented by a given number of milliseconds since reference.
     * 
     * @param ms
     *             the milliseconds since reference.
     * @return the TimeInstant.
     */
    public static TimeInstant fromMillisecondsSinceRef(long ms) {
        return new TimeInstant(ms);
    }

    /**
     * TimeInstant represented by a given number of milliseconds since reference.
     * 
     * @param ms
     *             the milliseconds since reference.
     * @return the TimeInstant.
     */
    public static TimeInstant fromMs(long ms) {
        return new TimeInstant(ms);
    }

    public static TimeInstant fromSecondsSinceRef(double seconds) {
        // The cast truncates toward zero: 1.9999 s gives 1999 ms.
        return new TimeInstant((long) (seconds * 1000));
    }

    /**
     * TimeInstant represented by a given number of seconds since reference.
     * 
     * @param seconds
     *             the seconds since reference.
     * @return the TimeInstant.
     */
    public static TimeInstant fromSecondsSinceRef(long seconds) {
        return new TimeInstant(seconds * 1000L);
    }

    public static TimeInstant fromDaysSinceRef(double days) {
        // Every day is taken as exactly 86400000 ms, with no DST adjustment.
        return new TimeInstant((long) (days * 86400000.0));
    }

    public static TimeInstant fromString(String fmt, String dateString) {
        // Locale.US keeps month and day names parseable whatever the device locale.
        return fromString(new SimpleDateFormat(fmt, Locale.US), dateString);
    }

    public static TimeInstant fromString(SimpleDateFormat sdf, String dateString) {
        try {
            // Any parse failure, including a null string, returns null, so callers must check the
            // result.
            return fromDate(sdf.parse(dateString));
        } catch (Exception e) {
            return null;
        }
    }

    public static TimeInstant fromString(String fmt, String dateString, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.US);
        sdf.setTimeZone(tz);
        return fromString(sdf, dateString);
    }

    /** The underlying ms since ref. */
    public final long mMillisecondsSinceRef;

    public TimeInstant mPreviousMidnight;

    public TimeInstant(long millisecondsSinceRef) {
        sAllocCounter.increment();
        this.mMillisecondsSinceRef = millisecondsSinceRef;
    }

    /**
     * Returns an offset TimeInstant.
     * 
     * @param rhs
     *             the TimePeriod to add.
     * @return the new TimeInstant.
     */
    public TimeInstant add(TimePeriod rhs) {
        long result = mMillisecondsSinceRef + rhs.asMs();
        return new TimeInstant(result);
    }

    public TimeInstant addMs(long ms) {
        long result = mMillisecondsSinceRef + ms;
        return new TimeInstant(result);
    }

    public Calendar asCalandar() {
        return convertTimeInstantToCalendar(this);
    }

    public Date asDate() {
        return new Date(mMillisecondsSinceRef);
    }

    public double asDaysSinceRef() {
        return (double) mMillisecondsSinceRef / 86400000.0;
    }

    public double asHoursSinceRef() {
        return (double) mMillisecondsSinceRef / 3600000.0;
    }

    public long asMillisecondsSinceRef() {
        return mMillisecondsSinceRef;
    }

    public double asMinutesSinceRef() {
        return (double) mMillisecondsSinceRef / 60000.0;
    }

    /**
     * Similar to {@link #getMillisecondsSinceRef()} but make it clear it returns an epoch TimeInstant (ms1970).
     */
    public long asMs() {
        return mMillisecondsSinceRef;
    }

    public double asSecondsSince2001Ref() {
        return TimeInstant.ms1970_to_sec2001(mMillisecondsSinceRef);
    }

    public double asSecondsSinceRef() {
        return (double) mMillisecondsSinceRef / 1000.0;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (TimeInstant.class != obj.getClass())
            return false;
        TimeInstant other = (TimeInstant) obj;
        return mMillisecondsSinceRef == other.mMillisecondsSinceRef;
    }

    public String format(SimpleDateFormat sdf) {
        return sdf.format(new Date(mMillisecondsSinceRef));
    }

    public TimePeriod getAge() {
        return TimePeriod.fromMs(getAgeMs());
    }

    /**
     * Returns the number of midnights SINCE (rather than between) this instant and now.
     */
    public long getAgeInMidnights() {
        return getAgeInMidnights(TimeInstant.now());
    }

    /**
     * Returns the age in years represented by this TimeInstant.
     */
    public int getAgeInYears() {
        int offset;
        Calendar dob = this.asCalandar();
        Calendar today = Calendar.getInstance();

        // A future date gives age 0 rather than a negative one.
        if (dob.after(today)) {
            return 0; // Can't be born in the future
        }

        int yearDiff = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        int monthNow = today.get(Calendar.MONTH);
        int monthBirth = dob.get(Calendar.MONTH);
        // If the birthday has not come yet this year, one is subtracted. A 29 Feb birthday counts
        // from 1 Mar in non-leap years.
        if (monthNow < monthBirth) {
            offset = -1;
        } else if (monthNow == monthBirth) {
            int dayOfMonthNow = today.get(Calendar.DAY_OF_MONTH);
            int dayOfMonthBirth = dob.get(Calendar.DAY_OF_MONTH);
            offset = (dayOfMonthNow < dayOfMonthBirth) ? -1 : 0;
        } else {
            offset = 0;
        }

        return (yearDiff + offset);
    }

    public long getAgeMs() {
        return TimeInstant.nowMs() - mMillisecondsSinceRef;
    }

    @Deprecated
    public long getMillisecondsSinceRef() {
        return mMillisecondsSinceRef;
    }

    /**
     * Returns the number of days BETWEEN this instant and now.
     * 
     * @param now
     */
    public long getAgeInMidnights(TimeInstant now) {
        final TimeZone tz = TimeZone.getDefault();

        // The offset at each instant, DST included, shifts both values into local days before
        // truncation. The difference is therefore the number of local midnights crossed. For
        // example, at UTC+2, 23:30 local and 00:30 local the next day are one apart.
        final double tzOffsetDays1 = tz.getOffset(now.asMs()) / 86400000.0;
        final long daysSinceRef1 = (long) (now.asDaysSinceRef() + tzOffsetDays1);

        final double tzOffsetDays2 = tz.getOffset(asMs()) / 86400000.0;
        final long daysSinceRef2 = (long) (asDaysSinceRef() + tzOffsetDays2);

        return daysSinceRef1 - daysSinceRef2;
    }

    public TimeInstant getNextMidnight() {
        return offsetMidnight(asCalandar(), 1);
    }

    public int getOffsetFromUtcSecs() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(mMillisecondsSinceRef) / 1000;
    }

    public TimeInstant getPreviousMidnight() {
        Calendar calendar = asCalandar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return fromCalendar(calendar);
    }

    /**
     * Get the week of the calendar year. Wrapper around {@link Calendar#get(int)}
     *
     * @param firstDayOfWeek
     *             one of the day of the week constants: {@link Calendar#SUNDAY},
     *             {@link Calendar#MONDAY}, {@link Calendar#TUESDAY} or {@link Calendar#WEDNESDAY}.
     *             If 0 uses Calendar.get(WEEK_OF_YEAR) to get the week.
     * @return week of the calendar year
     */
    public int getWeekOfYear(int firstDayOfWeek) {
        // 0 leaves the Calendar's locale default first day of week.
        if (firstDayOfWeek != 0) {
            Calendar calendar = convertTimeInstantToCalendar(this);
            calendar.setFirstDayOfWeek(firstDayOfWeek);
            return calendar.get(Calendar.WEEK_OF_YEAR);
        } else {
            return asCalandar().get(Calendar.WEEK_OF_YEAR);
        }
    }

    public int getYear() {
        return asCalandar().get(Calendar.YEAR);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // This is the same fold as Long.hashCode.
        result = prime * result + (int) (mMillisecondsSinceRef ^ (mMillisecondsSinceRef >>> 32));
        return result;
    }

    /**
     * Returns true if the TimeInstant is in the future.
     */
    public boolean isInFuture() {
        return mMillisecondsSinceRef > TimeInstant.nowMs();
    }

    /**
     * Rounds the time instant to the nearest second.
     */
    public TimeInstant nearestSecond() {
        // Math.round(double) returns long, which selects the long overload. Halves round up: 1500
        // ms gives 2000, and -1500 ms gives -1000.
        return TimeInstant.fromSecondsSinceRef(Math.round(asSecondsSinceRef()));
    }

    public TimeInstant subtract(TimePeriod rhs) {
        long result = mMillisecondsSinceRef - rhs.asMs();
        return new TimeInstant(result);
    }

    public TimeInstant subtractMs(long ms) {
        long result = mMillisecondsSinceRef - ms;
        return new TimeInstant(result);
    }

    @Override
    public String toString() {
        // SimpleDateFormat is not thread-safe, so the shared instance is locked.
        synchronized (TimeInstant.TO_STRING_FMT) {
            return format(TimeInstant.TO_STRING_FMT) + " (" + mMillisecondsSinceRef + ")";
        }
    }

    /** Never use this format string outside of this object & the toString(); all access must be synchronized. */
    public static final SimpleDateFormat TO_STRING_FMT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

    /** Reference time used by nowMs() while locked; 0 when unlocked. */
    public static final AtomicLong sTimeNowRefTimeMs = new AtomicLong(0);

    public static final LogCounter sAllocCounter = new LogCounter("TimeInstant", 100);

    /**
     * Declared after sAllocCounter because the constructor increments it during static init.
     */
    public static final TimeInstant ZERO = new TimeInstant(0L);

    public static long nowMs() {
        long refTimeMs = TimeInstant.sTimeNowRefTimeMs.get();
        // 0 means unlocked, so the plain system clock is used.
        if (refTimeMs == 0)
            return System.currentTimeMillis();
        return (refTimeMs + TimePeriod.upTimeMs());
    }

    @Override
    public int compareTo(TimeInstant another) {
        return Long.compare(mMillisecondsSinceRef, another.mMillisecondsSinceRef);
    }

    public static class DateTimeStyle {
        public static final int FULL = DateFormat.FULL; // Tuesday, April 12, 1952 AD or 3:30:42pm PST
        public static final int LONG = DateFormat.LONG; // January 12, 1952 or 3:30:32pm
        public static final int MEDIUM = DateFormat.MEDIUM; // Jan 12 1952
        public static final int SHORT = DateFormat.SHORT; // 12/13/52 or 3:30pm

        @Retention(RetentionPolicy.SOURCE)
        public @interface DateTimeStyleEnum {}
    }

    public String format(String fmt) {
        // This uses the default locale, unlike fromString, so text with names may not parse back
        // through fromString.
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.getDefault());
        return sdf.format(new Date(mMillisecondsSinceRef));
    }

    /**
     * @param dateStyle use one of the DateTimeStyle constants. If null timeStyle is required.
     * @param timeStyle use one of the DateTimeStyle constants. If null dateStyle is required.
     * @return the formatted calendar date & time string, may be empty if neither style supplied.
     */
    public String format(@DateTimeStyle.DateTimeStyleEnum Integer dateStyle, @DateTimeStyle.DateTimeStyleEnum Integer timeStyle) {
        // Both styles give date and time. Either alone gives just that part. Neither gives an
        // empty string.
        if (dateStyle != null && timeStyle != null) {
            DateFormat format = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
            return format.format(asDate());
        } else if (dateStyle != null) {
            DateFormat format = DateFormat.getDateInstance(dateStyle);
            return format.format(asDate());
        } else if (timeStyle != null) {
            DateFormat format = DateFormat.getTimeInstance(timeStyle);
            return format.format(asDate());
        } else {
            return "";
        }
    }

    public String format(String fmt, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.getDefault());
        sdf.setTimeZone(tz);
        return sdf.format(new Date(mMillisecondsSinceRef));
    }

}
