/*
 * Holds one adjustment's current, minimum and maximum values, each shifted once by the caller's
 * offset in the constructor. With offset -127, raw values 120, 100 and 154 become -7, -27 and 27.
 * The object is immutable after construction.
 */
package com.ralrevio.connector.pages.shimano;

public class ShimanoAdjustment {

	public static final int NO_ADJUSTMENT_FUNCTION_VALUE = 0xff;
	
	public final boolean mHasAdjustment;
	
	public final int mCurrentAdjustment;
	
	public final int mMinimumAdjustment;
	
	public final int mMaximumAdjustment;
	
	public ShimanoAdjustment(int currentRaw, int minimumRaw, int maximumRaw, int valueOffsets) {
		// The check uses the raw current value before the offset is applied. With offset -127, the
		// marker 0xff would otherwise appear as 128.
		mHasAdjustment = NO_ADJUSTMENT_FUNCTION_VALUE != currentRaw;
		
		mCurrentAdjustment = currentRaw + valueOffsets;
		mMinimumAdjustment = minimumRaw + valueOffsets;
		mMaximumAdjustment = maximumRaw + valueOffsets;
	}

	public int getCurrentAdjustment() {
		return mCurrentAdjustment;
	}
	
	public int getMaxAdjustment() {
		return mMaximumAdjustment;
	}

	public int getMinAdjustment() {
		return mMinimumAdjustment;
	}

	public boolean hasAdjustment() {
		return mHasAdjustment;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ShimanoAdjustment [").append("hasAdj=").append(mHasAdjustment);
		builder.append(", curr=").append(mCurrentAdjustment);
		builder.append(", min=").append(mMinimumAdjustment);
		builder.append(", max=").append(mMaximumAdjustment);
		builder.append("]");
		return builder.toString();
	}
}
