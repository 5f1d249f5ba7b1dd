/*
 * Decodes a 32-bit feature bitmask from a Decoder into twenty boolean flags, one per bit from 0
 * through 19, each fixed once in the constructor. Bits 20 to 31 are read but not stored anywhere.
 * Two accessors expose the offset compensation flag and the crank length adjustment flag. toString
 * renders every flag as a short label followed by its value.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmf;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

import java.math.BigInteger;

import unnamed.StringHelpers;

/**
 * A packet sent from a Cycling Power sensor containing the Cycling Power Feature.
 */
public class CPMCPF_Packet extends Packet {

    /**
     * Each flag is true when its bit in the decoded mask is set; the fields are declared in bit
     * order, starting with bit 0 here.
     */
    public final boolean mPedalPowerBalance;
    public final boolean mAccumulatedTorque;
    public final boolean mWheelRevolutionData;
    public final boolean mCrankRevolutionData;
    public final boolean mExtremeMagnitudes;
    public final boolean mExtremeAngles;
    public final boolean mTopAndBottomDeadSpotAngles;
    public final boolean mAccumulatedEnergy;
    public final boolean mOffsetCompensationIndicator;
    public final boolean mOffsetCompensation;
    public final boolean mCyclingPowerMeasurementCharacteristicContentMasking;
    public final boolean mMultipleSensorLocations;
    public final boolean mCrankLengthAdjustment;
    public final boolean mChainLengthAdjustment;
    public final boolean mChainWeightAdjustment;
    public final boolean mSpanLengthAdjustment;
    public final boolean mSensorMeasurementContext;
    public final boolean mInstantaneousMeasurementDirection;
    public final boolean mFactoryCalibrationDate;
    public final boolean mEnhancedOffsetCompensation;


    /**
     * Reads a single uint32 from the decoder and derives every flag from it. Example: a mask of
     * 0x1009 (4096 + 8 + 1) sets bits 0, 3 and 12, so mPedalPowerBalance, mCrankRevolutionData and
     * mCrankLengthAdjustment are true and all other flags are false.
     */
    public CPMCPF_Packet(Decoder decoder) {
        super(PacketType.CPMCPF_Packet);

        long value32 = decoder.uint32();
        // The long is wrapped in a BigInteger so each bit can be tested by index with testBit,
        // instead of shifting and masking by hand.
        final BigInteger bigValue32 = BigInteger.valueOf(value32);

        mPedalPowerBalance = bigValue32.testBit(0);
        mAccumulatedTorque = bigValue32.testBit(1);
        mWheelRevolutionData = bigValue32.testBit(2);
        mCrankRevolutionData = bigValue32.testBit(3);
        mExtremeMagnitudes = bigValue32.testBit(4);
        mExtremeAngles = bigValue32.testBit(5);
        mTopAndBottomDeadSpotAngles = bigValue32.testBit(6);
        mAccumulatedEnergy = bigValue32.testBit(7);
        mOffsetCompensationIndicator = bigValue32.testBit(8);
        mOffsetCompensation = bigValue32.testBit(9);
        mCyclingPowerMeasurementCharacteristicContentMasking = bigValue32.testBit(10);
        mMultipleSensorLocations = bigValue32.testBit(11);
        mCrankLengthAdjustment = bigValue32.testBit(12);
        mChainLengthAdjustment = bigValue32.testBit(13);
        mChainWeightAdjustment = bigValue32.testBit(14);
        mSpanLengthAdjustment = bigValue32.testBit(15);
        mSensorMeasurementContext = bigValue32.testBit(16);
        mInstantaneousMeasurementDirection = bigValue32.testBit(17);
        mFactoryCalibrationDate = bigValue32.testBit(18);
        mEnhancedOffsetCompensation = bigValue32.testBit(19);
    }

    /**
     * Reports bit 9 (mOffsetCompensation), not the bit 8 indicator flag held in
     * mOffsetCompensationIndicator.
     */
    public boolean isOffsetCompensationSupported() {
        return mOffsetCompensation;
    }

    /**
     * Reports bit 12, the crank length adjustment flag.
     */
    public boolean isSetCrankLengthSupported() {
        return mCrankLengthAdjustment;
    }

    @Override
    public String toString() {
        // The last flag and the closing bracket are passed to StringHelpers together with the
        // builder, not added with plain appends like the other flags.
        return StringHelpers.appendBooleanChar(StringHelpers.newBuilderOf("CPMCPF_Packet [pedPwrBal=")
                .append(mPedalPowerBalance)
                .append(" accumTorque=").append(mAccumulatedTorque)
                .append(" wheelRevData=").append(mWheelRevolutionData)
                .append(" crankRevData=").append(mCrankRevolutionData)
                .append(" extremeMag=").append(mExtremeMagnitudes)
                .append(" extremeAng=").append(mExtremeAngles)
                .append(" topBottDeadSpot=").append(mTopAndBottomDeadSpotAngles)
                .append(" accumEnergy=").append(mAccumulatedEnergy)
                .append(" offsetCompIndic=").append(mOffsetCompensationIndicator)
                .append(" offsetComp=").append(mOffsetCompensation)
                .append(" cpmmMasking=").append(mCyclingPowerMeasurementCharacteristicContentMasking)
                .append(" multiLoc=").append(mMultipleSensorLocations)
                .append(" crankLenAdj=").append(mCrankLengthAdjustment)
                .append(" chainLenAdj=").append(mChainLengthAdjustment)
                .append(" chainWeightAdj=").append(mChainWeightAdjustment)
                .append(" spanLenAdj=").append(mSpanLengthAdjustment)
                .append(" measContext=").append(mSensorMeasurementContext)
                .append(" measDir=").append(mInstantaneousMeasurementDirection)
                .append(" calibDate=").append(mFactoryCalibrationDate)
                .append(" offsetComp="), mEnhancedOffsetCompensation, ']');
    }

}
