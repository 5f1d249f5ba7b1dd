package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

/**
 * Angle - an immutable object that represents an angle.
 */
public class Angle {

    /**
     * Tag used to label the allocation counter below.
     */
    public static final String TAG = Angle.class.getSimpleName();

    /**
     * Counts every Angle built, including ZERO and each factory result, because the count is taken
     * in the constructor.
     */
    public final static LogCounter sAllocCounter = new LogCounter(Angle.TAG, 100);

    public final static Angle ZERO = new Angle(0);

    /**
     * DecimalFormat is not thread-safe. This shared instance is only used inside a synchronized
     * block on itself.
     */
    public final static DecimalFormat DF2 = new DecimalFormat("#.00");

    public final double degrees;

    /**
     * Constructs a Angle from a degrees.
     *
     * @param degrees
     */
    public Angle(double degrees) {
        sAllocCounter.increment();
        this.degrees = degrees;
    }

    public static Angle fromCos(double adjacent, double hypotenuse) {
        // A zero hypotenuse returns ZERO instead of dividing by zero. A ratio outside [-1, 1]
        // still makes acos return NaN.
        if (hypotenuse == 0)
            return ZERO;

        return Angle.fromRadians(Math.acos(adjacent / hypotenuse));
    }

    public static Angle fromDegrees(double degrees) {
        return new Angle(degrees);
    }

    public static Angle fromFitSemicircles(double semicircles) {
        return new Angle(semi_to_deg(semicircles));
    }

    /**
     * Creates a Angle reflecting the angle represented by 'percent'.
     * <p>
     * Note that a grade of 100% represents a 45 degree angle.
     *
     * @param percent
     * @return
     */
    public static Angle fromPercent(double percent) {
        return new Angle(convertPercentToDegrees(percent));
    }

    /**
     * Creates a Angle reflecting the angle represented by 'percent'.
     * <p>
     * Note that a grade of 100% represents a 45 degree angle.
     *
     * @param fractionalPercent
     * @return
     */
    public static Angle fromPercentFraction(double fractionalPercent) {
        return new Angle(convertPercentToDegrees(fractionalPercent * 100));
    }

    public static Angle fromRadians(double radians) {
        return new Angle(convertRadiansToDegrees(radians));
    }

    public static Angle fromSin(double opposite, double hypotenuse) {
        // A zero hypotenuse returns ZERO instead of dividing by zero. A ratio outside [-1, 1]
        // makes asin return NaN.
        if (hypotenuse == 0)
            return ZERO;

        return Angle.fromRadians(Math.asin(opposite / hypotenuse));
    }

    public static Angle fromTan(double opposite, double adjacent) {
        // A zero adjacent side returns ZERO instead of dividing by zero.
        if (adjacent == 0)
            return ZERO;

        return Angle.fromRadians(Math.atan(opposite / adjacent));
    }

    /**
     * The angle in degrees.
     *
     * @return
     */
    public double asDegrees() {
        return degrees;
    }

    /**
     * The angle in grade.
     * <p>
     * A grade of 1.0 represents a 45 degree angle.
     * 
     * @return
     */
    public double asGrade() {
        // Grade is percent divided by 100. For example, 45 degrees gives tan 1, which is 100
        // percent, which is a grade of 1.0.
        return convertDegreesToPercent(degrees) / 100f;
    }

    /**
     * The angle in percent.
     * <p>
     * A percent of 100% represents a 45 degree angle.
     * 
     * @return
     */
    public double asPercent() {
        return convertDegreesToPercent(degrees);
    }

    /**
     * The angle in percent.
     * <p>
     * A percent of 1.0 represents a 45 degree angle.
     * 
     * @return
     */
    public double asPercentFraction() {
        return convertDegreesToPercent(degrees) / 100f;
    }

    /**
     * The angle in radians.
     *
     * @return
     */
    public double asRadians() {
        return convertDegreesToRadians(degrees);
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
        if (!Angle.class.equals(obj.getClass()))
            return false;

        Angle other = (Angle) obj;
        // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0. This matches
        // hashCode.
        return Double.doubleToLongBits(degrees) == Double.doubleToLongBits(other.degrees);
    }

    /**
     * Fixes the angle so that it is constrained to +-180.
     * <p>
     * Eg a degree of 360 is fixed to become 0, degree of 181 is fixed to -179.
     * 
     * @return
     */
    public Angle fix180() {

        // An angle already in [-180, 180) is returned as is, with no new allocation.
        if ((degrees >= -180) && (degrees < 180))
            return this;

        return Angle.fromDegrees(fix180(degrees));
    }

    /**
     * Fixes the angle so that it is constrained to [0 - 360).
     * <p>
     * Eg a degree of 360 is fixed to become 0, degree of -1 is fixed to 359.
     * 
     * @return
     */
    public Angle fix360() {

        if ((degrees >= 0) && (degrees < 360))
            return this;

        return Angle.fromDegrees(fix360(degrees));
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
        temp = Double.doubleToLongBits(degrees);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public boolean isZero() {
        // -0.0 also counts as zero here, unlike equals(ZERO).
        return degrees == 0f;
    }

    @Override
    public String toString() {
        synchronized (DF2) {
            return DF2.format(degrees) + " deg";
        }
    }

    //
    // STATIC
    //

    public static double convertDegreesToPercent(double degrees) {
        // Grade percent is 100 times the tangent: 45 degrees gives 100 and 30 degrees gives about
        // 57.7. Near 90 degrees the result grows without bound.
        return 100 * Math.tan(convertDegreesToRadians(degrees));
    }

    public static double convertPercentToDegrees(double percent) {
        return convertRadiansToDegrees(Math.atan(percent / 100));
    }

    public static double convertDegreesToRadians(double degrees) {
        return degrees * 2 * Math.PI / 360;
    }

    public static double convertRadiansToDegrees(double radians) {
        return radians * 360 / (2 * Math.PI);
    }

    public static double rad_to_deg(double radians) {
        return radians * 360 / (2 * Math.PI);
    }

    public static double deg_to_rad(double degrees) {
        return degrees * 2 * Math.PI / 360;
    }

    public static double fix180(double angle) {
        // Each pass shifts by one full turn, so the loop count grows with the magnitude of angle /
        // 360. For example, 540 becomes 180 and then -180.
        while (angle < -180)
            angle += 360;
        while (angle >= 180)
            angle -= 360;
        return angle;
    }

    public static double fix360(double angle) {
        // Same stepping as fix180 but with the range [0, 360). For example, -1 becomes 359 and 720
        // becomes 0.
        while (angle < 0)
            angle += 360;
        while (angle >= 360)
            angle -= 360;
        return angle;
    }

    //
    // SERIALIZATION
    //

    public final static double DEGREES_TO_FIT_SEMICIRCLES = Math.pow(2, 31) / 180;

    /**
     * The factor is 2^31 / 180, about 11930464.71 units per degree, so 180 degrees maps to 2^31.
     */
    public static double deg_to_semi(double degrees) {
        return degrees * DEGREES_TO_FIT_SEMICIRCLES;
    }

    public static double semi_to_deg(double semicircles) {
        return semicircles / DEGREES_TO_FIT_SEMICIRCLES;
    }
}
