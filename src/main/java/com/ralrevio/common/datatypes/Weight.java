package com.ralrevio.common.datatypes;

import androidx.annotation.NonNull;

import com.ralrevio.common.log.LogCounter;

import unnamed.StringHelpers;

/**
 * A weight stored in kilograms with no range check. equals and hashCode are not overridden, so two
 * Weights holding the same kilograms are not equal.
 */
public class Weight {

	@NonNull
	public final static String TAG = "Weight";
	
	public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
	
	@NonNull
	public static final Weight ZERO = new Weight(0);

	public static double lbs_to_kg(double lbs) {
		// 2.20462 lbs per kg, so 10 lbs is about 4.536 kg. kg_to_lbs uses the same factor, so a
		// round trip returns the input up to floating-point rounding.
		return lbs / 2.20462;
	}

	public static double kg_to_lbs(double kg) {
		return kg * 2.20462;
	}

	public static double hg_to_kg(double hg) {
		// A hectogram is a tenth of a kilogram: 25 hg is 2.5 kg.
		return hg / 10;
	}

	public static double kg_to_hg(double kg) {
		return kg * 10;
	}

	/**
	 * Returns a newly created Weight in kg.
	 */
	@NonNull
	public static Weight fromHg(double value) {
		return new Weight(hg_to_kg(value));
	}

	/**
	 * Returns a newly created Weight in kg.
	 */
	@NonNull
	public static Weight fromKg(double value) {
		return new Weight(value);
	}

	/**
	 * Returns a newly created Weight in kg.
	 */
	@NonNull
	public static Weight fromKilograms(double value) {
		return new Weight(value);
	}

	/**
	 * Returns a newly created Weight in kg.
	 */
	@NonNull
	public static Weight fromLbs(double value) {
		return new Weight(lbs_to_kg(value));
	}

	public final double kilograms;

	public Weight(double kilograms) {
		sAllocCounter.increment();
		
		this.kilograms = kilograms;
	}

	public double asHg() {
		return kg_to_hg(kilograms);
	}

	public double asKg() {
		return kilograms;
	}

	public double asKilograms() {
		return kilograms;
	}

	public double asLbs() {
		return kg_to_lbs(kilograms);
	}

	@Override
	public String toString() {
		StringBuilder sb = StringHelpers.newStringBuilder("Weight [kilograms=");
		sb.append(kilograms).append("]");
		return sb.toString();
	}

	// ***************************************************************************
	//
	// Deprecated old
	//
	// ***************************************************************************

	/**
	 * @return lbsValue converted to kg, using lbsValue / 2.20462.
	 */
	@Deprecated
	public static double convertLbsToKg(double lbsValue) {
		return lbs_to_kg(lbsValue);
	}

	/**
	 * @return kgValue converted to lbs, using kgValue * 2.20462.
	 */
	@Deprecated
	public static double convertKgToLbs(double kgValue) {
		return kg_to_lbs(kgValue);
	}
}
