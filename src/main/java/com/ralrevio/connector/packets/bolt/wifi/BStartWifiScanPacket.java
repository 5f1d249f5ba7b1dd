/*
 * Encodes the start-scan request as just the START_SCAN opcode byte and the response as that
 * opcode plus a result code, and decodes a response body into an Rsp. decodeRsp starts reading at
 * the result code, so the opcode byte must already have been consumed by the caller. An
 * unrecognized result code or any exception from the decoder is logged and yields null.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltWifi;

import unnamed.StringHelpers;

/**
 * Packet definitions for the StartWifiScan BLE interface. 
 */
abstract public class BStartWifiScanPacket extends BWifiPacket {

	public static final Logger L = new Logger("BStartWifiScanPacket");
	
	public static byte encodeReq() {
		return (byte) OpCode.START_SCAN.getCode();
	}
	
	public static byte[] encodeRsp(BoltWifi.BStartScanResult result) {
		// Two bytes, the opcode and then the result code, which is the layout create and decodeRsp
		// read back.
		return new byte[] { (byte) OpCode.START_SCAN.getCode(), result.getCode() };
	}
	
	// RSP
	
	public static Rsp decodeRsp(Decoder decoder) {
		try {
			int resultCode = decoder.uint8();
			BoltWifi.BStartScanResult result = BoltWifi.BStartScanResult.fromCode(resultCode);
			// fromCode gives null for a code with no matching result, and that is treated as a
			// malformed response.
			if (result == null) {
				L.e("decodeRsp invalid resultCode", resultCode);
				return null;
			}
			return new Rsp(result);
		} catch (Exception e) {
			L.e("decodeReq Exception", e);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Being private, this constructor lets only the nested Rsp extend the class.
	 */
	private BStartWifiScanPacket() {
		super(PacketType.BStartWifiScanPacket);
	}
	
	/**
	 * StartWifiScan rsp.
	 */
	public static class Rsp extends BStartWifiScanPacket {

		public final BoltWifi.BStartScanResult result;
		
		private Rsp(BoltWifi.BStartScanResult result) {
			this.result = result;
		}

		public BoltWifi.BStartScanResult getResult() {
			return result;
		}

		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BStartWifiScanPacket.Rsp [result=").append(result).append("]").toString();
		}
	}
}
