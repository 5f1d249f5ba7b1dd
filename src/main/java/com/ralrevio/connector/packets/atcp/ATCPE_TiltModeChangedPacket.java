/*
 * Decodes a TILT_MODE_CHANGED event body: one unsigned byte mapped through
 * KickrAdvanced.TiltMode.fromCode to a tilt mode.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.KickrAdvanced;
import com.ralrevio.connector.packets.Packet;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP TILT_MODE_CHANGED data.
 * <p>
 * This is the payload of an ATCP Event Packet.
 */
public class ATCPE_TiltModeChangedPacket extends ATCPE_Packet {

	public final KickrAdvanced.TiltMode mTiltMode;

	public ATCPE_TiltModeChangedPacket(Decoder decoder, ATCP_EventCode eventCode) throws Packet.PacketDecodingError {
		super(PacketType.ATCPE_TiltModeChangedPacket, eventCode);
		int tiltModeCode = decoder.uint8();
		KickrAdvanced.TiltMode tiltMode = KickrAdvanced.TiltMode.fromCode(tiltModeCode);
		// A code with no matching tilt mode aborts decoding with PacketDecodingError, which
		// propagates out of ATCPE_Packet.create rather than giving null as an unknown event code
		// does.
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
		return StringHelpers.newBuilderOf("ATCPE_TiltModeChangedPacket [").append(mTiltMode).append(']').toString();
	}

}
