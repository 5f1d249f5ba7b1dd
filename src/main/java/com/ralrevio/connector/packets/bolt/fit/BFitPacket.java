/*
 * Defines the opcodes of FIT transfer packets and a factory that reads the leading opcode byte,
 * then hands the rest of the decoder to the matching decoder. Both data opcodes go to
 * BFitDataCodec and differ only in the last-chunk flag. Start and stop go to the response decoders
 * of their packet classes. Any unknown or unmapped code is logged and yields null.
 */
package com.ralrevio.connector.packets.bolt.fit;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.packets.bolt.BPacket;

abstract public class BFitPacket extends BPacket {

    public static final String TAG = "BFitPacket";

    public enum OpCode {
        START_TRANSFER(0x00),
        STOP_TRANSFER(0x01),
        FIT_DATA(0x02),
        FIT_DATA_LAST(0x03),
        UNKNOWN_OP_CODE(0xFF);

        public static SparseArray<OpCode> CODE_LOOKUP = new SparseArray<>();
        public static final OpCode[] VALUES = values();

        static {
            for (OpCode opCode : VALUES) {
                // This runs once at class load. A repeated code would make lookups ambiguous, so
                // loading the enum fails instead of one entry silently overwriting another.
                if (CODE_LOOKUP.indexOfKey(opCode.code) >= 0)
                    throw new AssertionError("Non unique code");
                CODE_LOOKUP.put(opCode.code, opCode);
            }
        }

        public final int code;

        OpCode(int code) {
            this.code = code;
        }

        public static OpCode fromCode(int code) {
            // Returns null for codes that are not in the table, for example 0x04.
            return CODE_LOOKUP.get(code);
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Decodes the packet matching the leading opcode byte, or returns null if it is not recognized.
     */
    public static BFitPacket create(Decoder decoder) {
        // The opcode byte is consumed here, so each decoder below starts reading at the payload.
        int code = decoder.uint8();
        OpCode opCode = OpCode.fromCode(code);
        if (opCode == null) {
            Log.e(TAG, "unrecognized opcode", code);
            return null;
        }

        switch (opCode) {
            case FIT_DATA:
                return BFitDataCodec.decodeFitDataPacket(decoder, false);
            case FIT_DATA_LAST:
                return BFitDataCodec.decodeFitDataPacket(decoder, true);
            case START_TRANSFER:
                return BFitStartTransferPacket.decodeRsp(decoder);
            case STOP_TRANSFER:
                return BFitStopTransferPacket.decodeRsp(decoder);
            case UNKNOWN_OP_CODE:
                Log.e(TAG, "create UNKNOWN_OP_CODE received");
                return null;
            default:
                Log.e(TAG, "unrecognized opcode", code);
                return null;
        }
    }

    public BFitPacket(int packetType) {
        super(packetType);
    }
}
