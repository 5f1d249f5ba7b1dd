/*
 * Decodes a gear-shift adjustment page from a raw byte buffer in the constructor, leaving every
 * field final afterwards. Byte 1 goes to RemoteSwitchInput. Bytes 2 to 7 hold the front and rear
 * current, maximum and minimum values. Each side becomes a ShimanoAdjustment shifted by
 * ADJUSTMENT_VALUE_OFFSET, or null when its current byte is the no-adjustment marker. The has
 * methods and toString rely on that null check.
 */
package com.ralrevio.connector.pages.shimano;

import com.dsi.ant.message.MessageUtils;

public class ANTDataPageShimGearShiftAdjustment extends ANTDataPageShim {

	/**
	 * Added to every raw adjustment byte so that raw 127 becomes 0, raw 130 becomes 3 and raw 120
	 * becomes -7.
	 */
	public static final int ADJUSTMENT_VALUE_OFFSET = -127;
	
	public static final int OFFSET_SWITCH_STATE = 1;
	public static final int SIZE_SWITCH_STATE = 1;

	public static final int OFFSET_FRONT_ADJUSTMENT = 2;
	public static final int SIZE_FRONT_ADJUSTMENT = 1;

	public static final int OFFSET_REAR_ADJUSTMENT = 3;
	public static final int SIZE_REAR_ADJUSTMENT = 1;
	
	public static final int OFFSET_FRONT_MAX_ADJUSTMENT = 4;
	public static final int SIZE_FRONT_MAX_ADJUSTMENT = 1;
	
	public static final int OFFSET_REAR_MAX_ADJUSTMENT = 5;
	public static final int SIZE_REAR_MAX_ADJUSTMENT = 1;
	
	public static final int OFFSET_FRONT_MIN_ADJUSTMENT = 6;
	public static final int SIZE_FRONT_MIN_ADJUSTMENT = 1;
	
	public static final int OFFSET_REAR_MIN_ADJUSTMENT = 7;
	public static final int SIZE_REAR_MIN_ADJUSTMENT = 1;
	
	public final RemoteSwitchInput mRemoteSwitchInput;
	
	public final ShimanoAdjustment mFrontAdjustment;
	
	public final ShimanoAdjustment mRearAdjustment;
	
	/**
	 * Reads bytes 1 through 7 of msgBuffer and never byte 0. The minimum and maximum bytes are
	 * read even for a side that turns out to have no adjustment.
	 */
	public ANTDataPageShimGearShiftAdjustment(byte[] msgBuffer) {
		int switchStateRaw = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_SWITCH_STATE, SIZE_SWITCH_STATE);
		mRemoteSwitchInput = new RemoteSwitchInput(switchStateRaw);
		
		int frontAdjustmentRaw = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_FRONT_ADJUSTMENT, SIZE_FRONT_ADJUSTMENT);
		int rearAdjustmentRaw = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_REAR_ADJUSTMENT, SIZE_REAR_ADJUSTMENT);
		int frontMaxAdjustment = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_FRONT_MAX_ADJUSTMENT, SIZE_FRONT_MAX_ADJUSTMENT);
		int rearMaxAdjustment = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_REAR_MAX_ADJUSTMENT, SIZE_REAR_MAX_ADJUSTMENT);
		int frontMinAdjustment = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_FRONT_MIN_ADJUSTMENT, SIZE_FRONT_MIN_ADJUSTMENT);
		int rearMinAdjustment = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_REAR_MIN_ADJUSTMENT, SIZE_REAR_MIN_ADJUSTMENT);
		
		// A side marked absent is stored as null, so any ShimanoAdjustment built here always has
		// hasAdjustment() true, because its current raw value is known not to be the marker.
		if (ShimanoAdjustment.NO_ADJUSTMENT_FUNCTION_VALUE == frontAdjustmentRaw) {
			mFrontAdjustment = null;
		} else {
			mFrontAdjustment = new ShimanoAdjustment(frontAdjustmentRaw, frontMinAdjustment, frontMaxAdjustment, ADJUSTMENT_VALUE_OFFSET);
		}
		
		if (ShimanoAdjustment.NO_ADJUSTMENT_FUNCTION_VALUE == rearAdjustmentRaw) {
			mRearAdjustment = null;
		} else {
			mRearAdjustment = new ShimanoAdjustment(rearAdjustmentRaw, rearMinAdjustment, rearMaxAdjustment, ADJUSTMENT_VALUE_OFFSET);
		}
	}

	@Override
	public ANTDataPageShimType getANTDataPageShimType() {
		return ANTDataPageShimType.GEAR_SHIFTING_ADJUSTMENT;
	}

	/**
	 * Returns null when the front current byte carried the no-adjustment marker; check
	 * hasFrontAdjustment first.
	 */
	public ShimanoAdjustment getFrontAdjustment() {
		return mFrontAdjustment;
	}

	public ShimanoAdjustment getRearAdjustment() {
		return mRearAdjustment;
	}
	
	/**
	 * True exactly when the constructor built a ShimanoAdjustment for the front, which is the same
	 * test as a non-null getFrontAdjustment().
	 */
	public boolean hasFrontAdjustment() {
		return (mFrontAdjustment != null);
	}
	
	public boolean hasRearAdjustment () {
		return (mRearAdjustment != null);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Gear Shifting Adjustment Page:");
		builder.append(" Remote Switch Input=").append(mRemoteSwitchInput);
		// An absent side is left out of the text entirely rather than printed as null.
		if (hasFrontAdjustment()) {
			builder.append(" Front Adjustment=").append(mFrontAdjustment);
		}
		if (hasRearAdjustment()) {
			builder.append(" Rear Adjustment=").append(mRearAdjustment);
		}
		return builder.toString();
	}

	

}
