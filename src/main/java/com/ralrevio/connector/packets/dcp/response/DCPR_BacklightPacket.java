/*
 * Encodes get and set requests for display backlight brightness and decodes the reply, whose
 * brightness byte is read only when the response code reports success.
 */
package com.ralrevio.connector.packets.dcp.response;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.packets.dcp.DCP_Packet;

import unnamed.StringHelpers;

public class DCPR_BacklightPacket extends DCPR_Packet {

    public final int backlightPercent;

    public DCPR_BacklightPacket(byte[] data, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_BacklightPacket, rspCode);

        // Brightness is the unsigned byte at index 2; on failure it stays 0, so isBacklightOn
        // reports false.
        if (successfull()) {
            this.backlightPercent = Decode.uint8(data[2]);
        } else {
            this.backlightPercent = 0;
        }
    }

    /**
     * The get request is the op code alone.
     */
    public static byte[] encodeGetRequest() {
        final byte[] data = new byte[1];
        data[0] = DCP_Packet.DCP_OpCode.GET_BACKLIGHT.getCode();
        return data;
    }

    /**
     * There is no range check: the cast keeps only the low eight bits, so 300 would be sent as 44.
     */
    public static byte[] encodeSetRequest(int backlightPercent) {
        final byte[] data = new byte[2];
        data[0] = DCP_Packet.DCP_OpCode.SET_BACKLIGHT.getCode();
        data[1] = (byte) backlightPercent;
        return data;
    }

    /**
     * @return brightness in percent, 0=OFF
     */
    public int getBacklightPercent() {
        return backlightPercent;
    }

    /**
     * @return true if backlight brightness > 0
     */
    public boolean isBacklightOn() {
        return backlightPercent > 0;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_BacklightPacket [backlightPercent=").append(backlightPercent)
                .append(", getRspCode()=").append(getRspCode())
                .append("]")
                .toString();
    }

}
