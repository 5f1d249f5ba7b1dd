package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;

import unnamed.StringHelpers;

/**
 * A packet containing ATCP HUB_HEIGHT_CHANGED data.
 * <p>
 * This is the payload of an ATCP Event Packet.
 */
public class ATCPE_HubHeightChangedPacket extends ATCPE_Packet {

	/** The hub height in mm. */
	public final int mHubHeight;

	public ATCPE_HubHeightChangedPacket(Decoder decoder, ATCP_EventCode eventCode) {
		super(PacketType.ATCPE_HubHeightChangedPacket, eventCode);
		// Unsigned 16-bit read, so the height is 0 to 65535 mm.
		mHubHeight = decoder.uint16();
	}

	/**
	 * @return the hub height in mm.
	 */
	public int getHubHeight() {
		return mHubHeight;
	}

	@Override
	public String toString() {
		return StringHelpers.appendIntChar(StringHelpers.newBuilderOf("ATCPE_HubHeightChangedPacket ["), mHubHeight, ']');
	}

}
