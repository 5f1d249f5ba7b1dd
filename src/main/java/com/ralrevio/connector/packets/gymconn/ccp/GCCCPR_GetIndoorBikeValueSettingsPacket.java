/*
 * Decodes an indoor bike simulation settings response into ten immutable doubles: ranges and steps
 * for wind speed and grade, and ranges for two coefficients, each scaled from its raw integer
 * field. Unlike the other settings responses it implements no FEControl interface, so callers read
 * it through its own getters.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.NonNull;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

public class GCCCPR_GetIndoorBikeValueSettingsPacket extends GCCCPR_Packet {

    public static byte encode() {
        return 125;
    }

    public final double mMinimumWindSpeedSetting;

    public final double mMaximumWindSpeedSetting;

    public final double mMinimumWindSpeedIncrement;

    public final double mMinimumGradeSetting;

    public final double mMaximumGradeSetting;

    public final double mMinimumGradeIncrement;

    public final double mMinimumCRRSetting;

    public final double mMaximumCRRSetting;

    public final double mMinimumCWSetting;

    public final double mMaximumCWSetting;

    public GCCCPR_GetIndoorBikeValueSettingsPacket(int rspCode, @NonNull Decoder decoder) {
        super(PacketType.GCCCPR_GetIndoorBikeValueSettingsPacket, rspCode);

        // Fields must be read in this exact order, because each Decoder call consumes the next
        // bytes: six 16-bit fields, then four 8-bit fields. Wind speed uses a 1/1000 scale, so a
        // raw -2500 gives -2.5 and a raw step of 100 gives 0.1.
        mMinimumWindSpeedSetting = decoder.sint16() / 1000.0;
        mMaximumWindSpeedSetting = decoder.sint16() / 1000.0;
        mMinimumWindSpeedIncrement = decoder.uint16() / 1000.0;

        // Grade uses a 1/100 scale with signed limits, so a raw -2000 gives -20.0 and a raw step
        // of 50 gives 0.5.
        mMinimumGradeSetting = decoder.sint16() / 100.0;
        mMaximumGradeSetting = decoder.sint16() / 100.0;
        mMinimumGradeIncrement = decoder.uint16() / 100.0;

        // Each of these fields is a single unsigned byte scaled by 1/10000, so the largest value
        // it can carry is 255 / 10000 = 0.0255. A raw 40 gives 0.004.
        mMinimumCRRSetting = decoder.uint8() / 10000.0;
        mMaximumCRRSetting = decoder.uint8() / 10000.0;

        // These bytes are scaled by 1/100, so a raw 51 gives 0.51 and the ceiling is 2.55.
        mMinimumCWSetting = decoder.uint8() / 100.0;
        mMaximumCWSetting = decoder.uint8() / 100.0;
    }

    public double getMaximumCoeffRollResSetting() {
        return mMaximumCRRSetting;
    }

    public double getMaximumCoeffWindSetting() {
        return mMaximumCWSetting;
    }

    public double getMaximumGradeSetting() {
        return mMaximumGradeSetting;
    }

    public double getMaximumWindSpeedSetting() {
        return mMaximumWindSpeedSetting;
    }

    public double getMinimumCoeffRollResSetting() {
        return mMinimumCRRSetting;
    }

    public double getMinimumCoeffWindSetting() {
        return mMinimumCWSetting;
    }

    public double getMinimumGradeIncrement() {
        return mMinimumGradeIncrement;
    }

    public double getMinimumGradeSetting() {
        return mMinimumGradeSetting;
    }

    public double getMinimumWindSpeedIncrement() {
        return mMinimumWindSpeedIncrement;
    }

    public double getMinimumWindSpeedSetting() {
        return mMinimumWindSpeedSetting;
    }

    @Override
    public String toString() {
        return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("GCCCPR_GetIndoorBikeValueSettingsPacket [minWind=").append(mMinimumWindSpeedSetting).append(" maxWind=").append(mMaximumWindSpeedSetting)
                .append(" incremWind=").append(mMinimumWindSpeedIncrement).append(" minGrd=").append(mMinimumGradeSetting).append(" maxGrd=").append(mMaximumGradeSetting).append(" incremGrd=")
                .append(mMinimumGradeIncrement).append(" minCrr=").append(mMinimumCRRSetting).append(" maxCrr=").append(mMaximumCRRSetting).append(" minCw=").append(mMinimumCWSetting)
                .append(" maxCw="), mMaximumCWSetting, ']');
    }
}
