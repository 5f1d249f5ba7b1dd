/*
 * Decodes a TILT_LIMITS_CHANGED event body into a minimum and a maximum tilt.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP TILT_LIMITS_CHANGED data.
 * <p>
 * This is the payload of an ATCP Event Packet.
 */
public class ATCPE_TiltLimitsChangedPacket extends ATCPE_Packet {

	public final double mMinimumTilt;
	public final double mMaximumTilt;

	public ATCPE_TiltLimitsChangedPacket(Decoder decoder, ATCP_EventCode eventCode) {
		super(PacketType.ATCPE_TiltLimitsChangedPacket, eventCode);
		// Minimum is read before maximum, each as a signed 16-bit value kept as read with no
		// scaling, so a raw 1500 becomes 1500.0.
		mMinimumTilt = decoder.sint16();
		mMaximumTilt = decoder.sint16();
	}

	public double getMaximumTilt() {
		return mMaximumTilt;
	}

	public double getMinimumTilt() {
		return mMinimumTilt;
	}

	@Override
	public String toString() {
		return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("ATCPE_TiltLimitsChangedPacket [").append(mMinimumTilt)
				.append(','), mMaximumTilt, ']');
	}
}
