package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP GET_TARGET_TILT data.
 * <p>
 * This is the payload of an ATCP Response Packet.
 */
public class ATCPR_GetTargetTiltPacket extends ATCPR_Packet {

	/**
	 * The encoded GET_TARGET_TILT ATCP Control Point command.
	 * 
	 * @return op_code
	 */
	public static byte encode() {
		// The command is the single op code byte. The cast keeps only the low 8 bits of the code.
		return (byte) ATCP_OpCode.GET_TARGET_TILT.getCode();
	}

	public final double mTargetTilt;

	public ATCPR_GetTargetTiltPacket(int sequenceNumber, Decoder decoder) {
		super(PacketType.ATCPR_GetTargetTiltPacket, sequenceNumber);
		// Signed hundredths of a degree. For example, raw -150 gives -1.5.
		mTargetTilt = decoder.sint16() / 100.0;
	}

	/**
	 * @return the ATC target tilt
	 */
	public double getTargetTilt() {
		return mTargetTilt;
	}

	@Override
	public String toString() {
		return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("ATCPR_GetTargetTiltPacket ["), mTargetTilt, ']');
	}
}
