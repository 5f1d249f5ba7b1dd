/*
 * Response to a CONFIG_HASH request; only the response code passed in is kept, and the remaining
 * bytes are not read.
 */
package com.ralrevio.connector.packets.dtcp.response;

public class DTCPR_ConfigHashPacket extends DTCPR_Packet {

    public DTCPR_ConfigHashPacket(byte[] remaining, DTCPR_Packet.DTCPR_RspCode rspCode) {
        super(PacketType.DTCPR_ConfigHashPacket, rspCode);
    }

    @Override
    public String toString() {
        return "DTCPR_ConfigHashPacket [getRspCode()=" + getRspCode() + "]";
    }
}
