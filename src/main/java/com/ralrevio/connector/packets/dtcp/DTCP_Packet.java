/*
 * Turns a received DTCP frame into a packet object: create reads one opcode byte, copies every
 * byte after it, and hands that copy to the subclass chosen by the opcode. RESPONSE frames go to
 * DTCPR_Packet.create, which dispatches again on the opcode of the request being answered.
 * PACKET_RESPONSE frames become DTCP_PacketResponsePacket. Any other opcode is logged and yields
 * null, so callers must check for null.
 */
package com.ralrevio.connector.packets.dtcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dtcp.response.DTCPR_Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * No TLV here - just opcode followed by data
 */
public abstract class DTCP_Packet extends Packet {

    public static final String TAG = "DTCP_Packet";

    /**
     * Opcode values for the first byte of a frame; create decodes only RESPONSE and
     * PACKET_RESPONSE, while INIT_DATA_TRANSFER and END_TRANSFER also start the encoded requests.
     */
    public static class DTCP_OpCode {
        public static final int NULL = 0;
        public static final int RESPONSE = 1;
        public static final int PACKET_RESPONSE = 2;
        public static final int INIT_DATA_TRANSFER = 3;
        public static final int DATA_PACKET = 5;
        public static final int END_TRANSFER = 7;
        public static final int CONFIG_HASH = 10;
        public static final int ELEMENTS_UPDATE = 11;
        public static final int CONFIG_DELETE = 12;
        public static final int PAGE_UPDATE = 13;
        public static final int UNKNOWN = 255;

        @Retention(RetentionPolicy.SOURCE)
        public @interface DTCP_OpCodeEnum {}
    }

    public DTCP_Packet(@DTCP_OpCode.DTCP_OpCodeEnum int packetType) {
        super(packetType);
    }

    public static DTCP_Packet create(Decoder decoder) {
        final @DTCP_OpCode.DTCP_OpCodeEnum int opCode = decoder.uint8();
        // The opcode is consumed first, so remaining starts at the byte after it; e.g. frame {1,
        // 3, 1} gives opcode RESPONSE and remaining {3, 1}.
        final byte[] remaining = decoder.copyRemaining();

        final DTCP_Packet packet;

        switch (opCode) {
            case DTCP_OpCode.RESPONSE:
                packet = DTCPR_Packet.create(remaining);
                break;

            case DTCP_OpCode.PACKET_RESPONSE:
                packet = new DTCP_PacketResponsePacket(remaining);
                break;

            default:
                Log.e(TAG, "create unexpected DCP op code", opCode);
                packet = null;
                break;
        }

        return packet;
    }

}
