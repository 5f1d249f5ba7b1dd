/*
 * Entry point for decoding ATCP packets and the code tables that requests and responses share:
 * create reads one type byte and hands the same decoder to the event or response factory, which
 * reads the bytes that follow. ATCP_TypeCode and ATCP_OpCode turn wire bytes into constants by a
 * linear scan over a cached values array. They return null, or a default the caller gives, when
 * nothing matches. The request encoders write their leading byte with ATCP_OpCode.getCode.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

public abstract class ATCP_Packet extends Packet {

    public static final Logger L = new Logger("ATCP_Packet");

    public ATCP_Packet(int packetType) {
        super(packetType);
    }

    public static ATCP_Packet create(Decoder decoder) throws PacketDecodingError {
        int type_code_i = decoder.uint8();
        ATCP_TypeCode type_code = ATCP_TypeCode.fromCode(type_code_i);
        // An unknown type byte is logged and becomes null, so callers must check for null, and
        // nothing more is read from the decoder.
        if (type_code == null) {
            L.e("create invalid type code", type_code_i);
            return null;
        }

        switch (type_code) {
            case EVENT_PACKET:
                return ATCPE_Packet.create(decoder);
            case RESPONSE_PACKET:
                return ATCPR_Packet.create(decoder);
        }

        // Both type codes have a case, so this runs only if a constant is added without a branch
        // here.
        Log.assert_("Unexpected type code " + type_code);
        return null;
    }

    public enum ATCP_TypeCode {

        EVENT_PACKET(0xFD),
        RESPONSE_PACKET(0xFE);

        /**
         * values() returns a new array on each call, so caching it once keeps fromCode from
         * allocating on each lookup.
         */
        public static final ATCP_TypeCode[] VALUES = ATCP_TypeCode.values();

        public final int code;

        ATCP_TypeCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static ATCP_TypeCode fromCode(int code, @SuppressWarnings("SameParameterValue") ATCP_TypeCode dft) {
            ATCP_TypeCode rspcode = fromCode(code);
            return rspcode != null ? rspcode : dft;
        }

        public static ATCP_TypeCode fromCode(int code) {
            for (ATCP_TypeCode rspcode : ATCP_TypeCode.VALUES) {
                if (rspcode.code == code) {
                    return rspcode;
                }
            }
            return null;
        }

    }

    public enum ATCP_OpCode {
        GET_HUB_HEIGHT(0x01),
        SET_HUB_HEIGHT(0x02),
        GET_WHEEL_BASE(0x03),
        SET_WHEEL_BASE(0x04),

        /**
         * Op codes fall in two ranges, 0x01 to 0x04 and 0x65 to 0x6B, and ATCPR_Packet.create has
         * a case for each of them.
         */
        GET_TARGET_TILT(0x65),
        SET_TARGET_TILT(0x66),
        GET_TILT_MODE(0x67),
        GET_TILT(0x68),
        GET_TILT_LIMITS(0x69),
        SET_ZERO_TILT_OFFSET(0x6A),
        GET_ZERO_TILT_OFFSET(0x6B),
        ;

        public static final ATCP_OpCode[] VALUES = ATCP_OpCode.values();

        public final int code;

        ATCP_OpCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static ATCP_OpCode fromCode(int code, @SuppressWarnings("SameParameterValue") ATCP_OpCode dft) {
            ATCP_OpCode rspcode = fromCode(code);
            return rspcode != null ? rspcode : dft;
        }

        public static ATCP_OpCode fromCode(int code) {
            for (ATCP_OpCode opcode : ATCP_OpCode.VALUES) {
                if (opcode.code == code) {
                    return opcode;
                }
            }
            return null;
        }
    }

}
