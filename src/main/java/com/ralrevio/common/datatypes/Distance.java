package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Distance - an immutable value object class that represents a distance.
 */
public class Distance implements Comparable<Distance> {

    public static final String TAG = Distance.class.getSimpleName();

    /**
     * Counts every Distance built, including ZERO and each factory and arithmetic result.
     */
    public final static LogCounter sAllocCounter = new LogCounter(Distance.TAG, 100);

    /**
     * These DecimalFormats drop trailing zeros. For example, DF1 formats 12.0 as "12" and 12.34 as
     * "12.3".
     */
    public final static DecimalFormat DF1 = new DecimalFormat("##.#");
    public final static DecimalFormat DF2 = new DecimalFormat("##.##");
    /**
     * "#.00" always keeps two decimals but no leading zero, so 0.5 formats as ".50".
     */
    public final static DecimalFormat DF2a = new DecimalFormat("#.00");
    /**
     * All four formats use the default locale's decimal separator and are not thread-safe, so
     * every use locks on the instance.
     */
    public final static DecimalFormat DF3 = new DecimalFormat("##.###");

    public final static Distance ZERO = Distance.fromMeters(0);

    public final double meters;

    /**
     * Constructs a Distance from a meters.
     *
     * @param meters
     */
    public Distance(double meters) {
        sAllocCounter.increment();
        this.meters = meters;
    }

    /**
     * @param distance_m
     * @return an Distance object constructed from a meters value.
     */
    public static Distance fromMeters(double distance_m) {
        return new Distance(distance_m);
    }

    /**
     * @return an Distance object constructed from a centimeters value.
     */
    public static Distance fromCentimeters(double centimeters) {
        double m = cm_to_m(centimeters);
        return new Distance(m);
    }

    /**
     * @return an Distance object constructed from a cm value.
     */
    public static Distance fromCm(double cm) {
        double m = cm_to_m(cm);
        return new Distance(m);
    }

    /**
     * @return an Distance object constructed from a decameters value.
     */
    public static Distance fromDecameters(double decameters) {
        // One decameter is 10 m.
        double m = 10 * decameters;
        return new Distance(m);
    }

    /**
     * @return an Distance object constructed from an inches value.
     */
    public static Distance fromInches(double inches) {
        double m = in_to_m(inches);
        return new Distance(m);
    }

    /**
     * @return an Distance object constructed from a kilometers value.
     */
    public static Distance fromKilometers(double kilometers) {
        double m = km_to_m(kilometers);
        return new Distance(m);
    }

    /**
     * @return an Distance object constructed from a km value.
     */
    public static Distance fromKm(double km) {
        double m = km_to_m(km);
        return new Distance(m);
    }

    /**
     * @return an Distance object constructed from a km value.
     */
    public static Distance fromKm(int km) {
        // An int overload, so fromKm(5) resolves here. It gives the same meters as the double
        // version.
        double m = km_to_m(km);
        return new Distance(m);
    }

    /**
     * @return an Distance object constructed from a meters value.
     */
    public static Distance fromM(double meters) {
        return new Distance(meters);
    }

    /**
     * @return an Distance object constructed from a miles value.
     */
    public static Distance fromMiles(double miles) {
        double meters = mi_to_m(miles);
        return new Distance(meters);
    }

    /**
     * @return an Distance object constructed from a millimeters value.
     */
    public static Distance fromMillimeters(double millimeters) {
        double m = mm_to_m(millimeters);
        return new Distance(m);
    }

    /**
     * @return an Distance object constructed from a mm value.
     */
    public static Distance fromMm(double mm) {
        double m = mm_to_m(mm);
        return new Distance(m);
    }

    /**
     * @param speed
     * @param timePeriod
     * @return an Distance object constructed from a speed and time period.
     */
    public static Distance fromSpeed(Speed speed, TimePeriod timePeriod) {
        // speed and timePeriod must not be null. For example, 5 m/s for 60 s gives 300 m.
        double asMetersPerSecond = speed.asMetersPerSecond();
        double asSeconds = timePeriod.asSeconds();
        double meters = asMetersPerSecond * asSeconds;
        return Distance.fromMeters(meters);
    }

    /**
     * Returns a new instance and leaves both operands unchanged. other must not be null.
     */
    public Distance add(Distance other) {
        return Distance.fromMeters(this.meters + other.meters);
    }

    /**
     * @return a number representing this Distance in centimeters.
     */
    public double asCentimeters() {
        return m_to_cm(meters);
    }

    /**
     * @return a floating number representing this Distance in centimeters.
     */
    public double asCm() {
        return m_to_cm(meters);
    }

    /**
     * @return a floating number representing this Distance in decameters.
     */
    public double asDecameters() {
        return meters / 10;
    }

    /**
     * @return a floating number representing this Distance in feet.
     */
    public double asFeet() {
        return m_to_ft(meters);
    }

    /**
     * @return a floating number representing this Distance in feet.
     */
    public double asFt() {
        return m_to_ft(meters);
    }

    /**
     * @return a floating number representing this Distance in inches.
     */
    public double asIn() {
        return m_to_in(meters);
    }

    /**
     * @return a floating number representing this Distance in inches.
     */
    public double asInches() {
        return m_to_in(meters);
    }

    /**
     * @return a floating number representing this Distance in kilometers.
     */
    public double asKilometers() {
        return m_to_km(meters);
    }

    /**
     * @return a floating number representing this Distance in kilometers.
     */
    public double asKm() {
        return m_to_km(meters);
    }

    /**
     * @return a floating number representing this Distance in meters.
     */
    public double asM() {
        return meters;
    }

    public double asMeters() {
        return meters;
    }

    /**
     * @return a floating number representing this Distance in miles.
     */
    public double asMi() {
        return m_to_mi(meters);
    }

    /**
     * @return a floating number representing this Distance in miles.
     */
    public double asMiles() {
        return m_to_mi(meters);
    }

    /**
     * @return a floating number representing this Distance in millimeters.
     */
    public double asMillimeters() {
        return m_to_mm(meters);
    }

    /**
     * @return a floating number representing this Distance in millimeters.
     */
    public double asMm() {
        return m_to_mm(meters);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!Distance.class.equals(obj.getClass()))
            return false;
        Distance other = (Distance) obj;
        // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0. This matches
        // hashCode and compareTo.
        return Double.doubleToLongBits(meters) == Double.doubleToLongBits(other.meters);
    }

    /**
     * Formats a template string.
     * <p>
     * The following tokens can be used:
     * <ul>
     * <li>[M0]
     * <li>[M1]
     * <li>[M2]
     * <li>[KM0]
     * <li>[KM1]
     * <li>[KM2]
     * <li>[MI0]
     * <li>[MI1]
     * <li>[MI2]
     * <li>[FT0]
     * <li>[FT1]
     * <li>[FT2]
     * </ul>
     *
     * @param template the template with tokens.
     * @return
     */
    public String format(String template) {
        return formatMeters(this, template);
    }

    /**
     * Formats a template string based on the distance amount.
     * <p>
     * There are two templates pair one for less than KM format and the other one for more than or
     * equal to KM format.
     * <p>
     * The following tokens can be used:
     * <ul>
     * <li>[M0]
     * <li>[M1]
     * <li>[M2]
     * <li>[KM0]
     * <li>[KM1]
     * <li>[KM2]
     * <li>[MI0]
     * <li>[MI1]
     * <li>[MI2]
     * <li>[FT0]
     * <li>[FT1]
     * <li>[FT2]
     * </ul>
     *
     * @param templateOfMoreThanKm the template with tokens if the distance is more than km.
     * @param templateOfLessThanKm the template with tokens if the distance is less than km.
     * @return
     */
    public String formatKm(String templateOfMoreThanKm, String templateOfLessThanKm) {

        // Exactly 1000 m already uses the km template.
        if (meters >= 1000)
            return formatMeters(this, templateOfMoreThanKm);
        else
            return formatMeters(this, templateOfLessThanKm);
    }

    /**
     * Formats a template string based on the distance amount.
     * <p>
     * There are two templates pair one for less than a mile format and the other one for more than or
     * equal to a mile format.
     * <p>
     * The following tokens can be used:
     * <ul>
     * <li>[M0]
     * <li>[M1]
     * <li>[M2]
     * <li>[KM0]
     * <li>[KM1]
     * <li>[KM2]
     * <li>[MI0]
     * <li>[MI1]
     * <li>[MI2]
     * <li>[FT0]
     * <li>[FT1]
     * <li>[FT2]
     * </ul>
     *
     * @param templateOfMoreThanMile the template with tokens if the distance is more than a mile.
     * @param templateOfLessThanMile the template with tokens if the distance is less than a mile.
     * @return
     */
    public String formatMile(String templateOfMoreThanMile, String templateOfLessThanMile) {

        // The threshold is one international mile, 1609.344 m, and it is inclusive.
        if (meters >= mi_to_m(1)) {
            return formatMeters(this, templateOfMoreThanMile);
        }
        return formatMeters(this, templateOfLessThanMile);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(meters);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Check if the distance is positive value.
     *
     * @return true if the distance is positive value.
     */
    public boolean isPositive() {
        // Zero, negative values and NaN all give false.
        return meters > 0;
    }

    /**
     * Returns a new instance, which can be negative when other is larger.
     */
    public Distance subtract(Distance other) {
        return Distance.fromMeters(this.meters - other.meters);
    }

    @Override
    public String toString() {
        // DF2a is shared, so it is locked while formatting. For example, 0.5 m gives ".50 meters".
        synchronized (DF2a) {
            return DF2a.format(meters) + " meters";
        }
    }

    @Override
    public int compareTo(Distance other) {
        // Double.compare puts -0.0 before 0.0 and NaN last, which keeps the ordering consistent
        // with equals.
        return Double.compare(this.meters, other.meters);
    }

    /**
     * Convert from centimeters to inches
     *
     * @param centimeters
     * @return
     */
    public static double cm_to_in(double centimeters) {
        // 2.54 cm per inch. For example, 254 cm gives 100 in.
        return centimeters / 2.54;
    }

    /**
     * Convert from centimeters to meters
     *
     * @param centimeters
     * @return
     */
    public static double cm_to_m(double centimeters) {
        return centimeters / 100;
    }

    /**
     * Convert centimeter to inch.
     *
     * @param centimeters
     * @return
     */
    @Deprecated
    public static double convertCentimetersToInches(double centimeters) {
        // This and the other deprecated converters use the same factors as the snake_case helpers
        // below.
        return centimeters / 2.54;
    }

    /**
     * Convert centimeter to meters.
     *
     * @param centimeters
     * @return
     */
    @Deprecated
    public static double convertCentimetersToMeters(double centimeters) {
        return centimeters / 100;
    }

    /**
     * Convert inch to centimeter.
     *
     * @param inches
     * @return
     */
    @Deprecated
    public static double convertInchesToCentimeters(double inches) {
        return inches * 2.54;
    }

    /**
     * Convert inch to meters.
     *
     * @param inches
     * @return
     */
    @Deprecated
    public static double convertInchesToMeters(double inches) {
        return in_to_m(inches);
    }

    /**
     * Convert kilometers to meters.
     *
     * @param kilometers
     * @return
     */
    @Deprecated
    public static double convertKilometersToMeters(double kilometers) {
        return kilometers * 1000;
    }

    /**
     * Convert meters to centimeters.
     *
     * @param meters
     * @return
     */
    @Deprecated
    public static double convertMetersToCentimeters(double meters) {
        return meters * 100;
    }

    /**
     * Convert meter to feet
     *
     * @param meters
     * @return
     */
    @Deprecated
    public static double convertMetersToFeet(double meters) {
        return meters * 3.2808399;
    }

    /**
     * Convert meters to inches.
     *
     * @param meters
     * @return
     */
    @Deprecated
    public static double convertMetersToInches(double meters) {
        return cm_to_in(meters * 100);
    }

    /**
     * Convert meters to kilometer
     *
     * @param meters
     * @return
     */
    @Deprecated
    public static double convertMetersToKilometers(double meters) {
        return meters / 1000;
    }

    /**
     * Convert meters to miles
     *
     * @param meters
     * @return
     */
    @Deprecated
    public static double convertMetersToMiles(double meters) {
        return meters / 1609.344;
    }

    /**
     * Convert meters to millimeters.
     *
     * @param meters
     * @return
     */
    @Deprecated
    public static double convertMetersToMillimeters(double meters) {
        return meters * 1000;
    }

    /**
     * Convert miles to meters
     *
     * @param miles
     * @return
     */
    @Deprecated
    public static double convertMilesToMeters(double miles) {
        return miles * 1609.344;
    }

    /**
     * Convert millimeters to meters.
     *
     * @param millimeters
     * @return
     */
    @Deprecated
    public static double convertMillimetersToMeters(double millimeters) {
        return millimeters / 1000;
    }

    /**
     * Convert inches to centimeter.
     *
     * @param inches
     * @return
     */
    @Deprecated
    public static double convertsInchesToCentimeter(double inches) {
        return inches * 2.54;
    }

    /**
     * Convert inches to centimeter
     *
     * @param inches
     * @return
     */
    public static double in_to_cm(double inches) {
        return inches * 2.54;
    }

    /**
     * Convert inches to meters
     *
     * @param inches
     * @return
     */
    public static double in_to_m(double inches) {
        // Goes through centimeters. For example, 1 in gives 2.54 cm, which gives 0.0254 m.
        return Distance.cm_to_m(Distance.in_to_cm(inches));
    }

    /**
     * Convert kilometers to meters.
     *
     * @param kilometers
     * @return
     */
    public static double km_to_m(double kilometers) {
        return kilometers * 1000;
    }

    /**
     * Convert from meters to centimeters
     *
     * @param meters
     * @return
     */
    public static double m_to_cm(double meters) {
        return meters * 100;
    }

    /**
     * Convert from meters to feet
     *
     * @param meters
     * @return
     */
    public static double m_to_ft(double meters) {
        // The feet factor is rounded to 7 decimals. For example, 1000 m gives 3280.8399 ft.
        return meters * 3.2808399;
    }

    /**
     * Convert from meters to inches
     *
     * @param meters
     * @return
     */
    public static double m_to_in(double meters) {
        return Distance.cm_to_in(Distance.m_to_cm(meters));
    }

    /**
     * Convert from meters to kilometers
     *
     * @param meters
     * @return
     */
    public static double m_to_km(double meters) {
        return meters / 1000;
    }

    /**
     * Convert from meters to miles
     *
     * @param meters
     * @return
     */
    public static double m_to_mi(double meters) {
        // One international mile is 1609.344 m. For example, 10000 m gives about 6.2137 mi.
        return meters / 1609.344;
    }

    /**
     * Convert meter to millimeter.
     *
     * @param meters
     * @return
     */
    public static double m_to_mm(double meters) {
        return meters * 1000;
    }

    /**
     * Convert miles to meters
     *
     * @param miles
     * @return
     */
    public static double mi_to_m(double miles) {
        return miles * 1609.344;
    }

    /**
     * Convert millimeters to meters.
     *
     * @param millimeters
     * @return
     */
    public static double mm_to_m(double millimeters) {
        return millimeters / 1000;
    }

    public static String formatMeters(Distance distance, String template) {

        // Each unit is computed once and reused for every token.
        double asKilometers = distance.asKilometers();
        double asMiles = distance.asMiles();
        double asMeters = distance.asMeters();
        double asFeet = distance.asFeet();

        // Locale.US fixes "." as the decimal separator whatever the device locale. The 0 tokens
        // cast to int, which truncates: 1999.9 m gives [KM0] "1" but [KM1] "2.0". replace is
        // literal, and tokens such as [M0] and [KM0] cannot match inside each other. Unknown
        // tokens are left in place.
        String result = template.replace("[M0]", String.format(Locale.US, "%d", (int) asMeters))
                .replace("[M1]", String.format(Locale.US, "%.1f", asMeters))
                .replace("[M2]", String.format(Locale.US, "%.2f", asMeters))
                .replace("[KM0]", String.format(Locale.US, "%d", (int) asKilometers))
                .replace("[KM1]", String.format(Locale.US, "%.1f", asKilometers))
                .replace("[KM2]", String.format(Locale.US, "%.2f", asKilometers))
                .replace("[MI0]", String.format(Locale.US, "%d", (int) asMiles))
                .replace("[MI1]", String.format(Locale.US, "%.1f", asMiles))
                .replace("[MI2]", String.format(Locale.US, "%.2f", asMiles))
                .replace("[FT0]", String.format(Locale.US, "%d", (int) asFeet))
                .replace("[FT1]", String.format(Locale.US, "%.1f", asFeet))
                .replace("[FT2]", String.format(Locale.US, "%.2f", asFeet));

        // Trailing-dash tokens drop trailing zeros, so 1500 m gives [KM2-] "1.5" where [KM2] gives
        // "1.50". They use the default locale's separator, unlike the tokens above.
        synchronized (DF1) {
            result = result.replace("[M1-]", DF1.format(asMeters))
                    .replace("[KM1-]", DF1.format(asKilometers))
                    .replace("[MI1-]", DF1.format(asMiles))
                    .replace("[FT1-]", DF1.format(asFeet));
        }

        synchronized (DF2) {
            result = result.replace("[M2-]", DF2.format(asMeters))
                    .replace("[KM2-]", DF2.format(asKilometers))
                    .replace("[MI2-]", DF2.format(asMiles))
                    .replace("[FT2-]", DF2.format(asFeet));
        }

        synchronized (DF3) {
            result = result.replace("[M3-]", DF3.format(asMeters))
                    .replace("[KM3-]", DF3.format(asKilometers))
                    .replace("[MI3-]", DF3.format(asMiles))
                    .replace("[FT3-]", DF3.format(asFeet));
        }

        return result;
    }
}
