/*
 * Builds the request that sets the automatic page scroll time and represents the device's reply,
 * which carries only its response code.
 */
package com.ralrevio.connector.packets.dcp.response;

import com.ralrevio.connector.packets.dcp.DCP_Packet;

import unnamed.StringHelpers;

public class DCPR_AutoPageScrollPacket extends DCPR_Packet {

    public DCPR_AutoPageScrollPacket(byte[] data, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_AutoPageScrollPacket, rspCode);
    }

    /**
     * The frame is the op code, a zero byte, then the time low byte first: 300 (0x012C) gives 0x2C
     * then 0x01. Values outside 0 to 0xFFFF are rejected.
     */
    public static byte[] encodeRequest(int autoPageTime) {
        if (autoPageTime < 0 || autoPageTime > 0xFFFF) {
            throw new IllegalArgumentException("arg must be between 0 and 0xFFFF");
        }

        final byte[] data = new byte[4];
        data[0] = DCP_Packet.DCP_OpCode.SET_AUTO_PAGE_SCROLL.getCode();
        data[1] = 0;
        data[2] = (byte) autoPageTime;
        data[3] = (byte) (autoPageTime >> 8);
        return data;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_AutoPageScrollPacket [getRspCode()=").append(getRspCode())
                .append("]")
                .toString();
    }

}
