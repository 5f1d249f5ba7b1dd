/*
 * Base type for packets of the file service, and the dispatcher that decodes an incoming one.
 * create reads a one-byte op code and hands the rest of the decoder to the codec for that op code.
 * Those codecs read from the position just after that byte.
 */
package com.ralrevio.connector.packets.bolt.file;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.packets.bolt.BPacket;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BFilePacket extends BPacket {
    public static final String TAG = "BFilePacket";

    /**
     * Numbers for the op code byte. Request-side codes have a plain and a _LAST form, because
     * their blobs can span several packets.
     */
    public static class OpCode {
        public static final int UNKNOWN_OP_CODE = 0;

        public static final int GET_FILE_INFOS_REQ = 1;
        public static final int GET_FILE_INFOS_REQ_LAST = 2;
        public static final int GET_FILE_INFOS_RSP = 3;

        public static final int FILE_INFOS = 4;
        public static final int FILE_INFOS_LAST = 5;

        public static final int START_FILE_TRANSFER_REQ = 6;
        public static final int START_FILE_TRANSFER_REQ_LAST = 7;
        public static final int START_FILE_TRANSFER_RSP = 8;

        public static final int STOP_FILE_TRANSFER = 9;

        public static final int FILE_DATA = 10;
        public static final int FILE_DATA_LAST = 11;
        public static final int FILE_DATA_RSP = 12;

        /**
         * Source-only marker for int variables holding an OpCode value. Nothing in create checks
         * it at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface OpCodeEnum {
        }
    }

    public BFilePacket(int packetType) {
        super(packetType);
    }

    /**
     * Consumes the op code byte before dispatching, so each decoder starts at the field after it.
     */
    public static BFilePacket create(Decoder d) {
        @OpCode.OpCodeEnum
        int opCode = d.uint8();

        switch (opCode) {
            // These codes are only sent from this side, as requests or as the unknown code, so
            // receiving one yields null.
            case OpCode.UNKNOWN_OP_CODE:
            case OpCode.GET_FILE_INFOS_REQ:
            case OpCode.GET_FILE_INFOS_REQ_LAST:
            case OpCode.START_FILE_TRANSFER_REQ:
            case OpCode.START_FILE_TRANSFER_REQ_LAST:
                Log.e(TAG, "create unexpected op code", opCode);
                return null;
            case OpCode.GET_FILE_INFOS_RSP:
                return BFileGetInfosCodec.decodeGetFileInfosRsp(d);

            case OpCode.FILE_INFOS:
                return BFileInfosCodec.decodeFileInfosPart(d, false);
            case OpCode.FILE_INFOS_LAST:
                return BFileInfosCodec.decodeFileInfosPart(d, true);

            case OpCode.START_FILE_TRANSFER_RSP:
                return BFileStartTransferCodec.decodeRsp(d);

            case OpCode.STOP_FILE_TRANSFER:
                // A STOP_FILE_TRANSFER arriving here is always decoded as the response form, with
                // a request id and result.
                return BFileStopTransferPacket.decodeRsp(d);

            case OpCode.FILE_DATA:
                return BFileDataCodec.decodeFileDataPacket(d, false);
            case OpCode.FILE_DATA_LAST:
                return BFileDataCodec.decodeFileDataPacket(d, true);
            case OpCode.FILE_DATA_RSP:
                return BFileDataCodec.decodeRsp(d);

            // Any code above FILE_DATA_RSP is reported through Log.assert_ and returns null.
            default:
                Log.assert_(opCode);
                return null;
        }
    }
}
