package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.KickrAdvanced;
import com.ralrevio.connector.packets.Packet;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP GET_TILT_MODE data.
 * <p>
 * This is the payload of an ATCP Response Packet.
 */
public class ATCPR_GetTiltModePacket extends ATCPR_Packet {

	/**
	 * The encoded GET_TILT_MODE ATCP Control Point command.
	 * 
	 * @return op_code
	 */
	public static byte encode() {
		// The command is the single op code byte. The cast keeps only the low 8 bits of the code.
		return (byte) ATCP_OpCode.GET_TILT_MODE.getCode();
	}

	public final KickrAdvanced.TiltMode mTiltMode;

	public ATCPR_GetTiltModePacket(int sequenceNumber, Decoder decoder) throws Packet.PacketDecodingError {
		super(PacketType.ATCPR_GetTiltModePacket, sequenceNumber);
		// A one-byte mode code. An unrecognized code throws PacketDecodingError instead of storing
		// null, so getTiltMode never returns null.
		int tiltModeCode = decoder.uint8();
		KickrAdvanced.TiltMode tiltMode = KickrAdvanced.TiltMode.fromCode(tiltModeCode);
		if (tiltMode == null)
			throw new Packet.PacketDecodingError(StringHelpers.concatInt("Invalid tiltModeCode ", tiltModeCode));
		mTiltMode = tiltMode;
	}

	/**
	 * @return the current tilt mode.
	 */
	public KickrAdvanced.TiltMode getTiltMode() {
		return mTiltMode;
	}

	@Override
	public String toString() {
		return StringHelpers.newBuilderOf("ATCPR_GetTiltModePacket [").append(mTiltMode).append(']').toString();
	}

}
