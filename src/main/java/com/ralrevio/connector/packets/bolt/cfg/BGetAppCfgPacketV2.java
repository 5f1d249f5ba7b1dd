/*
 * Request and response for op code GET_APP_CFG_V2. The request carries a one-byte request ID, and
 * the response adds a one-byte error code that is turned into a success flag. Encoders write the
 * op code and then the fields, while decoders expect the op code to be consumed already, as
 * BCfgPacket.create does before it calls decodeRsp. Decode exceptions are logged and produce null.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.bolt.cfg.BCfgPacket.BCfgOpCode;

/**
 * Get App Config packet.
 * 
 * <pre>
 * BTLE
 * 		Encode / Transmit
 *			Req													BGetAppCfgPacketV2.encodeReq()
 *
 *		Receive / Decode
 *			Rsp													BGetAppCfgPacketV2.decodeRsp(decoder)	Request ID and success flag
 */
public class BGetAppCfgPacketV2 {

    public static final Logger L = new Logger("BGetAppCfgPacketV2");

    /**
     * In-memory form of the request; only decodeReq builds one here, and encodeReq writes the same
     * request ID straight to bytes.
     */
    public static class Req extends BCfgPacket {

        public final int requestId;

        public Req(int requestId) {
            super(PacketType.BGetAppCfgPacketV2);
            this.requestId = requestId;
        }

        public int getRequestId() {
            return requestId;
        }

        @Override
        public String toString() {
            return "BGetAppCfgPacketV2.Req [requestId=" + requestId + "]";
        }
    }

    public static class Rsp extends BCfgPacket {

        public final int requestId;

        public final boolean success;

        public Rsp(int requestId, boolean success) {
            super(PacketType.BGetAppCfgPacketV2);
            this.requestId = requestId;
            this.success = success;
        }

        public int getRequestId() {
            return requestId;
        }

        public boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            return "BGetAppCfgPacketV2.Rsp [requestId=" + requestId + " success=" + success + "]";
        }
    }

    /**
     * Reads the single request ID byte that encodeReq writes after its op code.
     */
    public static Req decodeReq(
            Decoder decoder) {
        try {
            final int requestId = (int) decoder.uint8();
            return new Req(requestId);

        } catch (Exception e) {
            L.e("decodeReq Exception", e);
            return null;
        }
    }

    public static Rsp decodeRsp(
            Decoder decoder) {
        try {
            final int requestId = (int) decoder.uint8();
            // Zero on the wire means success; any nonzero byte, not only 1, becomes false.
            final boolean success = decoder.uint8() == 0;
            return new Rsp(requestId, success);

        } catch (Exception e) {
            // Any exception from either read is logged and the whole response becomes null, so a
            // caller cannot tell a missing success byte from a missing request ID.
            L.e("decodeReq Exception", e);
            return null;
        }
    }

    public static byte[] encodeReq(int requestId) {
        final Encoder encoder = new Encoder();
        encoder.uint8(BCfgOpCode.GET_APP_CFG_V2);    // opCode               uint8
        encoder.uint8(requestId);                // requestId            uint8
        return encoder.toByteArray();
    }

    public static byte[] encodeRsp(int requestId, boolean success) {
        final Encoder encoder = new Encoder();
        encoder.uint8(BCfgOpCode.GET_APP_CFG_V2);    // opCode               uint8
        encoder.uint8(requestId);                    // requestId            uint8
        // The inverse of decodeRsp, writing success as 0 and failure as 1.
        encoder.uint8(success ? 0 : 1);              // errorCode            uint8
        return encoder.toByteArray();
    }
}
