/*
 * Classifies a raw number-of-speeds byte: 0x00 means UNAVAILABLE, 0xff means NO_FEATURE, and every
 * other value is treated as a VALID speed count.
 */
package com.ralrevio.connector.pages.shimano;

public enum ShiftingFeatureStatus {
	
	UNAVAILABLE,
	VALID,
	NO_FEATURE;
	
	public static final int RAW_NUMBER_OF_SPEEDS_UNAVAILABLE = 0x00;
	public static final int RAW_NO_GEAR_SHIFTING_FEATURE = 0xff;
	
	public static ShiftingFeatureStatus fromRawValue(int rawNumberOfSpeeds) {
		if (RAW_NUMBER_OF_SPEEDS_UNAVAILABLE == rawNumberOfSpeeds) {
			return UNAVAILABLE;
		} else if (RAW_NO_GEAR_SHIFTING_FEATURE == rawNumberOfSpeeds) {
			return NO_FEATURE;
		} else {
			return VALID;
		}
	}
	
}
