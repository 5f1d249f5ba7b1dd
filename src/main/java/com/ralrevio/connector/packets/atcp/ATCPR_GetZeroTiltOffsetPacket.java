package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP GET_ZERO_TILT_OFFSET data.
 * <p>
 * This is the payload of an ATCP Response Packet.
 */
public class ATCPR_GetZeroTiltOffsetPacket extends ATCPR_Packet {

	/**
	 * The encoded GET_ZERO_TILT_OFFSET ATCP Control Point command.
	 * 
	 * @return op_code
	 */
	public static byte encode() {
		// The command is the single op code byte. The cast keeps only the low 8 bits of the code.
		return (byte) ATCP_OpCode.GET_ZERO_TILT_OFFSET.getCode();
	}

	public final float mZeroTiltOffsetDeg;

	public ATCPR_GetZeroTiltOffsetPacket(int sequenceNumber, Decoder decoder) {
		super(PacketType.ATCPR_GetZeroTiltOffsetPacket, sequenceNumber);
		// Signed hundredths of a degree held as a float. For example, raw 250 gives 2.5f, and raw
		// -75 gives -0.75f.
		mZeroTiltOffsetDeg = decoder.sint16() / 100.0f;
	}

	public float getZeroTiltOffsetDeg() {
		return mZeroTiltOffsetDeg;
	}

	@Override
	public String toString() {
		return StringHelpers.newBuilderOf("ATCPR_GetZeroTiltOffsetPacket [").append(mZeroTiltOffsetDeg).append(']').toString();
	}

}
