package com.ralrevio.connector.packets.gymconn.ccp;

/**
 * The machine's response to a reset request; it carries only the response code.
 */
public class GCCCPR_ResetPacket extends GCCCPR_Packet {

    public GCCCPR_ResetPacket(int rspCode) {
        super(PacketType.GCCCPR_ResetPacket, rspCode);
    }

    @Override
    public String toString() {
        return "GCCCPR_ResetPacket [" + getRspCode() + "]";
    }
}
