/*
 * Response to the validate-firmware request, carrying only the status byte decoded by the base
 * class. encodeRequest gives the op code byte to send for it.
 */
package com.ralrevio.connector.packets.dfu.response;

/**
 * validate fw
 */
public class DFUCPR_ValidateFirmwarePacket extends DFUCPR_Packet {

    public static byte encodeRequest() {
        return DFUCP_OpCode.VALIDATE_FIRMWARE;
    }

    public DFUCPR_ValidateFirmwarePacket(byte[] bytes) {
        super(PacketType.DFUCPR_ValidateFirmwarePacket, bytes);
    }

    @Override
    public String toString() {
        return "DFUCPR_ValidateFirmwarePacket [" +
                "getRspCode()=" + getRspCode() +
                ']';
    }

}
