/*
 * Holds a reply whose only content is the response code FCPR_Packet reads from byte 1; unlike the
 * flag-only replies, toString prints the full code.
 */
package com.ralrevio.connector.packets.firmware.response;

import unnamed.StringHelpers;

public class FCPR_EndTransferPacket extends FCPR_Packet {

    public FCPR_EndTransferPacket(byte[] bytes) {
        super(PacketType.FCPR_EndTransferPacket, bytes);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FCPR_EndTransferPacket [getRspCode()=").append(getRspCode())
                .append("]").toString();
    }

}
