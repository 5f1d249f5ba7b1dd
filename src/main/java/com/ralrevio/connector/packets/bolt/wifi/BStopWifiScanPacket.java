/*
 * Builds the stop-scan request, which is the single STOP_SCAN opcode byte, and the response, which
 * is that opcode followed by a result code. It also turns a response body into an Rsp. Reading
 * begins at the result code, so the opcode must be consumed first. A result code with no match, or
 * a decoder exception, is logged and returns null.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltWifi;

import unnamed.StringHelpers;

/**
 * Packet definitions for the StopWifiScan BLE interface. 
 */
abstract public class BStopWifiScanPacket extends BWifiPacket {

	public static final Logger L = new Logger("BStopWifiScanPacket");

	public static byte encodeReq() {
		return (byte) OpCode.STOP_SCAN.getCode();
	}

	public static byte[] encodeRsp(BoltWifi.BStopScanResult result) {
		// The result code follows the opcode here, matching the single byte decodeRsp reads after
		// dispatch.
		return new byte[] { (byte) OpCode.STOP_SCAN.getCode(), result.getCode() };
	}
	
	// RSP
	
	public static Rsp decodeRsp(Decoder decoder) {
		try {
			int resultCode = decoder.uint8();
			BoltWifi.BStopScanResult result = BoltWifi.BStopScanResult.fromCode(resultCode);
			// A code unknown to fromCode is rejected rather than wrapped in an Rsp with a null
			// result.
			if (result == null) {
				L.e("decodeRsp invalid resultCode", resultCode);
				return null;
			}
			return new Rsp(result);
		} catch (Exception e) {
			L.e("decodeRsp Exception", e);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Only the nested Rsp can call this, so it is the only concrete subclass.
	 */
	private BStopWifiScanPacket() {
		super(PacketType.BStopWifiScanPacket);
	}
	
	/**
	 * StopWifiScan rsp.
	 */
	public static class Rsp  extends BStopWifiScanPacket {
		
		public final BoltWifi.BStopScanResult result;
		
		private Rsp(BoltWifi.BStopScanResult result) {
			this.result = result;
		}
		
		public BoltWifi.BStopScanResult getResult() {
			return result;
		}
		
		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BStopWifiScanPacket.Rsp [result=").append(result).append("]").toString();
		}
	}
}
