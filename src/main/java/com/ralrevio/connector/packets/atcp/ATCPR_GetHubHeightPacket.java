package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP GET_HUB_HEIGHT data.
 * <p>
 * This is the payload of an ATCP Response Packet.
 */
public class ATCPR_GetHubHeightPacket extends ATCPR_Packet {

	/**
	 * The encoded GET_HUB_HEIGHT ATCP Control Point command.
	 * 
	 * @return op_code
	 */
	public static byte encode() {
		// The command is the single op code byte. The cast keeps only the low 8 bits of the code.
		return (byte) ATCP_OpCode.GET_HUB_HEIGHT.getCode();
	}

	public final int mHubHeightMm;

	public ATCPR_GetHubHeightPacket(int sequenceNumber, Decoder decoder) {
		super(PacketType.ATCPR_GetHubHeightPacket, sequenceNumber);
		// Unsigned 16-bit read, so the height is 0 to 65535 mm.
		mHubHeightMm = decoder.uint16();
	}

	/**
	 * @return the hub height in mm
	 */
	public int getHubHeight() {
		return mHubHeightMm;
	}

	@Override
	public String toString() {
		return StringHelpers.appendIntChar(StringHelpers.newBuilderOf("ATCPR_GetHubHeightPacket ["), mHubHeightMm, ']');
	}
}
