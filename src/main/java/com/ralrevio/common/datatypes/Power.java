/*
 * Holds power as an immutable watt value and relates it to torque through power = torque × angular
 * speed in rad/s. Some helpers return plain doubles rather than Power objects, and equality and
 * hashing compare the double's exact bits.
 */
package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

public class Power {
	
	public static final String TAG = Power.class.getSimpleName();
	public static final DecimalFormat DF2 = new DecimalFormat("#.00");
	public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
	public static final Power ZERO = new Power(0);

	public final double watts;

	public Power(double watts) {
		sAllocCounter.increment();
		this.watts = watts;
	}
	
	public static Power fromWatts(double watts) {
		return new Power(watts);
	}
	
	public static double fromTorqueNm_rps(double torque, double rps) {
		// Returns raw watts as a double; rps is first converted to rad/s by AngularSpeed.
		return AngularSpeed.rps_to_radPerSec(rps) * torque;
	}
	
	public static double fromTorqueNm_RadPerSec(double torque, double radPerSec) {
		return torque * radPerSec;
	}
	
	@Deprecated
	public static Power fromTorque(Torque torque, AngularSpeed angularSpeed) {
		double power = torque.asNewtonMeters() * angularSpeed.asRadiansPerSecond();
		return new Power(power);
	}
	
	public double asWatts() {
		return watts;
	}
	
	/**
	 * @return the torque that would be required to produce this power at angularSpeed
	 */
	public Torque asTorque(AngularSpeed angularSpeed) {
		// Divides watts by rad/s, so a zero angular speed yields an infinite torque, or NaN when
		// this power is also zero.
		return Torque.fromNewtonMeters(this.watts / angularSpeed.asRadiansPerSecond());
	}

	public static double watts_to_kjPerHr(double watts) {
		// One watt is 3.6 kJ per hour, so 100 W gives 360.
		return watts * ((60.0 * 60.0) / 1000.0);
	}

    @Override
	public boolean equals(Object other) {
    	if (this == other) {
    		return true;
    	}
		if (other == null) {
			return false;
		}
		if (!Power.class.equals(other.getClass())) {
			return false;
		}
		Power that = (Power) other;
        return Double.doubleToLongBits(this.watts) == Double.doubleToLongBits(that.watts);
	}
    
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(watts);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	public boolean isZero() {
		// Uses ==, so -0.0 counts as zero here even though equals(ZERO) is false for it; NaN makes
		// this and both sign checks false.
		return watts == 0;
	}
	
	public boolean isPositive() {
		return watts > 0;
	}
	
	public boolean isNegative() {
		return watts < 0;
	}

	@Override
	public String toString() {
		synchronized (DF2) {
			return DF2.format(watts) + " watts";
		}
	}

}
