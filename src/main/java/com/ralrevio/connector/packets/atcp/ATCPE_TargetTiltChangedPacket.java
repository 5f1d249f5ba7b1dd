package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP TARGET_TILT_CHANGED data.
 * <p>
 * This is the payload of an ATCP Event Packet.
 */
public class ATCPE_TargetTiltChangedPacket extends ATCPE_Packet {

	public final double mTargetTilt;

	public ATCPE_TargetTiltChangedPacket(Decoder decoder, ATCP_EventCode eventCode) {
		super(PacketType.ATCPE_TargetTiltChangedPacket, eventCode);
		// Signed hundredths of a degree. For example, raw -150 gives -1.5, and the range is
		// -327.68 to 327.67.
		mTargetTilt = decoder.sint16() / 100.0;
	}

	/**
	 * @return the target tilt in degrees to 1/100th.
	 */
	public double getTargetTilt() {
		return mTargetTilt;
	}

	@Override
	public String toString() {
		return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("ATCPE_TargetTiltChangedPacket ["), mTargetTilt, ']');
	}

}
