/*
 * Decodes a trainer data page in a fixed order: event count, cadence, accumulated power, a 16-bit
 * word packing power with three flags, then a byte packing the target power status and the trainer
 * state. Values at their all-ones marker become null.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decoder;

public class FECSpecificTrainerDataPacket extends FECPacket {

	public final int mUpdateEventCount;

	public final Integer mCadenceRpm;
	
	public final Integer mAccumPowerW;
	public final Integer mPowerW;

	public final boolean mBicyclePowerCalibrationRequired;
	public final boolean mResistanceCalibrationRequired;
	public final boolean mUserConfigurationRequired;
	
	public final FECTargetPowerLimits mFECTargetPowerLimits;
	public final FECState mFECState;

	public FECSpecificTrainerDataPacket(Decoder decoder) {
		super(PacketType.FECSpecificTrainerDataPacket);
		
		mUpdateEventCount = decoder.uint8();
		
		// A cadence byte of 0xFF means no reading and maps to null.
		int rpm = decoder.uint8();
		if (rpm != 0xFF) {
			mCadenceRpm = rpm;
		} else {
			mCadenceRpm = null;
		}
		
		int instantaneousAccumPower = decoder.uint16();
		
		int blah = decoder.uint16();
		// The low 12 bits hold power and the top 4 bits the flags; e.g. 0x3064 gives 0x064 = 100 W
		// with flag bits 0x3.
		int instantaneousPower = blah & 0x0FFF;
		
		// Accumulated power is set to null together with power whenever power reads 0x0FFF, even
		// though it was read from its own field.
		if (instantaneousPower != 0x0FFF) {
			mAccumPowerW = instantaneousAccumPower;
			mPowerW = instantaneousPower;
		} else {
			mAccumPowerW = mPowerW = null;
		}
		
		// After the shift, bits 0 to 2 are the flags; for 0x3064 this leaves 0x3, so bicycle power
		// and resistance calibration are required but user configuration is not.
		blah = blah >> 12;
		mBicyclePowerCalibrationRequired 	= ( blah & 0x01 ) == 0x01;
		mResistanceCalibrationRequired 		= ( blah & 0x02 ) == 0x02;
		mUserConfigurationRequired 			= ( blah & 0x04 ) == 0x04;
		
		// The low nibble is the power limit status and the high nibble the state: 0x31 gives
		// TOO_LOW and IN_USE, while codes that match no constant give null.
		blah = decoder.uint8();
		mFECTargetPowerLimits	= FECTargetPowerLimits.fromCode(blah & 0x0F);
		mFECState 				= FECState.fromCode(blah >> 4);
	}

	public Integer getAccumPowerW() {
		return mAccumPowerW;
	}

	public Integer getCadenceRpm() {
		return mCadenceRpm;
	}

	public FECState getFECState() {
		return mFECState;
	}

	public FECTargetPowerLimits getFECTargetPowerLimits() {
		return mFECTargetPowerLimits;
	}

	public Integer getPowerW() {
		return mPowerW;
	}

	public int getUpdateEventCount() {
		return mUpdateEventCount;
	}

	public boolean isBicyclePowerCalibrationRequired() {
		return mBicyclePowerCalibrationRequired;
	}

	public boolean isResistanceCalibrationRequired() {
		return mResistanceCalibrationRequired;
	}

	public boolean isUserConfigurationRequired() {
		return mUserConfigurationRequired;
	}

	@Override
	public String toString() {
		return "FECSpecificTrainerDataPacket " +
				"[eventCount=" + mUpdateEventCount +
				" rpm=" + mCadenceRpm +
				" accumPwr=" + mAccumPowerW +
				" pwr=" + mPowerW +
				" pwerCal=" + mBicyclePowerCalibrationRequired +
				" resCal=" + mResistanceCalibrationRequired +
				" userCfg=" + mUserConfigurationRequired +
				" " + mFECTargetPowerLimits +
				" " + mFECState +
				']';
	}
}
