/*
 * Holds an energy amount as an immutable joule value, with kilojoule conversions on the way in and
 * out. Equality and hashing use the double's exact bit pattern, and every construction, the shared
 * ZERO included, increments the class allocation counter.
 */
package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

public class Energy {
	
	public static final String TAG = Energy.class.getSimpleName();
	public static final DecimalFormat DF2 = new DecimalFormat("#.00");
	public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
	/**
	 * Must stay below sAllocCounter: static fields initialize in order, and the constructor calls
	 * increment on it.
	 */
	public static final Energy ZERO = new Energy(0);

	public final double joules;

	public Energy(double joules) {
		sAllocCounter.increment();
		this.joules = joules;
	}
	
	public static Energy fromJoules(double joules) {
		return new Energy(joules);
	}

	public static Energy fromKilojoules(double kilojoules) {
		// For example, 2.5 kJ is stored as 2500 joules.
		return new Energy(kilojoules * 1000);
	}
	
	public double asJoules() {
		return joules;
	}
	
	public double asKilojoules() {
		return joules / 1000;
	}
	
    @Override
	public boolean equals(Object other) {
    	if (this == other) {
    		return true;
    	}
		if (other == null) {
			return false;
		}
		if (!Energy.class.equals(other.getClass())) {
			return false;
		}
		Energy that = (Energy) other;
        return Double.doubleToLongBits(this.joules) == Double.doubleToLongBits(that.joules);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(joules);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		// DecimalFormat is not thread-safe, so each call locks the shared formatter.
		synchronized (DF2) {
			return DF2.format(joules) + " joules";
		}
	}
}
