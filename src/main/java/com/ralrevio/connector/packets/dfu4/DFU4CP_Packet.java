/*
 * Decodes incoming DFU control-point packets. create reads a one-byte opcode and maps it through
 * DFU4CP_OpCode. It copies the rest of the buffer and passes it to the constructor for that
 * opcode, after checking the minimum length that constructor indexes. Response packets go to
 * DFU4CPR_Packet.create, which dispatches again on the echoed request opcode. The two enums map
 * single wire bytes to named op and request codes, and subclasses use getCode when building
 * request bytes. Opcodes without a case here and too-short payloads yield null; only the
 * short-payload cases log an error.
 */
package com.ralrevio.connector.packets.dfu4;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dfu4.response.DFU4CPR_Packet;

public abstract class DFU4CP_Packet extends Packet {
    
    public static final Logger L = new Logger("DFU4CP_Packet");

    public DFU4CP_Packet(int packetType) {
        super(packetType);
    }
    
    /**
     * Callers must null-check the result, because opcodes such as START_DFU or EXIT_DFU reach the
     * default branch and produce null. For example, 0x11 followed by four bytes builds a receipt
     * notification.
     */
    public static DFU4CP_Packet create(Decoder decoder) {
        int opCodeNum = decoder.uint8();
        DFU4CP_OpCode DFU4CPOpCode = DFU4CP_OpCode.fromCode(opCodeNum);

        if (DFU4CPOpCode == null) {
            L.e("create invalid opCode", opCodeNum);
            return null;
        }

        // remaining excludes the opcode byte, so every subclass reads its payload from index 0.
        byte[] remaining = decoder.copyRemaining();

        switch (DFU4CPOpCode) {
        case RESPONSE_CODE:
            return DFU4CPR_Packet.create(remaining);
        case RECEIPT_NOTIFICATION:
            // Each minimum equals the highest index the constructor reads plus one: four bytes for
            // the receipt count, four for the DFU info fields, and three for product info, whose
            // later fields are optional.
            if (remaining.length < 4) {
                L.e("create packet too short", DFU4CPOpCode);
                return null;
            }
            return new DFU4CP_ReceiptNotificationPacket(remaining);
        case REQUEST_DFU_INFO:
            if (remaining.length < 4) {
                L.e("create packet too short", DFU4CPOpCode);
                return null;
            }
            return new DFU4CP_RequestDfuInfoPacket(remaining);
        case REQUEST_PRODUCT_INFO:
            if (remaining.length < 3) {
                L.e("create packet too short", DFU4CPOpCode);
                return null;
            }
            return new DFU4CP_RequestProductInfoPacket(remaining);
        default:
            return null;
        }
    }
    
    
    public enum DFU4CP_OpCode {
        ACTIVATE_AND_RESET((byte) 0x05),
        EXIT_DFU((byte) 0x32),
        INIT_DFU_PARAMS((byte) 0x02),
        NULL((byte) 0x00),
        RECEIPT_NOTIFICATION((byte) 0x11),
        RECEIPT_NOTIFICATION_REQUEST((byte) 0x08),        
        RECEIVE_FIRMWARE_IMAGE((byte) 0x03),
        REPORT_RECEIVED_SIZE((byte) 0x07),
        REQUEST_DFU_INFO((byte) 0x30),
        REQUEST_PRODUCT_INFO((byte) 0x31),
        RESET_SYSTEM((byte) 0x06),
        RESPONSE_CODE((byte) 0x10),
        START_DFU((byte) 0x01),
        VALIDATE_FIRMWARE((byte) 0x04);

        public static final DFU4CP_OpCode[] VALUES = values();

        public final byte code;

        private DFU4CP_OpCode(int code) {
            this.code = (byte) code;
        }

        public byte getCode() {
            return code;
        }
        
        /**
         * getCode is a signed byte widened to int, while uint8 supplies 0 to 255, so only codes
         * below 0x80 can match; all listed codes are. An unmatched value returns the NULL
         * constant, not Java null.
         */
        public static DFU4CP_OpCode fromCode(int code) {
            for (DFU4CP_OpCode x : VALUES) {
                if (x.getCode() == code)
                    return x;
            }
            return NULL;
        }
    }
    
    /**
     * Request codes selecting which firmware components to update; a value is sent as the second
     * byte of a START_DFU request.
     */
    public enum DFU4CP_ReqCode {
        NULL((byte) 0x00),
        REQ_OP_CODE_SD((byte) 0x01),
        REQ_OP_CODE_BL((byte) 0x02),
        REQ_OP_CODE_SD_AND_BL((byte) 0x03),
        REQ_OP_CODE_APP((byte) 0x04);

        public static final DFU4CP_ReqCode[] VALUES = values();

        public final byte code;

        private DFU4CP_ReqCode(int code) {
            this.code = (byte) code;
        }

        public byte getCode() {
            return code;
        }
        
        public static DFU4CP_ReqCode fromCode(int code) {
            for (DFU4CP_ReqCode x : VALUES) {
                if (x.getCode() == code)
                    return x;
            }
            return NULL;
        }
    }
}
