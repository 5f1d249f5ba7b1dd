package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP WHEEL_BASE_CHANGED data.
 * <p>
 * This is the payload of an ATCP Event Packet.
 */
public class ATCPE_WheelBaseChangedPacket extends ATCPE_Packet {

	public final int mWheelBaseMm;

	public ATCPE_WheelBaseChangedPacket(Decoder decoder, ATCP_EventCode eventCode) {
		super(PacketType.ATCPE_WheelBaseChangedPacket, eventCode);
		// Unsigned 16-bit read, so the wheel base is 0 to 65535 mm.
		mWheelBaseMm = decoder.uint16();
	}

	public int getWheelBase() {
		return mWheelBaseMm;
	}

	@Override
	public String toString() {
		return StringHelpers.appendIntChar(StringHelpers.newBuilderOf("ATCPE_WheelBaseChangedPacket ["), mWheelBaseMm, ']');
	}

}
