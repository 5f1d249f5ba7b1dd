package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

/**
 * AngularSpeed - an immutable object that represents angularSpeed.
 */
public class AngularSpeed {

    public static final String TAG = AngularSpeed.class.getSimpleName();

    public final static LogCounter sAllocCounter = new LogCounter(AngularSpeed.TAG, 100);

    /**
     * Built through the factory, so ZERO also counts toward sAllocCounter.
     */
    public final static AngularSpeed ZERO = AngularSpeed.fromRevolutionsPerMinute(0);

    /**
     * DecimalFormat is not thread-safe. toString locks on this shared instance.
     */
    public final static DecimalFormat DF2 = new DecimalFormat("#.00");

    public final double mRpm;

    /**
     * Constructs an AngularSpeed from a revolutionsPerMinute.
     *
     * @param asRevolutionsPerMinute
     */
    public AngularSpeed(double asRevolutionsPerMinute) {
        sAllocCounter.increment();
        mRpm = asRevolutionsPerMinute;
    }

    /**
     * @param radPerSec
     * @return an AngularSpeed object constructed from radians per second.
     */
    public static AngularSpeed fromRadPerSec(double radPerSec) {
        double rpm = radPerSec_to_rpm(radPerSec);
        return new AngularSpeed(rpm);
    }

    /**
     * @param rate
     * @return an AngularSpeed object constructed from a rate.
     */
    public static AngularSpeed fromRate(Rate rate) {
        // Each event of the rate is taken as one revolution. rate must not be null.
        return new AngularSpeed(rate.asEventsPerMinute());
    }

    /**
     * @param revolutionsPerMinute
     * @return an AngularSpeed object constructed from an Angularcadence of revolutionsPerMinute.
     */
    public static AngularSpeed fromRevolutionsPerMinute(double revolutionsPerMinute) {
        return new AngularSpeed(revolutionsPerMinute);
    }

    /**
     * @param revolutionsPerMinute
     * @return an AngularSpeed object constructed from an Angularcadence of revolutionsPerMinute.
     */
    public static AngularSpeed fromRpm(double revolutionsPerMinute) {
        return new AngularSpeed(revolutionsPerMinute);
    }

    /**
     * @param revolutionsPerSecond
     * @return an AngularSpeed object constructed from an Angularcadence of revolutionsPerSecond.
     */
    public static AngularSpeed fromRps(float revolutionsPerSecond) {
        // The float input is widened and scaled to rpm. For example, 1.5 rps becomes 90 rpm.
        return new AngularSpeed(revolutionsPerSecond * 60.0);
    }

    /**
     * @return the AngularSpeed in as rad/sec.
     */
    public double asRadPerSec() {
        return rpm_to_radPerSec(mRpm);
    }

    /**
     * @return the AngularSpeed in as rad/sec.
     */
    public double asRadiansPerSecond() {
        return rpm_to_radPerSec(mRpm);
    }

    /**
     * @return the AngularSpeed in revolutions per minute.
     */
    public double asRevolutionsPerMinute() {
        return mRpm;
    }

    /**
     * @return the AngularSpeed in revolutions per second.
     */
    public double asRevolutionsPerSecond() {
        return mRpm / 60;
    }

    /**
     * @return the AngularSpeed in revolutions per minute.
     */
    public double asRpm() {
        return mRpm;
    }

    /**
     * @return the AngularSpeed in revolutions per second.
     */
    public double asRps() {
        return mRpm / 60;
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
        if (!AngularSpeed.class.equals(obj.getClass()))
            return false;
        AngularSpeed other = (AngularSpeed) obj;
        // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0. This matches
        // hashCode.
        return Double.doubleToLongBits(mRpm) == Double.doubleToLongBits(other.mRpm);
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
        temp = Double.doubleToLongBits(mRpm);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * @return true if this AngularSpeed is a positive value.
     */
    public boolean isPositive() {
        // Zero, negative values and NaN all give false.
        return mRpm > 0;
    }

    /**
     * @return true if this AngularSpeed is a zero value.
     */
    public boolean isZero() {
        return mRpm == 0;
    }

    @Override
    public String toString() {
        synchronized (DF2) {
            return DF2.format(mRpm) + " rpm";
        }
    }

    //
    // STATIC
    //

    public static double rpm_to_rps(double rpm) {
        return rpm / 60;
    }

    public static double rpm_to_radPerSec(double rpm) {
        // One revolution is 2π radians and a minute is 60 s, so the factor is π/30. For example,
        // 60 rpm is about 6.283 rad/s.
        return rpm * Math.PI / 30;
    }

    public static double radPerSec_to_rpm(double radPerSec) {
        // Inverse of rpm_to_radPerSec. For example, π rad/s gives 30 rpm.
        return radPerSec * 30 / Math.PI;
    }

    public static double rps_to_radPerSec(double rps) {
        // rps is first scaled to rpm, then converted with π/30. For example, 1 rps gives 2π rad/s.
        return rps * 60 * Math.PI / 30;
    }

}
