/*
 * Request and response for op code GET_POIS_V2, each carrying a request ID and an update time,
 * with a success flag added to the response. On the wire the time is whole seconds in a uint32,
 * but the packet objects hold milliseconds, so encoders divide by 1000 and decoders multiply by
 * 1000. Decoders start after the op code byte, which BCfgPacket.create reads before it calls
 * decodeRsp. Failures while decoding are logged under TAG and produce null.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.packets.bolt.cfg.BCfgPacket.BCfgOpCode;

/**
 * Get POIs Packet
 * <pre>
 * BTLE
 *      Encode / Transmit
 *          Req                                                     BGetPoisPacketV2.encodeReq()
 *
 *      Receive / Decode
 *          Rsp                                                     BGetPoisPacketV2.decodeRsp(decoder)     Update Time (sec)
 */
public class BGetPoisPacketV2 {
    /**
     * Log tag passed to the static Log.e calls in both decoders.
     */
    public static final String TAG = "BGetPoisPacketV2";

    public static class Req extends BCfgPacket {

        public final int mRequestId;

        /**
         * Always a multiple of 1000 when built by decodeReq, because the wire value is in seconds.
         */
        public final long mUpdateTimeMs;

        public Req(int requestId, long updateTimeMs) {
            super(PacketType.BGetPoisPacketV2);
            mRequestId = requestId;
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
            return "BGetPoisPacketV2.Req [reqId=" + mRequestId + " updateTimeMs=" + mUpdateTimeMs + "]";
        }
    }

    public static class Rsp extends BCfgPacket {

        public final int     mRequestId;

        public final long    mUpdateTimeMs;

        public final boolean mSuccess;

        public Rsp(int requestId, long updateTimeMs, boolean success) {
            super(PacketType.BGetPoisPacketV2);
            mRequestId = requestId;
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
            return "BGetPoisPacketV2.Rsp [reqId=" + mRequestId + " updateTimeMs=" + mUpdateTimeMs + " success=" + mSuccess + "]";
        }
    }

    public static Req decodeReq(Decoder decoder) {
        try {
            final int requestId = (int) decoder.uint8();
            final long updateTimeSec = decoder.uint32();
            // uint32 returns a long, so the product fits: the largest wire value, 4294967295,
            // becomes 4294967295000 ms without overflow.
            final long updateTimeMs = updateTimeSec * 1000;
            return new Req(requestId, updateTimeMs);

        } catch (Exception e) {
            Log.e(TAG, "decodeReq Exception", e);
            return null;
        }
    }

    public static Rsp decodeRsp(Decoder decoder) {
        try {
            final int requestId = (int) decoder.uint8();
            final long updateTimeSec = decoder.uint32();
            final long updateTimeMs = updateTimeSec * 1000;
            // As in the other V2 responses, 0 means success and any other byte means failure.
            final boolean success = decoder.uint8() == 0;
            return new Rsp(requestId, updateTimeMs, success);

        } catch (Exception e) {
            Log.e(TAG, "decodeReq Exception", e);
            return null;
        }
    }

    public static byte[] encodeReq(int requestId, long updateTimeMs) {
        // Integer division drops the sub-second part: 1999 ms is sent as 1 and decodes back as
        // 1000 ms.
        final long updateTimeSec = updateTimeMs / 1000;
        final Encoder encoder = new Encoder();
        encoder.uint8(BCfgOpCode.GET_POIS_V2);      // opCode       uint8
        encoder.uint8(requestId);              // requestId    uint8
        encoder.uint32(updateTimeSec);              // updateTime   uint32
        return encoder.toByteArray();
    }

    /**
     * Writes the same field order that decodeRsp reads: request ID, the time in seconds, then the
     * error byte.
     */
    public static byte[] encodeRsp(int requestId, long updateTimeMs, boolean success) {
        final long updateTimeSec = updateTimeMs / 1000;
        final Encoder encoder = new Encoder();
        encoder.uint8(BCfgOpCode.GET_POIS_V2);      // opCode       uint8
        encoder.uint8(requestId);              // requestId    uint8
        encoder.uint32(updateTimeSec);              // updateTime   uint32
        // success is written as 0 and failure as 1, matching decodeRsp.
        encoder.uint8(success ? 0 : 1);             // errorCode    uint8
        return encoder.toByteArray();
    }
}
