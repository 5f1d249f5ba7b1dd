/*
 * Decodes ATCP response packets: create reads the op code byte, then the response code byte, and
 * hands the rest of the decoder to the matching subclass constructor, which reads its own payload.
 * It runs after ATCP_Packet.create has consumed the type byte, so the layout expected here is op
 * code, response code, payload. Each subclass passes its response code up to this base, where
 * success() compares it with SUCCESS. An unknown op code yields null rather than an exception.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ATCPR_Packet extends ATCP_Packet {

    /**
     * Its own logger hides ATCP_Packet.L, so errors from this factory are logged under this
     * class's name.
     */
    public static final Logger L = new Logger("ATCPR_Packet");

    public ATCPR_Packet(int packetType, int rsp_code) {
        super(packetType);
        mResponseCode = rsp_code;
    }

    public static ATCPR_Packet create(Decoder decoder) throws Packet.PacketDecodingError {
        int opcode_i = decoder.uint8();
        ATCP_OpCode opcode = ATCP_OpCode.fromCode(opcode_i);
        if (opcode == null) {
            L.e("create invalid op code", opcode_i);
            return null;
        }

        // This is read only after the op code is known to be valid, and it sits before the
        // payload, so these two reads must stay in this order.
        int rsp_code = decoder.uint8();

        // Each case passes on the decoder positioned at the payload, and the constructor reads as
        // much as its type needs, for example two bytes for a hub height.
        switch (opcode) {
            case GET_HUB_HEIGHT:
                return new ATCPR_GetHubHeightPacket(rsp_code, decoder);
            case SET_HUB_HEIGHT:
                return new ATCPR_SetHubHeightPacket(rsp_code, decoder);
            case GET_WHEEL_BASE:
                return new ATCPR_GetWheelBasePacket(rsp_code, decoder);
            case SET_WHEEL_BASE:
                return new ATCPR_SetWheelBasePacket(rsp_code, decoder);

            case GET_TARGET_TILT:
                return new ATCPR_GetTargetTiltPacket(rsp_code, decoder);
            case SET_TARGET_TILT:
                return new ATCPR_SetTargetTiltPacket(rsp_code, decoder);
            case GET_TILT_MODE:
                return new ATCPR_GetTiltModePacket(rsp_code, decoder);
            case GET_TILT:
                return new ATCPR_GetTiltPacket(rsp_code, decoder);
            case GET_TILT_LIMITS:
                return new ATCPR_GetTiltLimitsPacket(rsp_code, decoder);
            case SET_ZERO_TILT_OFFSET:
                return new ATCPR_SetZeroTiltOffsetPacket(rsp_code, decoder);
            case GET_ZERO_TILT_OFFSET:
                return new ATCPR_GetZeroTiltOffsetPacket(rsp_code, decoder);
        }

        // Every current op code has a case above, so this runs only if a constant is added to
        // ATCP_OpCode without a branch here.
        Logger.assert_("Unexpected op code " + opcode);
        return null;
    }

    // Rsp Code
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final int mResponseCode;

    public static class ATCP_RspCode {

        /**
         * A source-only marker that shows which ints are response codes; it has no effect at run
         * time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ATCP_RspCodeEnum {
        }


        public static final int SUCCESS = 0x01;
        public static final int OP_CODE_NOT_SUPPORTED = 0x02; // The requested Op Code is not supported
        public static final int INVALID_PARAMETER = 0x03;  // One or more of the requested parameters is invalid
        public static final int OPERATION_FAILED = 0x04; // The operation failed
        public static final int DEVICE_NOT_AVAILABLE = 0x05; // The device is not available at this time

        /**
         * Only 0x01 counts as success; every other value, including codes not listed here, counts
         * as failure.
         */
        public static boolean success(@ATCP_RspCodeEnum int code) {
            return code == SUCCESS;
        }

    }

    public int getRspCode() {
        return mResponseCode;
    }

    public boolean success() {
        return ATCP_RspCode.success(mResponseCode);
    }

}
