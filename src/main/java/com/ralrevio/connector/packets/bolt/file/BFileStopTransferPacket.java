/*
 * Encodes and decodes the stop-transfer message, which carries a one-byte request id and, in the
 * response, a one-byte result. The encoders write the STOP_FILE_TRANSFER op code themselves. The
 * decoders expect it already consumed, as BFilePacket.create does before calling decodeRsp. Req
 * and Rsp share the request id through this abstract base.
 */
package com.ralrevio.connector.packets.bolt.file;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

public abstract class BFileStopTransferPacket extends BFilePacket {
    public static final Logger L = new Logger("BFileStopTransferPacket");

    /**
     * Byte layout is op code, format 0, then the request id as uint8.
     */
    public static byte[] encodeReq(int requestId) {
        Encoder e = new Encoder();
        e.uint8(OpCode.STOP_FILE_TRANSFER);
        e.format(0);
        e.uint8(requestId);
        return e.toByteArray();
    }

    /**
     * Same layout as encodeReq, with the result byte appended after the request id.
     */
    public static byte[] encodeRsp(int requestId, int result) {
        Encoder e = new Encoder();
        e.uint8(OpCode.STOP_FILE_TRANSFER);
        e.format(0);
        e.uint8(requestId);
        e.uint8(result);
        return e.toByteArray();
    }

    /**
     * Must be given a decoder positioned after the op code byte. Any exception is logged and gives
     * null.
     */
    public static Req decodeReq(Decoder d) {
        try {
            d.format(0);
            int requestId = d.uint8();
            return new Req(requestId);
        } catch (Exception e) {
            L.e("decodeReq Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    public static Rsp decodeRsp(Decoder d) {
        try {
            d.format(0);
            int requestId = d.uint8();
            int result = d.uint8();
            return new Rsp(requestId, result);
        } catch (Exception e) {
            L.e("decodeRsp Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    public final int requestId;

    /**
     * Private, so only the nested Req and Rsp can extend this class.
     */
    private BFileStopTransferPacket(int requestId) {
        super(PacketType.BFileStopTransfer);
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public static class Req extends BFileStopTransferPacket {

        public Req(int requestId) {
            super(requestId);
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BFileStopTransferPacket.Req [").append(getRequestId()).append(']').toString();
        }
    }

    public static class Rsp extends BFileStopTransferPacket {

        public final int result;

        public Rsp(int requestId, int result) {
            super(requestId);
            this.result = result;
        }

        public int getResult() {
            return result;
        }

        @Override
        public String toString() {
            return StringHelpers.appendIntChar(StringHelpers.newBuilderOf("BFileStopTransferPacket.Rsp [").append(getRequestId())
                    .append(" "), result, ']');
        }
    }
}
