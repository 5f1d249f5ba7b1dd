/*
 * Exponential moving average: each add() moves the value toward the new sample by factor, and the
 * first sample seeds it; e.g. factor 0.25, value 10, adding 20 gives 12.5.
 */
package com.ralrevio.common.avg;

public class Exp {

	public static final double NOTSET = Double.MAX_VALUE;

	public final double factor;

	public double value = NOTSET;
	public int count = 0;

	public static Exp createStd() {
		return new Exp(0.25);
	}

	/**
	 * @param factor weight given to each new value
	 */
	public Exp(double factor) {
		this.factor = factor;
	}

	public double add(double newValue) {
		double oldValue = (value == NOTSET) ? newValue : value;
		value = (newValue * factor) + (oldValue - (oldValue * factor));
		count++;
		return value;
	}

	public double get() {
		return value;
	}

	public int getCount() {
		return count;
	}

	public boolean has() {
		return (count > 0);
	}

}
