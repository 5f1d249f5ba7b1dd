/*
 * Decodes a user configuration page into nullable scaled values, leaving each field null when its
 * raw value is that field's unset marker, and hands encoding to FECEncoder.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decoder;

public class FECUserConfigurationPacket extends FECPacket {

	public Double mUserWeight;
	public Integer mWheelDiameterOffset;
	public Double mBikeWeight;
	public Double mWheelDiameter;
	public Double mGearRatio;

	public FECUserConfigurationPacket(Decoder decoder) {
		super(PacketType.FECUserConfigurationPacket);

		int userWeightRaw = decoder.uint16();
		if (userWeightRaw != 0xFFFF) {
			// User weight is in hundredths, e.g. 7500 gives 75.0.
			mUserWeight = userWeightRaw / 100.d;
		}
		
		// Skipped byte
		decoder.uint8();

		// This word packs the wheel diameter offset in its low 4 bits and bike weight in the upper
		// 12, e.g. 0x0C85 gives offset 5 and 200 / 20 = 10.0.
		int blah = decoder.uint16();
		
		int wheelDiameterOffset = blah & 0x0F;
		if (wheelDiameterOffset != 0x0F) {
			mWheelDiameterOffset = wheelDiameterOffset;
		}
		
		blah = blah >> 4;
		if (blah != 0xFFF) {
			mBikeWeight = blah / 20.d;
		}

		int wheelDiameter = decoder.uint8();
		if (wheelDiameter != 0xFF) {
			// Also in hundredths, e.g. 70 gives 0.70.
			mWheelDiameter = wheelDiameter / 100.d;
		}
		
		int gearRatio = decoder.uint8();
		if (gearRatio != 00) {
			// Zero means unset; otherwise the raw value counts steps of 0.03, e.g. 34 gives 102 /
			// 100 = 1.02.
			mGearRatio = gearRatio * 3 / 100.d;
		}
	}

	public static byte[] encode(Double userWeight, Double wheelDiameterOffset, Double bikeWeight, Double wheelDiameter, Double gearRatio) {
		return FECEncoder.encodeUserConfiguration55(userWeight, wheelDiameterOffset, bikeWeight, wheelDiameter, gearRatio);
	}
	
	public Double getBikeWeightKG() {
		return mBikeWeight;
	}

	public Double getGearRatio() {
		return mGearRatio;
	}

	public Double getUserWeightKG() {
		return mUserWeight;
	}

	public Double getWheelDiameterM() {
		return mWheelDiameter;
	}

	public Integer getWheelDiameterOffsetMM() {
		return mWheelDiameterOffset;
	}

	@Override
	public String toString() {
		return "FECUserConfigurationPacket [" +
				"mUserWeight=" + mUserWeight +
				", mWheelDiameterOffset=" + mWheelDiameterOffset +
				", mBikeWeight=" + mBikeWeight +
				", mWheelDiameter=" + mWheelDiameter +
				", mGearRatio=" + mGearRatio +
				']';
	}
}
