/*
 * Base for responses to DFU control-point requests. Its array has the response op code already
 * removed, so byte 0 names the answered request and byte 1 holds the status. create dispatches on
 * byte 0, or logs and returns null for anything unlisted. The constructor decodes the status for
 * every subclass.
 */
package com.ralrevio.connector.packets.dfu.response;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.dfu.DFUCP_Packet;

// BTLE Response 16  |01        |01               |
//                   |rsp opcode|status code
public abstract class DFUCPR_Packet extends DFUCP_Packet {

    public enum DFUCPR_RspCode {
        NULL(0x00),
        SUCCESS(0x01),
        INVALID_STATE(0x02),
        NOT_SUPPORTED(0x03),
        SIZE_EXCEEDS_LIMIT(0x04),
        CRC_ERROR(0x05),
        OPERATION_FAILED(0x06),
        UNSPECIFIED_ERROR(0xFF);

        /**
         * Cached because values() builds a new array on each call.
         */
        public static final DFUCPR_RspCode[] VALUES = values();

        public final byte code;

        DFUCPR_RspCode(int code) {
            this.code = (byte) code;
        }

        /**
         * Linear search over the cached values. Any byte without a match maps to
         * UNSPECIFIED_ERROR. 0xFF stored as a byte is -1, so a received 0xFF matches that entry
         * directly.
         */
        public static DFUCPR_RspCode fromCode(byte code) {
            for (DFUCPR_RspCode value : VALUES) {
                if (value.getCode() == code) {
                    return value;
                }
            }
            return UNSPECIFIED_ERROR;
        }

        public byte getCode() {
            return code;
        }
    }

    public final static Logger L = new Logger("DFUCPR_Packet");

    // --------------------------------------------------------------------------------------------

    public static DFUCPR_Packet create(byte[] bytes) {
        switch (bytes[0]) {
            case DFUCP_OpCode.START_DFU:
                return new DFUCPR_StartDfuPacket(bytes);
            case DFUCP_OpCode.INIT_DFU_PARAMS:
                return new DFUCPR_InitDfuParamsPacket(bytes);
            case DFUCP_OpCode.RECEIVE_FIRMWARE_IMAGE:
                return new DFUCPR_RecieveFirmwareImagePacket(bytes);
            case DFUCP_OpCode.VALIDATE_FIRMWARE:
                return new DFUCPR_ValidateFirmwarePacket(bytes);
            case DFUCP_OpCode.REPORT_RECEIVED_SIZE:
                return new DFUCPR_ReportReceivedSizePacket(bytes);
        }

        // The byte widens to a signed int, so a received 0x90 logs as -112.
        L.e("create unexpected FCPR op code", (int) bytes[0]);

        return null;
    }

    // --------------------------------------------------------------------------------------------

    // Response Format:

    // | Offset | Param
    // |  0     | Response To Opcode
    // |  1     | Response Code
    // |  2-N   | Parameters

    public static final int DFUCP_RESPONSE_TO_OPCODE_OFFSET = 0;

    public static final int DFUCP_RESPONSE_CODE_OFFSET = 1;

    public static final int DFUCP_RESPONSE_PARAMS_OFFSET = 2;

    public final DFUCPR_RspCode rspCode;

    public DFUCPR_Packet(int packetType, byte[] bytes) {
        super(packetType);
        // Needs at least two bytes; a shorter array throws before any subclass constructor body
        // runs.
        rspCode = DFUCPR_RspCode.fromCode(bytes[DFUCP_RESPONSE_CODE_OFFSET]);
    }

    public DFUCPR_RspCode getRspCode() {
        return rspCode;
    }

    /**
     * DFUCPR_ReportReceivedSizePacket reads its size only when this is true.
     */
    public boolean successfull() {
        return rspCode == DFUCPR_RspCode.SUCCESS;
    }

}
