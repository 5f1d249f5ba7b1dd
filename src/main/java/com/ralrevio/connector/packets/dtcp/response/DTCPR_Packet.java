/*
 * Decodes the body of a RESPONSE frame, whose byte 0 is the opcode of the request being answered
 * and whose byte 1 is the response status. create maps the status through DTCPR_RspCode.fromCode,
 * then picks the subclass for INIT_DATA_TRANSFER, END_TRANSFER or CONFIG_HASH and passes it the
 * status. Any other answered opcode is logged and yields null. successful() lets callers test the
 * status without comparing codes.
 */
package com.ralrevio.connector.packets.dtcp.response;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.packets.dtcp.DTCP_Packet;

public abstract class DTCPR_Packet extends DTCP_Packet {

    public static final String TAG = "DTCPR_Packet";

    public static final int RESPONSE_ERROR_OFFSET = 1;

    public static final int RESPONSE_TO_OPCODE_OFFSET = 0;

    public enum DTCPR_RspCode {
        RESERVED(0),
        SUCCESS(1),
        UNSPECIFIED_ERROR(2),
        INIT_DATA_TRANSFER_FAILED(3),
        WRONG_STATE(4),
        OPCODE_NOT_SUPPORTED(5),
        NOT_READY(6),
        ENABLE_DEBUG_FAILED(7);

        public final byte code;

        DTCPR_RspCode(int code) {
            this.code = (byte) code;
        }

        public byte getCode() {
            return code;
        }

        /**
         * Filled once by the static block below from every constant, keyed by its code.
         */
        public static final SparseArray<DTCPR_RspCode> CODE_LOOKUP = new SparseArray<>();

        static {
            for (DTCPR_RspCode code : values()) {
                CODE_LOOKUP.put(code.getCode(), code);
            }
        }

        public static DTCPR_RspCode fromCode(byte code) {
            DTCPR_RspCode rspCode = CODE_LOOKUP.get(code);
            // Codes outside 0..7 map to UNSPECIFIED_ERROR rather than null, so create never passes
            // a null rspCode; e.g. byte 9 gives UNSPECIFIED_ERROR.
            return rspCode != null ? rspCode : DTCPR_RspCode.UNSPECIFIED_ERROR;
        }
    }

    public final DTCPR_RspCode rspCode;

    public DTCPR_Packet(@DTCP_OpCode.DTCP_OpCodeEnum int packetType, DTCPR_RspCode rspCode) {
        super(packetType);
        this.rspCode = rspCode;
    }

    public static DTCPR_Packet create(byte[] data) {
        DTCPR_Packet packet = null;
        // data must hold at least two bytes or these reads throw ArrayIndexOutOfBoundsException;
        // the opcode byte is signed, so values from 0x80 up become negative and fall to the
        // default case.
        final @DTCP_OpCode.DTCP_OpCodeEnum int dtcpOpCode = data[RESPONSE_TO_OPCODE_OFFSET];
        final DTCPR_RspCode rspCode = DTCPR_RspCode.fromCode(data[RESPONSE_ERROR_OFFSET]);

        switch (dtcpOpCode) {
            case DTCP_OpCode.INIT_DATA_TRANSFER:
                packet = new DTCPR_InitDataTransferPacket(data, rspCode);
                break;

            case DTCP_OpCode.END_TRANSFER:
                packet = new DTCPR_EndTransferPacket(data, rspCode);
                break;

            case DTCP_OpCode.CONFIG_HASH:
                packet = new DTCPR_ConfigHashPacket(data, rspCode);
                break;

            default:
                Log.e(TAG, "create unexpected DTCP op code", dtcpOpCode);
                break;
        }
        return packet;
    }

    public DTCPR_RspCode getRspCode() {
        return rspCode;
    }

    public boolean successful() {
        return rspCode == DTCPR_RspCode.SUCCESS;
    }

}
