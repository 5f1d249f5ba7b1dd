package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP GET_WHEEL_BASE data.
 * <p>
 * This is the payload of an ATCP Response Packet.
 */
public class ATCPR_GetWheelBasePacket extends ATCPR_Packet {

	/**
	 * The encoded GET_WHEEL_BASE ATCP Control Point command.
	 * 
	 * @return op_code
	 */
	public static byte encode() {
		// The command is the single op code byte. The cast keeps only the low 8 bits of the code.
		return (byte) ATCP_OpCode.GET_WHEEL_BASE.getCode();
	}

	public final int mWheelBase;

	public ATCPR_GetWheelBasePacket(int sequenceNumber, Decoder decoder) {
		super(PacketType.ATCPR_GetWheelBasePacket, sequenceNumber);
		// Unsigned 16-bit read, so the value is 0 to 65535.
		mWheelBase = decoder.uint16();
	}

	public int getWheelBase() {
		return mWheelBase;
	}

	@Override
	public String toString() {
		return StringHelpers.appendIntChar(StringHelpers.newBuilderOf("ATCPR_GetWheelBasePacket ["), mWheelBase, ']');
	}
}
