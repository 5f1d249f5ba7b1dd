package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP GET_TILT data.
 * <p>
 * This is the payload of an ATCP Response Packet.
 */
public class ATCPR_GetTiltPacket extends ATCPR_Packet {

	/**
	 * The encoded GET_TILT ATCP Control Point command.
	 * 
	 * @return op_code
	 */
	public static byte encode() {
		// The command is the single op code byte. The cast keeps only the low 8 bits of the code.
		return (byte) ATCP_OpCode.GET_TILT.getCode();
	}

	public final double mTilt;

	public ATCPR_GetTiltPacket(int sequenceNumber, Decoder decoder) {
		super(PacketType.ATCPR_GetTiltPacket, sequenceNumber);
		// Signed hundredths of a degree. For example, raw 275 gives 2.75, and the range is -327.68
		// to 327.67.
		mTilt = decoder.sint16() / 100.0;
	}

	/**
	 * @return the ATC tilt in degrees to 1/100th.
	 */
	public double getTilt() {
		return mTilt;
	}

	@Override
	public String toString() {
		return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("ATCPR_GetTiltPacket ["), mTilt, ']');
	}
}
