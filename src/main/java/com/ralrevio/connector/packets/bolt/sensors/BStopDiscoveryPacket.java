/*
 * Handles stop-discovery messages, which carry no fields: the request is the byte 0x01 and the
 * response is the one-byte array holding 0x01.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;

public abstract class BStopDiscoveryPacket extends BSensorPacket {

	public static final Logger L = new Logger("StopDiscoveryPacket");

	public static class Rsp extends BStopDiscoveryPacket {
		public Rsp() {
			super();
		}

		@Override
		public String toString() {
			return "StopDiscoveryPacket.Rsp []";
		}
	}

	public BStopDiscoveryPacket() {
		super(PacketType.BStopDiscoveryPacket);
	}

	/**
	 * The decoder is never read; each call returns a new, empty Rsp.
	 */
	public static Rsp decodeRsp(Decoder decoder) {
		try {
			return new Rsp();
		} catch (Exception e) {
			L.e("decodeReq Exception", e);
			e.printStackTrace();
		}
		return null;
	}

	public static byte encodeReq() {
		return 0x01;
	}

	public static byte[] encodeRsp() {
		return new byte[] { 0x01 };
	}

}
