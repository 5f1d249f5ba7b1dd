/*
 * Builds the END_TRANSFER request and represents its response, which carries only the response
 * code.
 */
package com.ralrevio.connector.packets.dtcp.response;

public class DTCPR_EndTransferPacket extends DTCPR_Packet {

    /**
     * Three bytes: opcode, then xferSize low byte first; e.g. 300 (0x012C) gives {7, 0x2C, 0x01},
     * and bits above 16 are dropped.
     */
    public static byte[] encodeRequest(int xferSize) {
        return new byte[] {DTCP_OpCode.END_TRANSFER,
                (byte) (xferSize),
                (byte) (xferSize >> 8)};
    }

    public DTCPR_EndTransferPacket(byte[] remaining, DTCPR_Packet.DTCPR_RspCode rspCode) {
        super(PacketType.DTCPR_EndTransferPacket, rspCode);
    }

    @Override
    public String toString() {
        return "DTCPR_EndTransferPacket [getRspCode()=" + getRspCode() + "]";
    }
}
