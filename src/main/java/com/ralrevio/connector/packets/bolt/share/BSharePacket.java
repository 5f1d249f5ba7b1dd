/*
 * Reads the opcode byte that starts each incoming share packet and hands the rest of the stream to
 * the matching decoder. The opcode enum maps wire codes to constants through a lookup table built
 * once when the enum loads.
 */
package com.ralrevio.connector.packets.bolt.share;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.bolt.BPacket;

public abstract class BSharePacket extends BPacket {

    public static final Logger L = new Logger("BSharePacket");

    public enum OpCode {
        AUTH_DATA(0),
        DELETE_SHARE_SITE(1),
        GET_AUTH_STATUS(2),
        RIDER_LOC(3),
        RIDER_NAME(4),
        UNKNOWN_OP_CODE(5);

        public static SparseArray<OpCode> CODE_LOOKUP = new SparseArray<>();
        static {
            for (OpCode opCode: OpCode.values()){
                // A repeated code fails class initialisation with an AssertionError, so a new
                // constant reusing a code stops loading instead of shadowing the earlier one.
                if (CODE_LOOKUP.get(opCode.code) != null) throw new AssertionError("Non unique code");
                CODE_LOOKUP.put(opCode.code, opCode);
            }
        }

        /**
         * Returns null for any code not in the table, such as 6.
         */
        public static OpCode fromCode(int code){
            return CODE_LOOKUP.get(code);
        }

        public byte getCode() {
            return code;
        }

        public final byte code;
        /**
         * Codes are stored narrowed to a byte; 0 to 5 fit unchanged.
         */
        OpCode(int code){this.code = (byte) code;}
    }

	public BSharePacket(int packetType) {
		super(packetType);
	}

    public static BSharePacket create(Decoder decoder) {
        // Consumes the first byte, and each decoder below expects the stream just after it;
        // AUTH_DATA is always decoded as a response.
        int rawOpCode = decoder.uint8();
        OpCode opCode = OpCode.fromCode(rawOpCode);
        if (opCode == null){
            L.e("Unrecognized opcode", rawOpCode);
            return null;
        }

        switch (opCode) {
            case AUTH_DATA:             return BShareAuthDataCodec.decodeRsp(decoder);
            case DELETE_SHARE_SITE:     return BDeleteShareSitePacket.decodeReqRsp(decoder);
            case GET_AUTH_STATUS:       return BGetShareSiteAuthStatusPacket.decodeRsp(decoder);
            case RIDER_LOC:             return BSetRiderLocationPacket.decodeReqRsp(decoder);
            case RIDER_NAME:            return BSetRiderNamePacket.decodeReqRsp(decoder);
            case UNKNOWN_OP_CODE:       L.e("create UNKNOWN_OP_CODE received"); return null;
            // Every constant has a case above, so this branch is reached only if a constant is
            // added without one.
            default: throw new AssertionError(opCode.name());
        }
    }
	
}
