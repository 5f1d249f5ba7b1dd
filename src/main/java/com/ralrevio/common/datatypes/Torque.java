/*
 * Holds a torque in newton-metres as one double and links torque, power and angular speed. Power
 * is angular speed in rad/s times torque. The static helper inverts this, dividing watts by the
 * rad/s obtained from a revolutions-per-second value.
 */
package com.ralrevio.common.datatypes;

import androidx.annotation.NonNull;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

/**
 * An immutable torque value.
 */
public class Torque {

	@NonNull
	public static final String TAG = "Torque";
	
	/**
	 * Shared across all instances. DecimalFormat is not thread-safe, so toString formats while
	 * holding this object's lock.
	 */
	public static final DecimalFormat DF2 = new DecimalFormat("#.00");
	
    /**
     * Declared before ZERO so it is initialized when ZERO's constructor increments it.
     */
    public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);

    @NonNull
    public static final Torque ZERO = new Torque(0);

    @NonNull
    public static Torque fromNewtonMeters(double newtonMeters) {
        return new Torque(newtonMeters);
    }

    /**
     * Returns newton-metres as a plain double rather than a Torque.
     */
    public static double fromPowerWatts_rps(final double powerWatts, final double rps) {
        return powerWatts / AngularSpeed.rps_to_radPerSec(rps);
    }

    public final double newtonMeters;

    public Torque(final double newtonMeters) {
        sAllocCounter.increment();
    	
        this.newtonMeters = newtonMeters;
    }

    public double asNewtonMeters() {
        return this.newtonMeters;
    }

    @NonNull
    public Power asPower(AngularSpeed angularSpeed) {
        return Power.fromWatts(angularSpeed.asRadiansPerSecond() * newtonMeters);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!Torque.class.equals(o.getClass())) return false;
        final Torque other = (Torque) o;
        // Comparing bit patterns makes NaN equal to NaN but 0.0 unequal to -0.0, matching
        // hashCode.
        if (Double.doubleToLongBits(this.newtonMeters) != Double.doubleToLongBits(other.newtonMeters)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(newtonMeters);
        result = prime * result + (int)(temp ^ (temp >>> 32));
        return result;
    }

    public boolean isPositive() {
        return this.newtonMeters > 0.0;
    }

    @Override
    @NonNull
    public String toString() {
        synchronized (DF2) {
            return DF2.format(newtonMeters) + " Nm";
        }
    }
}
