/*
 * Wraps a reply with no payload beyond the response code decoded from byte 1 by FCPR_Packet;
 * toString prints whether that code is SUCCESS.
 */
package com.ralrevio.connector.packets.firmware.response;

import unnamed.StringHelpers;

public class FCPR_GoToDfuModePacket extends FCPR_Packet {

    public FCPR_GoToDfuModePacket(byte[] bytes) {
        super(PacketType.FCPR_GoToDfuModePacket, bytes);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FCPR_GoToDfuModePacket [successfull()=").append(successfull())
                .append("]").toString();
    }
}
