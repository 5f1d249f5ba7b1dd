/*
 * Response to the receive-firmware-image request, holding just the status decoded by the base
 * class. encodeRequest supplies the matching op code byte for the outgoing request.
 */
package com.ralrevio.connector.packets.dfu.response;

/**
 * recieve fw image
 */
public class DFUCPR_RecieveFirmwareImagePacket extends DFUCPR_Packet {

    public static byte encodeRequest() {
        return DFUCP_OpCode.RECEIVE_FIRMWARE_IMAGE;
    }

    public DFUCPR_RecieveFirmwareImagePacket(byte[] bytes) {
        super(PacketType.DFUCPR_RecieveFirmwareImagePacket, bytes);
    }

    @Override
    public String toString() {
        return "DFUCPR_RecieveFirmwareImagePacket [" +
                "getRspCode()=" + getRspCode() +
                ']';
    }

}
