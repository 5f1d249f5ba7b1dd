/*
 * Base for control-point responses. create receives the bytes after the RESPONSE_CODE opcode,
 * reads the echoed request opcode at offset 0 and builds the matching subclass. That subclass's
 * constructor reads the status at offset 1 into rspCode. Buffers under two bytes are rejected with
 * a log entry, and echoed opcodes without a subclass yield null. successfull tests the status
 * against SUCCESS.
 */
package com.ralrevio.connector.packets.dfu4.response;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.dfu4.DFU4CP_Packet;

public abstract class DFU4CPR_Packet extends DFU4CP_Packet {

    public static final String TAG = "DFU4CPR_Packet";

    public static final Logger L = new Logger(TAG);

    /**
     * These offsets count from the byte after the outer RESPONSE_CODE opcode, so offset 0 is the
     * echoed request opcode.
     */
    public static final int DFU4CP_RESPONSE_TO_OPCODE_OFFSET = 0;
    public static final int DFU4CP_RESPONSE_CODE_OFFSET = 1;
    public static final int DFU4CP_RESPONSE_PARAMS_OFFSET = 2;

    public final DFU4CPR_RspCode rspCode;
    
    public DFU4CPR_Packet(int packetType, byte[] remaining) {
        super(packetType);
        // This relies on create's length check; building a subclass directly from a one-byte array
        // throws ArrayIndexOutOfBoundsException.
        rspCode = DFU4CPR_RspCode.fromCode(remaining[DFU4CP_RESPONSE_CODE_OFFSET]);
    }



    public DFU4CPR_RspCode getRspCode() {
        return rspCode;
    }
    
    public boolean successfull() {
        return rspCode == DFU4CPR_RspCode.SUCCESS;
    }    
    
    /**
     * +____________________________
     * | DfuOpCode         | (1 byte) Echoed op code.
     * | DfuRspCode        | (1 byte) Response byte.
     * | ...               | optional response parameters
     * +____________________________
     * @param remaining opCode + DATA
     */
    public static DFU4CPR_Packet create(byte[] remaining) {

        // A length of 1 or less has no status byte; for example {0x01} is rejected.
        if (remaining.length <= DFU4CP_RESPONSE_CODE_OFFSET) {
            L.e("create response packet too short", remaining.length);
            return null;
        }

        // The byte is sign-extended to int, so an echo of 0x80 or above matches nothing and
        // becomes NULL, which falls to the default branch.
        final DFU4CP_OpCode rspToOpCode = DFU4CP_OpCode.fromCode(remaining[DFU4CP_RESPONSE_TO_OPCODE_OFFSET]);
        
        DFU4CPR_Packet dfu4cprPacket = null;

        switch (rspToOpCode) {
        
        case INIT_DFU_PARAMS:
            dfu4cprPacket = new DFU4CPR_InitDfuParamsPacket(remaining);
            break;
        case RECEIVE_FIRMWARE_IMAGE:
            dfu4cprPacket = new DFU4CPR_RecieveFirmwareImagePacket(remaining);
            break;
        case REPORT_RECEIVED_SIZE:
            dfu4cprPacket = new DFU4CPR_ReportReceivedSizePacket(remaining);
            break;
        case START_DFU:
            dfu4cprPacket = new DFU4CPR_StartDfuPacket(remaining);
            break;       
        case VALIDATE_FIRMWARE:
            dfu4cprPacket = new DFU4CPR_ValidateFirmwarePacket(remaining);
            break;       
        default:
            L.e("create unexpected FCPR op code", rspToOpCode);
            break;
        }

        return dfu4cprPacket;
    }
    
    public enum DFU4CPR_RspCode {
        CRC_ERROR((byte) 0x05),
        INVALID_STATE((byte) 0x02),
        NOT_SUPPORTED((byte) 0x03),
        NULL((byte) 0x00),
        OPERATION_FAILED((byte) 0x06),
        SIZE_EXCEEDS_LIMIT((byte) 0x04),
        SUCCESS((byte) 0x01),
        UNSPECIFIED_ERROR((byte) 0xFF);

        public static final DFU4CPR_RspCode[] VALUES = values();

        public final byte code;

        private DFU4CPR_RspCode(int code) {
            this.code = (byte) code;
        }

        public byte getCode() {
            return code;
        }
        
        /**
         * A status byte not listed maps to UNSPECIFIED_ERROR, making successfull false, while 0x00
         * maps to NULL.
         */
        public static DFU4CPR_RspCode fromCode(byte code) {
            for (DFU4CPR_RspCode x : VALUES) {
                if (x.getCode() == code)
                    return x;
            }
            return UNSPECIFIED_ERROR;
        }
    }    
}
