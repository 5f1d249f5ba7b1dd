/*
 * Holds a reply that adds no fields beyond the response code FCPR_Packet decodes from byte 1.
 * encodeRequest gives the request byte 12, and toString reports successfull().
 */
package com.ralrevio.connector.packets.firmware.response;

import unnamed.StringHelpers;

public class FCPR_DisableDebugPacket extends FCPR_Packet {

    public static byte encodeRequest() {
        return 12;
    }

    public FCPR_DisableDebugPacket(byte[] bytes) {
        super(PacketType.FCPR_DisableDebugPacket, bytes);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FCPR_DisableDebugPacket [successfull()=").append(successfull())
                .append("]").toString();
    }

}
