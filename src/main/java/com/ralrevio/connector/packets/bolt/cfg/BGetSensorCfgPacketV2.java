/*
 * Carries a request and response that ask for one sensor's configuration, version 2, keyed by a
 * one-byte request id and a two-byte sensor id. The static encoders write the config opcode and
 * then the fields, and the response adds a status byte. The decoders read the same fields without
 * the opcode, so they expect the decoder to be positioned just after it. Decoding errors are
 * logged and returned as null instead of being thrown.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

public class BGetSensorCfgPacketV2 {
	
	public static final Logger L = new Logger("BGetSensorCfgPacketV2");

	public static class Req extends BCfgPacket {		
		
		public final int requestId;
		
		public final int sensorId;
		
		public Req(int requestId, int sensorId) {
			super(PacketType.BGetSensorCfgPacketV2);
			this.requestId = requestId;
			this.sensorId = sensorId;
		}
		
		public int getRequestId() {
			return requestId;
		}
		
		public int getSensorId() {
			return sensorId;
		}
		
		@Override
		public String toString() {
			return StringHelpers.appendIntChar(StringHelpers.newBuilderOf("BGetSensorCfgPacketV2.Req [requestId=").append(requestId).append(" sensorId="), sensorId, ']');
		}
	}
	
	public static class Rsp extends BCfgPacket {
		
		public final int requestId;
		
		public final int sensorId;
		
		public final boolean success;
		
		public Rsp(int requestId, int sensorId, boolean success) {
			super(PacketType.BGetSensorCfgPacketV2);
			this.requestId = requestId;
			this.sensorId = sensorId;
			this.success = success;
		}
		
		public int getRequestId() {
			return requestId;
		}
		
		public int getSensorId() {
			return sensorId;
		}
		
		public boolean isSuccess() {
			return success;
		}
		
		@Override
		public String toString() {
			return StringHelpers.appendBooleanChar(StringHelpers.newBuilderOf("BGetSensorCfgPacketV2.Rsp [requestId=").append(requestId).append(", sensorId=").append(sensorId)
					.append(", success="), success, ']');
		}
	}
	
	public static Req decodeReq(Decoder decoder) {
		try {
			int requestId  = decoder.uint8();
			// Two bytes on the wire, so sensor ids must fit in 0 to 65535 to survive encodeReq and
			// come back unchanged.
			int sensorId = decoder.uint16();
			return new Req(requestId, sensorId);
		} catch (Exception e) {
			// Returning null lets the caller drop a malformed packet, but the caller must check
			// for it.
			L.e("decodeReq Exception", e);
			return null;
		}
	}

	public static Rsp decodeRsp(Decoder decoder) {
		try {
			int requestId  = decoder.uint8();
			int sensorId = decoder.uint16();
			// The flag is inverted: a zero byte means success and anything else means failure.
			// This matches encodeRsp, which writes 0 for success and 1 for failure.
			boolean success = decoder.uint8()==0;
			return new Rsp(requestId, sensorId, success);
		} catch (Exception e) {
			L.e("decodeReq Exception", e);
			return null;
		}
	}
	
	public static byte[] encodeReq(int requestId, int sensorId) {
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgPacket.BCfgOpCode.GET_SENSOR_CFG_V2);
		// Field order must match the decoders exactly: request id, then sensor id.
		encoder.uint8(requestId);
		encoder.uint16(sensorId);
		return encoder.toByteArray();
	}

	public static byte[] encodeRsp(int requestId, int sensorId, boolean success) {
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgPacket.BCfgOpCode.GET_SENSOR_CFG_V2);
		encoder.uint8(requestId);
		encoder.uint16(sensorId);
		encoder.uint8(success ? 0 : 1);
		return encoder.toByteArray();
	}
}
