/*
 * Pairs a network id with its SSID. decodeRsp reads an id byte and then a length-prefixed string
 * after the opcode. Rsp.encodeRsp writes the WIFI_NETWORK_NAME opcode, the id and the SSID, and
 * shortens the SSID so the packet fits the size the caller gives.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

/**
 * Packet definitions for the WifiNetworkName BLE interface. 
 */
abstract public class BWifiNetworkNamePacket extends BWifiPacket {

	public static final Logger L = new Logger("BWifiNetworkNamePacket");

	/**
	 * The id sent in a WifiNetworkName packet when it contains the name of the current network.
	 */
	public static final int CURRENT_NAME_ID = 0xFF;

	// RSP
	
	public static BWifiNetworkNamePacket decodeRsp(Decoder decoder) {
		try {
			int id = decoder.uint8();
			// The string's length comes from the data itself, and any decoder exception is logged
			// and returns null.
			String ssid = decoder.stringWithLen();
			return new Rsp(id, ssid);
		} catch (Exception e) {
			L.e("decodeRsp Exception", e);
			e.printStackTrace();
			return null;
		}
	}
	
	private BWifiNetworkNamePacket() {
		super(PacketType.BWifiNetworkNamePacket);
	}
	
	/**
	 * WifiNetworkName rsp.
	 */
	public static class Rsp extends BWifiNetworkNamePacket {
		
		public final int id;
		
		public final String ssid;

		/**
		 * There is no range check on id here, although encodeRsp writes it as a single byte.
		 */
		public Rsp(int id, String ssid) {
			this.id = id;
			this.ssid = ssid;
		}
		
		public byte[] encodeRsp(int maxPacketSize) {
			// Three bytes go to the opcode, id and length, and the single length byte caps the
			// string at 255. For example, maxPacketSize 20 leaves at most 17 characters. The cut
			// is made by character count through substring.
			final int maxSsidLen = Math.min(maxPacketSize - 3, 0xFF); // 3 => opcode + id + len
			final String ssidToEncode = ssid.length() > maxSsidLen ? ssid.substring(0, maxSsidLen) : ssid;
			Encoder encoder = new Encoder();
			encoder.uint8(OpCode.WIFI_NETWORK_NAME.getCode());
			encoder.uint8(id);
			encoder.stringWithLen(ssidToEncode);
			return encoder.toByteArray();
		}
		
		public int getId() {
			return id;
		}
		
		public String getSsid() {
			return ssid;
		}
		
		@Override
		public String toString() {
			return StringHelpers.appendStringAndBuild(StringHelpers.newBuilderOf("BWifiNetworkNamePacket.Rsp [id=").append(id).append(", ssid="), ssid, "]");
		}
	}
}
