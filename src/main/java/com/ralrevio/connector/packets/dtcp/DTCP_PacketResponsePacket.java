/*
 * Holds the sequence number from a PACKET_RESPONSE frame, taken from the first byte after the
 * opcode.
 */
package com.ralrevio.connector.packets.dtcp;

import com.ralrevio.common.codecs.Decode;

public class DTCP_PacketResponsePacket extends DTCP_Packet {

    public final int sequence;

    public DTCP_PacketResponsePacket(byte[] remaining) {
        super(PacketType.DTCP_PacketResponsePacket);
        // remaining must hold at least one byte; an empty array throws
        // ArrayIndexOutOfBoundsException.
        sequence = Decode.uint8(remaining[0]);
    }

    /**
     * @return the sequence number carried by this packet response.
     */
    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "DTCP_PacketResponsePacket [sequence=" + sequence + "]";
    }
}
