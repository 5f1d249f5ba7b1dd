/*
 * Decodes the Shimano bike status page, reading the maximum front and rear speeds from bytes 2 and
 * 3. Each byte also yields a ShiftingFeatureStatus derived from the same raw value, so the getters
 * expose both the count and its status; the other bytes of the payload are not read.
 */
package com.ralrevio.connector.pages.shimano;

import com.dsi.ant.message.MessageUtils;

public class ANTDataPageShimBikeStatus extends ANTDataPageShim {

    public final ShiftingFeatureStatus mFrontShiftingStatus;
    public final ShiftingFeatureStatus mRearShiftingStatus;
    public final int mMaxFrontSpeeds;
    public final int mMaxRearSpeeds;

    /**
     * Bike Status Page #17
     */
    public ANTDataPageShimBikeStatus(byte[] payload) {

        // The same raw byte supplies both the speed count and its status, so a status other than
        // valid means the count should not be used as a number of speeds.
        mMaxFrontSpeeds = (int) MessageUtils.numberFromBytes(payload, 2, 1);
        mFrontShiftingStatus = ShiftingFeatureStatus.fromRawValue(mMaxFrontSpeeds);

        mMaxRearSpeeds = (int) MessageUtils.numberFromBytes(payload, 3, 1);
        mRearShiftingStatus = ShiftingFeatureStatus.fromRawValue(mMaxRearSpeeds);
    }

    @Override
    public ANTDataPageShimType getANTDataPageShimType() {
        return ANTDataPageShimType.BIKE_STATUS;
    }

    public ShiftingFeatureStatus getFrontShiftingStatus() {
        return mFrontShiftingStatus;
    }

    public int getMaxFrontSpeeds() {
        return mMaxFrontSpeeds;
    }

    public int getMaxRearSpeeds() {
        return mMaxRearSpeeds;
    }

    public ShiftingFeatureStatus getRearShiftingStatus() {
        return mRearShiftingStatus;
    }

    /**
     * Prints both statuses and raw counts, which lets a log show why a count was treated as
     * unusable.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("ANTDataPageShimBikeStatus [")
                .append("frontShift=").append(mFrontShiftingStatus)
                .append(" rearShift=").append(mRearShiftingStatus)
                .append(" maxFrontSpd=").append(mMaxFrontSpeeds)
                .append(" maxRearSpd=").append(mMaxRearSpeeds)
                .append("]")
                .toString();
    }
}
