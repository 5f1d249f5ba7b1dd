/*
 * Base type for every DCP response: it keeps the decoded response code and defines the fixed
 * header of the echoed opcode at byte 0, the response code at byte 1 and parameters from byte 2.
 * create reads both header bytes and then picks the subclass from the echoed opcode. Each subclass
 * constructor calls successfull() before touching the parameter bytes and otherwise fills its
 * fields with zeros.
 */
package com.ralrevio.connector.packets.dcp.response;

import android.util.SparseArray;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.dcp.DCP_Packet;

public abstract class DCPR_Packet extends DCP_Packet {
    public static final String TAG = "DCPR_Packet";
    public static final Logger L = new Logger(TAG);

    public static final byte RESPONSE_TO_OPCODE_OFFSET = 0;
    public static final byte RESPONSE_ERROR_OFFSET = 1;
    public static final byte RESPONSE_PARAMS_OFFSET = 2;

    /**
     * Transmit Response Codes.
     */
    public enum DCPR_RspCode {
        /**
         * Constants are matched by their wire code, not by declaration order, so reordering them
         * is harmless but changing a number is not.
         */
        NOT_SUPPORTED(3), //
        RESERVED(0), //
        SUCCESS(1), //
        UNKNOWN_OPCODE(2), //
        UNSPECIFIED_ERROR(4);

        public final static SparseArray<DCPR_RspCode> CODE_LOOKUP = new SparseArray<DCPR_RspCode>();

        static {
            for (DCPR_RspCode BS_RSP_CODE : DCPR_RspCode.values()) {
                CODE_LOOKUP.put(BS_RSP_CODE.getCode(), BS_RSP_CODE);
            }
        }

        public final byte code;

        private DCPR_RspCode(int code) {
            this.code = (byte) code;
        }

        public byte getCode() {
            return code;
        }

        /**
         * Any byte without a matching constant, such as 9 or a negative byte, becomes
         * UNSPECIFIED_ERROR, so this never returns null.
         */
        public static DCPR_RspCode fromCode(byte code) {
            DCPR_RspCode rspCode = CODE_LOOKUP.get(code);
            return rspCode != null ? rspCode : UNSPECIFIED_ERROR;
        }
    }

    public final DCPR_RspCode rspCode;

    public DCPR_Packet(int packetType, DCPR_RspCode rspCode) {
        super(packetType);
        this.rspCode = rspCode;
    }

    /**
     * The buffer must hold at least two bytes, because the opcode and response code are read
     * before any check. A GET and its matching SET share one response class because their replies
     * carry the same fields.
     */
    public static DCPR_Packet create(byte[] buffer) {

        final DCP_OpCode opCode = DCP_OpCode.fromCode(buffer[RESPONSE_TO_OPCODE_OFFSET]);
        final DCPR_RspCode rspCode = DCPR_RspCode.fromCode(buffer[RESPONSE_ERROR_OFFSET]);

        switch (opCode) {
            case GET_BACKLIGHT:
            case SET_BACKLIGHT:
                return new DCPR_BacklightPacket(buffer, rspCode);

            case GET_PAGE:
            case SET_PAGE:
                // This is the only subclass handed the parameter offset explicitly; the others
                // hard-code index 2 themselves.
                return new DCPR_PageIndexPacket(buffer, RESPONSE_PARAMS_OFFSET, rspCode);

            case GET_DATE:
            case SET_DATE:
                return new DCPR_DatePacket(buffer, rspCode);

            case GET_COLOR_INVERTED:
            case SET_COLOR_INVERTED:
                return new DCPR_ColorInvertedPacket(buffer, rspCode);

            case GET_CONFIG_VERSIONS:
                return new DCPR_ConfigVersionsPacket(buffer, rspCode);

            case SET_AUTO_PAGE_SCROLL:
                return new DCPR_AutoPageScrollPacket(buffer, rspCode);

            case GET_DATE_DISPLAY_OPTIONS:
            case SET_DATE_DISPLAY_OPTIONS:
                return new DCPR_DateDisplayOptionsPacket(buffer, rspCode);

            case SET_SLEEP_ON_DISCONNECT:
                return new DCPR_SleepOnDisconnectPacket(buffer, rspCode);

            case PLAY_SOUND:
                return new DCPR_PlaySoundPacket(buffer, rspCode);

            case GET_NOTIFICATION_DISPLAY:
            case SET_NOTIFICATION_DISPLAY:
                return new DCPR_NotificationDisplayPacket(buffer, rspCode);

            // Opcodes without a response class are logged and give null, which callers must check
            // for.
            default:
                L.e("create unexpected DCPR op code", opCode);
                return null;
        }
    }

    public DCPR_RspCode getRspCode() {
        return rspCode;
    }

    /**
     * Only SUCCESS passes; RESERVED and every error code return false.
     */
    public boolean successfull() {
        return rspCode == DCPR_RspCode.SUCCESS;
    }

}
