/*
 * Holds a reply carrying only the response code FCPR_Packet decodes from byte 1. encodeRequest
 * supplies request byte 10, and toString reports successfull().
 */
package com.ralrevio.connector.packets.firmware.response;

import unnamed.StringHelpers;

public class FCPR_EnableDebugPacket extends FCPR_Packet {

    public static byte encodeRequest() {
        return 10;
    }

    public FCPR_EnableDebugPacket(byte[] bytes) {
        super(PacketType.FCPR_EnableDebugPacket, bytes);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FCPR_EnableDebugPacket [successfull()=").append(successfull())
                .append("]").toString();
    }
}
