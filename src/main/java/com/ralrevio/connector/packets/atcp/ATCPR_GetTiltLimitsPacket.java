package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP GET_TILT_LIMITS data.
 * <p>
 * This is the payload of an ATCP Response Packet.
 */
public class ATCPR_GetTiltLimitsPacket extends ATCPR_Packet {

	/**
	 * The encoded GET_TILT_LIMITS ATCP Control Point command.
	 * 
	 * @return op_code
	 */
	public static byte encode() {
		// The command is the single op code byte. The cast keeps only the low 8 bits of the code.
		return (byte) ATCP_OpCode.GET_TILT_LIMITS.getCode();
	}

	public final double mMinimumTilt;
	public final double mMaximumTilt;

	public ATCPR_GetTiltLimitsPacket(int sequenceNumber, Decoder decoder) {
		super(PacketType.ATCPR_GetTiltLimitsPacket, sequenceNumber);
		// Both limits are read as signed 16-bit values, minimum first and then maximum. The order
		// of these reads must match the payload.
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
		return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("ATCPR_GetTiltLimitsPacket [").append(mMinimumTilt)
				.append(','), mMaximumTilt, ']');
	}
}
