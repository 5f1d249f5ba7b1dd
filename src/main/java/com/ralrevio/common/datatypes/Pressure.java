/*
 * Holds pressure as an immutable value in newtons per square meter and converts it to and from
 * millibar and psi through static helpers. Two factory names build the same value, and each
 * construction, including ZERO, increments the class allocation counter.
 */
package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

public class Pressure {
	
	public static final String TAG = Pressure.class.getSimpleName();
	public static final DecimalFormat DF2 = new DecimalFormat("#.00");
	public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
	public static final Pressure ZERO = new Pressure(0);
	/**
	 * Sea-level standard atmosphere in N/m², which asMillibar reports as 1013.25.
	 */
	public static final double STANDARD_ATMOSPHERE_NpM2 = 101325.0d;

	// Newton per Meter squared
	public final double newtonPerMeterSquared;

	public Pressure(double nsm) {
		sAllocCounter.increment();
		this.newtonPerMeterSquared = nsm;
	}
	
	public static Pressure fromNewtonPerMeterSquared(double newtonPerMeterSquared) {
		return new Pressure(newtonPerMeterSquared);
	}
	
	public static Pressure fromNpM2(double newtonPerMeterSquared) {
		return new Pressure(newtonPerMeterSquared);
	}
	
	public static Pressure fromMillibar(double millibar) {
		return new Pressure(Pressure.millibar_to_NpM2(millibar));	
	}
	
	public double asNpM2() {
		return newtonPerMeterSquared;
	}
	
	public double asMillibar() {
		return Pressure.NpM2_to_millibar(newtonPerMeterSquared);
	}
	
	public double asNewtonPerMeterSquared() {
		return newtonPerMeterSquared;
	}

	public static double NpM2_to_millibar(double nsm) {
		// One millibar is 100 N/m², so 101325 becomes 1013.25.
		return nsm / 100.0d;
	}
	
	public static double NpM2_to_psi(double nsm) {

		// 1 psi =       6894.76 kg/(m s2)
		// 1 psi =       6894.76 N/m2
		// 1 N/m2 = 0.000145038 psi

		return nsm * 0.000145038;
	}
	
	public static double millibar_to_NpM2(double millibar) {
		return millibar * 100.0;
	}
	
	public static double psi_to_NpM2(double psi) {
		// Inverse of NpM2_to_psi; 14.7 psi gives about 101353 N/m².
		return psi * 6894.76;
	}

	@Override
	public String toString() {
		synchronized (DF2) {
			// Locks the shared formatter because DecimalFormat is not thread-safe.
			return DF2.format(newtonPerMeterSquared) + " N/m2";
		}
	}
}
