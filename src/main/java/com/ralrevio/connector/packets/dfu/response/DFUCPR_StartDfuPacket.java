/*
 * Response to the start-DFU request, holding only the status decoded by the base class.
 * encodeRequest returns the op code byte for that request.
 */
package com.ralrevio.connector.packets.dfu.response;

/**
 * StartDfu
 */
public class DFUCPR_StartDfuPacket extends DFUCPR_Packet {

    public static byte encodeRequest() {
        return DFUCP_OpCode.START_DFU;
    }

    public DFUCPR_StartDfuPacket(byte[] bytes) {
        super(PacketType.DFUCPR_StartDfuPacket, bytes);
    }

    @Override
    public String toString() {
        return "DFUCPR_StartDfuPacket [" +
                "getRspCode()=" + getRspCode() +
                ']';
    }

}
