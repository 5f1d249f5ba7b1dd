package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP TILT_CHANGED data.
 * <p>
 * This is the payload of an ATCP Event Packet.
 */
public class ATCPE_TiltChangedPacket extends ATCPE_Packet {

	public final double mTilt;

	public ATCPE_TiltChangedPacket(Decoder decoder, ATCP_EventCode eventCode) {
		super(PacketType.ATCPE_TiltChangedPacket, eventCode);
		// Signed hundredths of a degree. For example, raw 275 gives 2.75, and the range is -327.68
		// to 327.67.
		mTilt = decoder.sint16() / 100.0;
	}

	/**
	 * @return the tilt in degrees to 1/100th.
	 */
	public double getTilt() {
		return mTilt;
	}

	@Override
	public String toString() {
		return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("ATCPE_TiltChangedPacket ["), mTilt, ']');
	}

}
