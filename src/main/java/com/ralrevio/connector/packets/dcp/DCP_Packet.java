/*
 * Turns incoming DCP frames into packet objects: create reads the op code byte, copies every byte
 * after it, and hands those bytes to the packet class for that op code. DCP_OpCode maps each wire
 * code to its constant through a lookup table filled once when the enum loads. Only three op codes
 * are handled; all others, known or not, are logged and give null.
 */
package com.ralrevio.connector.packets.dcp;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dcp.response.DCPR_Packet;
import com.ralrevio.connector.packets.dcp.response.DCPR_PageIndexPacket;

/**
 * These packets are sent between devices implementing DCP
 * (except DCPR_Packet, which is a response to a DCP request).
 */
public abstract class DCP_Packet extends Packet {

    public static final Logger L = new Logger("DCP_Packet");

    public DCP_Packet(int packetType) {
        super(packetType);
    }

    public static DCP_Packet create(Decoder d) {
        final DCP_OpCode opCode = DCP_OpCode.fromCode(d.uint8());
        final byte[] data = d.copyRemaining();

        if (opCode == null) {
            L.e("create unexpected DCP op code", opCode);
            return null;
        }

        final DCP_Packet packet;

        // Null from here means the op code is known but has no packet class, such as GET_PAGE or
        // PLAY_SOUND, so callers must handle a null result.
        switch (opCode) {
            case RESPONSE:
                packet = DCPR_Packet.create(data);
                break;
            case DISPLAY_STATE:
                packet = new DCP_DisplayStatePacket(data);
                break;
            case SET_PAGE: // reported as a successful page index response
                packet = new DCPR_PageIndexPacket(data, 1, DCPR_Packet.DCPR_RspCode.SUCCESS);
                break;
            default:
                L.e("create unexpected DCP op code", opCode);
                packet = null;
        }

        return packet;
    }

    /**
     * Constants are not declared in code order, so the code value, not ordinal(), identifies an op
     * code on the wire.
     */
    public enum DCP_OpCode {
        NULL(0),

        RESPONSE(9),

        DISPLAY_STATE(1),
        GET_DISPLAY_STATE(4),

        SET_BACKLIGHT(2),
        GET_BACKLIGHT(5),

        SET_PAGE(3),
        GET_PAGE(6),

        SET_DATE(7),
        GET_DATE(8),

        SET_COLOR_INVERTED(10),
        GET_COLOR_INVERTED(11),

        GET_CONFIG_VERSIONS(12),

        SET_AUTO_PAGE_SCROLL(13),

        SET_DATE_DISPLAY_OPTIONS(14),
        GET_DATE_DISPLAY_OPTIONS(15),

        SET_SLEEP_ON_DISCONNECT(16),
        GET_SLEEP_ON_DISCONNECT(17),

        PLAY_SOUND(18),

        SET_NOTIFICATION_DISPLAY(19),
        GET_NOTIFICATION_DISPLAY(20);

        /**
         * Declared after the constants because Java creates enum constants first; the static block
         * below then runs with both the constants and the table ready.
         */
        public static final SparseArray<DCP_OpCode> CODE_LOOKUP = new SparseArray<DCP_OpCode>();

        static {
            for (DCP_OpCode opCode : DCP_OpCode.values()) {
                CODE_LOOKUP.put(opCode.getCode(), opCode);
            }
        }

        public final byte code;

        private DCP_OpCode(int code) {
            this.code = (byte) code;
        }

        public static DCP_OpCode fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public byte getCode() {
            return code;
        }
    }

}
