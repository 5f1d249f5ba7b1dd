/*
 * Defines the request and response for fetching routes, version 2, as immutable packets, plus
 * static codecs between those objects and bytes. encodeReq and encodeRsp write a config opcode, a
 * one-byte request id and a four-byte time in whole seconds, and the response adds a status byte.
 * decodeReq and decodeRsp read the same fields back but not the opcode, so the decoder must
 * already sit just past it. Times travel in seconds but are held in milliseconds, so any
 * sub-second part is lost on a round trip.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;

import unnamed.StringHelpers;

public class BGetRoutesPacketV2 {
	
	public static final String TAG = "BGetRoutesPacketV2";
	
	public static class Req extends BCfgPacket {		
		
		public final int mRequestId;
		
		/**
		 * Milliseconds. After decoding this is always a multiple of 1000, because the wire carries
		 * whole seconds.
		 */
		public final long mUpdateTimeMs;
		
		public Req(int reqId, long updateTimeMs) {
			super(PacketType.BGetRoutesPacketV2);
			mRequestId = reqId;
			mUpdateTimeMs = updateTimeMs;
		}
		
		public int getRequestId() {
			return mRequestId;
		}
		
		public long getUpdateTimeMs() {
			return mUpdateTimeMs;
		}
		
		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BGetRoutesPacketV2.Req [reqId=").append(mRequestId).append(" updateTimeMs=").append(mUpdateTimeMs).append(']').toString();
		}
	}

	public static class Rsp extends BCfgPacket {		

		public final int mRequestId;
		
		public final long mUpdateTimeMs;

		public final boolean mSuccess;
		
		public Rsp(int reqId, long updateTimeMs, boolean success) {
			super(PacketType.BGetRoutesPacketV2);
			mRequestId = reqId;
			mUpdateTimeMs = updateTimeMs;
			mSuccess = success;
		}

		public int getRequestId() {
			return mRequestId;
		}
		
		public long getUpdateTimeMs() {
			return mUpdateTimeMs;
		}
		
		public boolean isSuccess() {
			return mSuccess;
		}
		
		@Override
		public String toString() {
			return StringHelpers.appendBooleanChar(StringHelpers.newBuilderOf("BGetRoutesPacketV2.Rsp [reqId=").append(mRequestId).append(" updateTimeMs=").append(mUpdateTimeMs)
					.append(" success="), mSuccess, ']');
		}
	}

	public static Req decodeReq(Decoder decoder) {
		try {
			int requestId  = decoder.uint8();
			long updateTimeS = decoder.uint32();
			
			// The wire value is seconds, so 42 becomes 42000 ms. The multiplication is done in
			// long, so even the largest four-byte value times 1000 does not overflow.
			return new Req(requestId, updateTimeS * 1000L);
		} catch (Exception e) {
			// Any read failure is logged and turned into null, so callers must check the result
			// for null rather than catch an exception.
			Log.e(TAG, "decodeReq Exception", e);
			return null;
		}
	}

	public static Rsp decodeRsp(Decoder decoder) {
		try {
			int requestId  = decoder.uint8();
			long updateTimeS = decoder.uint32();
			// The flag is inverted: a zero byte means success and any other value means failure.
			// This matches encodeRsp, which writes 0 for success and 1 for failure.
			boolean success = decoder.uint8()==0;
			
			return new Rsp(requestId, updateTimeS * 1000L, success);
		} catch (Exception e) {
			Log.e(TAG, "decodeReq Exception", e);
			return null;
		}
	}

	public static byte[] encodeReq(int requesstId, long updateTimeMs) {
		// Integer division truncates, so 12345 ms is sent as 12 s and decodes back as 12000 ms.
		long updateTimeS = updateTimeMs / 1000L;
		
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgPacket.BCfgOpCode.GET_ROUTES_V2);
		encoder.uint8(requesstId);
		encoder.uint32(updateTimeS);
		return encoder.toByteArray();
	}

	public static byte[] encodeRsp(int requestId, long updateTimeMs, boolean success) {
		long updateTimeS = updateTimeMs / 1000L;
		
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgPacket.BCfgOpCode.GET_ROUTES_V2);
		encoder.uint8(requestId);
		encoder.uint32(updateTimeS);
		// Zero for success, so this must stay in step with the == 0 test in decodeRsp.
		encoder.uint8(success ? 0 : 1);
		return encoder.toByteArray();
	}
	
}
