/*
 * Holds a ratio as an immutable fraction, where 1.0 means 100 percent, and counts each allocation
 * through the class counter.
 */
package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import unnamed.StringHelpers;

public class Percent {
	
	public static final String TAG = Percent.class.getSimpleName();
	public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
	public static final Percent ZERO = new Percent(0);

	public final double fraction;

	public Percent(double fraction) {
		sAllocCounter.increment();
		this.fraction = fraction;
	}
	
	public static Percent fromFraction(double fraction) {
		return new Percent(fraction);
	}

	public static Percent fromPercent(double percent) {
		// For example, 25 percent is stored as 0.25.
		return new Percent(percent / 100);
	}
	
	public double asFraction() {
		return fraction;
	}

	public double asPercent() {
		return fraction * 100;
	}
	
	@Override
	public String toString() {
		// Prints the raw fraction, so 25 percent appears as Percent [0.25].
		return StringHelpers.newBuilderOf(TAG + " [").append(fraction).append("]").toString();
	}
}
