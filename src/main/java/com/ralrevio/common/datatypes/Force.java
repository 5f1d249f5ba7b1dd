/*
 * Holds a force as an immutable value in newtons, compared and hashed by the exact bits of that
 * double; each construction, including ZERO, increments the class allocation counter.
 */
package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

public class Force {
	
	public static final String TAG = Force.class.getSimpleName();
	public static final DecimalFormat DF2 = new DecimalFormat("#.00");
	public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
	/**
	 * Placed after sAllocCounter so the counter exists when this constructor runs during class
	 * initialization.
	 */
	public static final Force ZERO = new Force(0);

	public final double newtons;

	public Force(double newtons) {
		sAllocCounter.increment();
		this.newtons = newtons;
	}
	
	public static Force fromNewtons(double newtons) {
		return new Force(newtons);
	}
	
	public double asNewtons() {
		return newtons;
	}
	
    @Override
	public boolean equals(Object other) {
    	if (this == other) {
    		return true;
    	}
		if (other == null) {
			return false;
		}
		if (!Force.class.equals(other.getClass())) {
			return false;
		}
		Force that = (Force) other;
        // Bit comparison treats NaN as equal to itself and 0.0 as unequal to -0.0, which keeps
        // equals consistent with hashCode.
        return Double.doubleToLongBits(this.newtons) == Double.doubleToLongBits(that.newtons);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(newtons);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		synchronized (DF2) {
			return DF2.format(newtons) + " N";
		}
	}
}
