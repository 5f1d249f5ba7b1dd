/*
 * Holds a reply with no fields beyond the response code FCPR_Packet decodes from byte 1; toString
 * reports whether that code is SUCCESS.
 */
package com.ralrevio.connector.packets.firmware.response;

import unnamed.StringHelpers;

public class FCPR_DisableJTAGPacket extends FCPR_Packet {

    public FCPR_DisableJTAGPacket(byte[] bytes) {
        super(PacketType.FCPR_DisableJTAGPacket, bytes);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FCPR_DisableJTAGPacket [successfull()=").append(successfull())
                .append("]").toString();
    }
}
