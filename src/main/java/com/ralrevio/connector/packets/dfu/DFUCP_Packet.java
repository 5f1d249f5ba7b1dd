/*
 * Base for DFU control-point packets and the entry point for decoding them. create reads a
 * one-byte op code, copies the rest of the payload and picks a subclass. Responses go on to
 * DFUCPR_Packet.create, and receipt notifications and product ID requests are built here. Every
 * other op code yields null, so callers must check for it.
 */
package com.ralrevio.connector.packets.dfu;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dfu.response.DFUCPR_Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class DFUCP_Packet extends Packet {

    public static class DFUCP_OpCode {

        /**
         * With source-only retention this marker just documents which int parameters hold op
         * codes; nothing checks it at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface DFUCP_OpCodeEnum {
        }

        public final static int RESPONSE_CODE = 16;

        public final static int START_DFU = 1;

        public final static int INIT_DFU_PARAMS = 2;

        public static final int RECEIVE_FIRMWARE_IMAGE = 3;

        public static final int VALIDATE_FIRMWARE = 4;

        public static final int ACTIVATE_AND_RESET = 5;

        public static final int RESET_SYSTEM = 6;

        public static final int REPORT_RECEIVED_SIZE = 7;

        public final static int RECEIPT_NOTIFICATION_REQUEST = 8;

        public static final int NULL = 0;

        public final static int REQUEST_PRODUCT_ID = 48;

        public final static int RECEIPT_NOTIFICATION = 17;

        public final static int EXIT_DFU = 49;

        public final static int HARD_RESET = 50;

    }

    public DFUCP_Packet(@DFUCP_OpCode.DFUCP_OpCodeEnum int packetType) {
        super(packetType);
    }

    public static DFUCP_Packet create(Decoder decoder) {
        int opCode = decoder.uint8();
        // The op code is already consumed, so index 0 of this copy is the first byte after it.
        byte[] bytes = decoder.copyRemaining();

        switch (opCode) {
            case DFUCP_OpCode.RESPONSE_CODE:
                return DFUCPR_Packet.create(bytes);
            case DFUCP_OpCode.RECEIPT_NOTIFICATION:
                return new DFUCP_ReceiptNotificationPacket(bytes);
            case DFUCP_OpCode.REQUEST_PRODUCT_ID:
                return new DFUCP_RequestProductIdPacket(bytes);
            case DFUCP_OpCode.RECEIPT_NOTIFICATION_REQUEST:
            case DFUCP_OpCode.ACTIVATE_AND_RESET:
            case DFUCP_OpCode.RESET_SYSTEM:
            case DFUCP_OpCode.EXIT_DFU:
            case DFUCP_OpCode.HARD_RESET:
            default:
                break;
        }
        return null;
    }

    /**
     * Offset of the receipt notification's parameters within the array handed to its constructor,
     * which starts after the op code.
     */
    public static final int DFUCP_RECEIPT_NOTIFICATION_PARAMS_OFFSET = 0;

}
