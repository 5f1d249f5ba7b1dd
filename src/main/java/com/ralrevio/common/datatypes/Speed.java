/*
 * Holds one speed as a double of meters per second and converts it to and from kilometers per
 * hour, miles per hour, meters per minute, feet per minute and running pace. Static helpers do the
 * unit arithmetic, factories feed their result into the one constructor, and the `as` getters run
 * the same helpers in reverse. Every construction, including the `ZERO` constant, increments the
 * shared allocation counter. Equality, hashing and ordering all work on the exact bits of the
 * stored double.
 */
package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;
import java.util.Locale;

import unnamed.StringHelpers;

/**
 * Speed. Internally meters per second.
 */
public class Speed implements Comparable<Speed> {

    /**
     * 3.6 is 3600 s per hour over 1000 m per km, so 10 m/s gives 36 kph.
     */
    public static double mps_to_kph(double mps) {
        return mps * 3.6;
    }

    /**
     * 100 kph gives 62.1371 mph.
     */
    public static double kph_to_mph(double kph) {
        return kph * 0.621371;
    }

    @Deprecated
    public static double convertMetersPerSecondToKilometersPerHour(double mps) {
        return mps * 3.6;
    }

    @Deprecated
    public static double convertKilometersPerHourToMilesPerHour(double kph) {
        return kph * 0.621371;
    }

    public static double mph_to_kph(double mph) {
        return mph * 1.60934;
    }

    /**
     * Inverse of mps_to_kph: 36 kph gives 10 m/s.
     */
    public static double kph_to_mps(double kph) {
        return kph / 3.6;
    }

    @Deprecated
    public static double convertMilesPerHourToKilometersPerHour(double mph) {
        return mph * 1.60934;
    }

    @Deprecated
    public static double convertMilesPerHourToMetersPerSecond(double mph) {
        // Divides by the mph-per-mps factor, the same result as mph_to_mps, not the 1.60934 chain
        // used by mph_to_kph.
        return mph / 2.23693629;
    }

    public static double mps_to_mph(double mps) {
        return mps * 2.23693629;
    }

    @Deprecated
    public static double convertMetersPerSecondToMilesPerHour(double mps) {
        return mps * 2.23693629;
    }
    
    /**
     * 16.6667 is 1000 m per km over 60 s per minute, so a 5 min/km pace gives 3.33 m/s. A pace of
     * 0 yields positive infinity because double division does not throw.
     */
    public static double convertMinutesPerKilometerToMetersPerSecond(double min_per_km) {
        return 16.6667 / min_per_km;
    }

    /**
     * Zero speed returns the cap instead of dividing by zero. Math.abs makes a negative speed give
     * a positive pace. For example, 4 m/s gives 4.17 min/km, while 0.1 m/s gives 166.7, which is
     * clamped to the cap.
     */
    public static double convertMetersPerSecondToMinutesPerKilometer(double mps, double maxMinPerKm) {
        if (mps == 0) {
            return maxMinPerKm;
        }
        return Math.min(maxMinPerKm, 16.6667 / Math.abs(mps));
    }

    /**
     * @param minPerMile
     * @return The speed in meters per second for an athlete moving at the given pace.
     */
    public static double convertMinutesPerMileToMetersPerSecond(double minPerMile) {
        // 26.8224 is 1609.344 m per mile over 60 s per minute, so 8 min/mile gives 3.35 m/s.
        return 26.8224 / minPerMile;
    }
    
    /**
     * @param mps
     * @param maxMinPerMile the pace returned for zero speed and the upper limit of the result.
     * @return The pace for an athlete moving at mps.
     */
    public static double convertMetersPerSecondToMinutesPerMile(double mps, double maxMinPerMile) {
        if (mps == 0) {
            return maxMinPerMile;
        } else {
            return Math.min(maxMinPerMile, 26.8224 / Math.abs(mps));
        }
    }

    public static final String TAG = "Speed";

    /**
     * Construct a Speed from the tangential speed of a Circle.
     * 
     * @param angularSpeed
     * @param circle
     * @return the Speed.
     */
    public static Speed fromAngularSpeed(AngularSpeed angularSpeed, Circle circle) {
        double circumMeters = circle.getCircumference().asMeters();
        return fromAngularSpeed(angularSpeed.asRevolutionsPerMinute(), circumMeters);
    }

    /**
     * Returns the tangential speed of a Circle rotating at a given rpm.
     * 
     * @param revolutionsPerMinute
     * @param circumferenceMeters
     * @return the Speed.
     */
    public static Speed fromAngularSpeed(double revolutionsPerMinute, double circumferenceMeters) {
        // Circumference times rpm is meters per minute. For example, 2.1 m at 90 rpm gives 189
        // m/min, then divided by 60 gives 3.15 m/s.
        return fromMetersPerMinute(circumferenceMeters * revolutionsPerMinute);
    }

    /**
     * Replaces each bracketed token with the speed in that unit. The trailing digit is the number
     * of decimals. The 0 variants truncate toward zero through the int cast (3.99 becomes "3"),
     * while 1 and 2 round. Locale.US keeps "." as the separator. Example: 10 m/s with "[KPH1]
     * km/h" gives "36.0 km/h". Unknown tokens stay untouched.
     */
    public static String formatMetersPerSecond(Speed speed, String formatText) {
        double mps = speed.asMetersPerSecond();
        double kph = speed.asKilometersPerHour();
        double mph = speed.asMilesPerHour();
        String sMPS0 = String.format(Locale.US, "%d", (int) mps);
        String sMPS1 = String.format(Locale.US, "%.1f", mps);
        String sMPS2 = String.format(Locale.US, "%.2f", mps);
        String sKPH0 = String.format(Locale.US, "%d", (int) kph);
        String sKPH1 = String.format(Locale.US, "%.1f", kph);
        String sKPH2 = String.format(Locale.US, "%.2f", kph);
        String sMPH0 = String.format(Locale.US, "%d", (int) mph);
        String sMPH1 = String.format(Locale.US, "%.1f", mph);
        String sMPH2 = String.format(Locale.US, "%.2f", mph);
        return formatText.replace("[MPS0]", sMPS0)
                .replace("[MPS1]", sMPS1)
                .replace("[MPS2]", sMPS2)
                .replace("[KPH0]", sKPH0)
                .replace("[KPH1]", sKPH1)
                .replace("[KPH2]", sKPH2)
                .replace("[MPH0]", sMPH0)
                .replace("[MPH1]", sMPH1)
                .replace("[MPH2]", sMPH2);
    }

    /**
     * Returns the average speed of an athlete over a given Distance in a give TimePeriod.
     * 
     * @param distance
     * @param duration
     * @return the Speed.
     */
    public static Speed fromDistance(Distance distance, TimePeriod duration) {
        // There is no guard, so a zero duration yields Infinity, or NaN when the distance is also
        // zero.
        double mps = distance.asMeters() / duration.asSeconds();
        return new Speed(mps);
    }

    /** 1 mps = 2.23693629 mph */
    public static double mph_to_mps(double mph) {
        return mph / 2.23693629;
    }

    /**
     * DecimalFormat is not thread-safe, so toString locks on this shared instance. The pattern
     * drops the leading zero: 0.5 formats as ".50".
     */
    public static final DecimalFormat DF2            = new DecimalFormat("#.00");

    public static final LogCounter    sAllocCounter  = new LogCounter("Speed", 100);

    /**
     * Static fields initialize in textual order. ZERO's constructor calls
     * sAllocCounter.increment(), so it must stay below sAllocCounter or class loading would hit a
     * null counter.
     */
    public static final Speed          ZERO           = Speed.fromMetersPerSecond(0);

    public static Speed fromKilometersPerHour(double kph) {
        return new Speed(kph_to_mps(kph));
    }

    public static Speed fromKph(double kph) {
        return new Speed(kph_to_mps(kph));
    }

    public static Speed fromMetersPerMinute(double mpm) {
        return new Speed(mpm / 60.0);
    }

    public static Speed fromMetersPerSecond(double mps) {
        return new Speed(mps);
    }

    public static Speed fromMilesPerHour(double mph) {
        return new Speed(mph_to_mps(mph));
    }

    public static Speed fromMinutesPerKilometer(double mpk) {
        return new Speed(convertMinutesPerKilometerToMetersPerSecond(mpk));
    }

    public static Speed fromMinutesPerMile(double mpm) {
        return new Speed(convertMinutesPerMileToMetersPerSecond(mpm));
    }

    public static Speed fromMph(double mph) {
        return new Speed(mph_to_mps(mph));
    }

    public static Speed fromMps(double mps) {
        return new Speed(mps);
    }

    public final double metersPerSecond;

    /**
     * Prefer the factory constructors {@link #fromKph(double)} & {@link #fromMph(double)} and etc.
     * 
     * @param mps
     */
    public Speed(double mps) {
        // Reached by every factory, so the count covers all Speed objects created.
        Speed.sAllocCounter.increment();
        this.metersPerSecond = mps;
    }

    public double asFeetPerMinute() {
        // 3.2808399 feet per meter, applied to meters per minute.
        return asMetersPerMinute() * 3.2808399;
    }

    public double asKilometersPerHour() {
        return mps_to_kph(metersPerSecond);
    }

    public double asKph() {
        return mps_to_kph(metersPerSecond);
    }

    public double asMetersPerMinute() {
        return metersPerSecond * 60.0;
    }

    public double asMetersPerSecond() {
        return metersPerSecond;
    }

    public double asMilesPerHour() {
        return mps_to_mph(metersPerSecond);
    }

    public double asMinutesPerKilometer() {
        // A cap of 99.999 means stopped or very slow speeds report that pace instead of infinity.
        return convertMetersPerSecondToMinutesPerKilometer(metersPerSecond, 99.999);
    }

    public double asMinutesPerMile() {
        return convertMetersPerSecondToMinutesPerMile(metersPerSecond, 99.999);
    }

    public double asMph() {
        return mps_to_mph(metersPerSecond);
    }

    public double asMps() {
        return metersPerSecond;
    }

    public TimePeriod asTimePeriodPerKilometer() {
        // Carries the 99.999 cap into TimePeriod, so zero speed gives just under 100 minutes.
        return TimePeriod.fromMinutes(asMinutesPerKilometer());
    }

    public TimePeriod asTimePeriodPerMile() {
        return TimePeriod.fromMinutes(asMinutesPerMile());
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (Speed.class != obj.getClass())
            return false;
        Speed other = (Speed) obj;
        // Comparing raw bits makes NaN equal NaN and keeps 0.0 and -0.0 distinct, matching the
        // bits hashCode uses.
        return Double.doubleToLongBits(this.metersPerSecond) == Double.doubleToLongBits(other.metersPerSecond);
    }

    public String format(String formatText) {
        return formatMetersPerSecond(this, formatText);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(this.metersPerSecond);
        // Folds the upper and lower 32 bits of the double's bits into one int.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public boolean isNegative() {
        return metersPerSecond < 0;
    }

    public boolean isPositive() {
        return metersPerSecond > 0;
    }

    public boolean isZero() {
        // A -0.0 speed passes this check yet is not equal to ZERO under equals.
        return (metersPerSecond == 0);
    }

    @Override
    public String toString() {
        synchronized (DF2) {
            return DF2.format(metersPerSecond) + " mps";
        }
    }

    @Deprecated
    public String toString(String prefix) {
        StringBuilder sb = StringHelpers.newBuilderTwoParts(prefix, " asKilometersPerHour ").append(asKilometersPerHour())
                .append("\n").append(prefix).append(" asMetersPerSecond ").append(asMetersPerSecond()).append("\n")
                .append(prefix).append(" asMilesPerHour ").append(asMilesPerHour()).append("\n").append(prefix)
                .append(" asMinutesPerKilometer ").append(asMinutesPerKilometer()).append("\n").append(prefix)
                .append(" asMinutesPerMile ").append(asMinutesPerMile());
        return sb.toString();
    }

    @Override
    public int compareTo(Speed other) {
        // Double.compare ranks -0.0 below 0.0 and NaN above everything, in line with equals.
        return Double.compare(metersPerSecond, other.metersPerSecond);
    }
}
