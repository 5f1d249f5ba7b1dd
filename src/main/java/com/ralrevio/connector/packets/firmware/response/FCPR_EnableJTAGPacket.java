/*
 * Wraps a reply whose only decoded content is the response code from byte 1, set by FCPR_Packet;
 * toString prints whether it is SUCCESS.
 */
package com.ralrevio.connector.packets.firmware.response;

import unnamed.StringHelpers;

public class FCPR_EnableJTAGPacket extends FCPR_Packet {

    public FCPR_EnableJTAGPacket(byte[] bytes) {
        super(PacketType.FCPR_EnableJTAGPacket, bytes);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FCPR_EnableJTAGPacket [successfull()=").append(successfull())
                .append("]").toString();
    }
}
