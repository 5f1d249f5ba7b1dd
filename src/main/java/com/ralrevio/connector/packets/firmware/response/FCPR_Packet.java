/*
 * Base class of the response packets here, and the factory that picks the subclass. create reads
 * byte 0 as the opcode and constructs the matching subclass. Each subclass constructor first calls
 * this constructor, which maps byte 1 to an FCP_RspCodes value. That way rspCode is already set
 * when the subclass checks successfull() before parsing its payload. Unknown opcodes, null or
 * empty input make create return null.
 */
package com.ralrevio.connector.packets.firmware.response;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.firmware.FCP_Packet;

public abstract class FCPR_Packet extends FCP_Packet {

    public static final Logger L = new Logger("FCPR_Packet");
    
    /**
     * Fixed byte positions in a reply: byte 0 selects the subclass in create, byte 1 holds the
     * response code, and bytes 2 and 3 are read only by the init-transfer reply.
     */
    public static final byte WF_WFCP_RESPONSE_TO_OPCODE_OFFSET = 0x00;
    public static final byte WF_WFCP_RESPONSE_CODE_OFFSET = 0x01;
    public static final byte WF_WFCP_RESPONSE_ENCRYPT_SUPPORT_OFFSET = 0x02;
    public static final byte WF_WFCP_RESPONSE_BL_CMD_VERSION_OFFSET = 0x03;
    
    /**
     * FCP_Responses Enumeration
     */
    public static enum FCP_RspCodes {
        RESERVED(0),
        SUCCESS(1),
        UNSPECIFIED_ERROR(2),
        INIT_DATA_TRANSFER_FAILED(3),
        WRONG_STATE(4),
        OPCODE_NOT_SUPPORTED(5),
        NOT_READY(6),
        ENABLE_DEBUG_FAILED(7),
        AUTHENTICATION_FAILED(8),
        DEVICE_INFO_MISMATCH(9);
        
        public static final FCP_RspCodes[] VALUES = FCP_RspCodes.values();
        
        /**
         * Linear search over the cached VALUES array; any byte with no matching code, for example
         * 10 or a negative byte, becomes UNSPECIFIED_ERROR rather than null.
         */
        public static FCP_RspCodes fromCode(byte code) {
            for (FCP_RspCodes v : VALUES) {
                if (v.getCode() == code)
                    return v;
            }
            return UNSPECIFIED_ERROR;
        }
        
        public final byte code;
        private FCP_RspCodes(int code) {
            this.code = (byte) code;
        }
        
        public byte getCode() {
            return code;
        }
    }

    /**
     * A reply shorter than two bytes has no response code and is treated as UNSPECIFIED_ERROR, so
     * successfull() is false.
     */
    public FCPR_Packet(int packetType, byte bytes[]) {
        super(packetType);
        if (bytes.length > WF_WFCP_RESPONSE_CODE_OFFSET) {
            this.rspCode = FCP_RspCodes.fromCode(bytes[WF_WFCP_RESPONSE_CODE_OFFSET]);
        } else {
            this.rspCode = FCP_RspCodes.UNSPECIFIED_ERROR;
        }
    }

    public static FCPR_Packet create(byte[] bytes) {
        
        // Only a null or zero-length array is rejected here; a one-byte array still reaches a
        // subclass, whose response code then falls back to UNSPECIFIED_ERROR.
        if (bytes == null || bytes.length <= WF_WFCP_RESPONSE_TO_OPCODE_OFFSET) {
            L.e("create empty FCPR packet");
            return null;
        }
        
        int opcode = Decode.uint8(bytes[WF_WFCP_RESPONSE_TO_OPCODE_OFFSET]);
        
        switch (opcode) {
        case FCP_OpCode.INIT_DATA_TRANSFER:
            return new FCPR_InitDataTansferPacket(bytes);

        case FCP_OpCode.DISABLE_DEBUG:
            return new FCPR_DisableDebugPacket(bytes);
            
        case FCP_OpCode.ENABLE_DEBUG:
            return new FCPR_EnableDebugPacket(bytes);
            
        case FCP_OpCode.END_TRANSFER:
            return new FCPR_EndTransferPacket(bytes);
            
        case FCP_OpCode.GOTO_DFU_MODE:
            return new FCPR_GoToDfuModePacket(bytes);
            
        case FCP_OpCode.DISABLE_JTAG:
            return new FCPR_DisableJTAGPacket(bytes);
            
        case FCP_OpCode.ENABLE_JTAG:
            return new FCPR_EnableJTAGPacket(bytes);
            
        case FCP_OpCode.READ_DEVICE_INFO:
            return new FCPR_ReadDeviceInfoPacket(bytes);
            
        case FCP_OpCode.READ_ID_INFO:
            return new FCPR_ReadIdInfoPacket(bytes);
            
        case FCP_OpCode.GET_BOOTLOAD_VERSION:
            return new FCPR_BootloadVersionPacket(bytes);
            
        case FCP_OpCode.SELF_TEST_COMMAND:
            return new FCPR_SelfTestCommandPacket(bytes);
            
        // Unrecognized opcodes are logged and yield null, so callers must check the result before
        // use.
        default:
            L.e("create unexpected FCPR op code", opcode);
            return null;
        }
    }

    /**
     * Firmware Update Response Codes
     */
    public final FCP_RspCodes rspCode;

    public FCP_RspCodes getRspCode() {
        return rspCode;
    }

    public boolean successfull() {
        return (rspCode == FCP_RspCodes.SUCCESS);
    }
}
