/*
 * Encodes get and set requests for the display's color inversion and decodes the reply's inversion
 * flag, which is read only when the response code reports success.
 */
package com.ralrevio.connector.packets.dcp.response;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.packets.dcp.DCP_Packet;

import unnamed.StringHelpers;

public class DCPR_ColorInvertedPacket extends DCPR_Packet {

    public final int inverted;

    public DCPR_ColorInvertedPacket(byte[] data, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_ColorInvertedPacket, rspCode);

        // The flag is the unsigned byte at index 2; a failed reply leaves it 0, which reads the
        // same as not inverted.
        if (successfull()) {
            this.inverted = Decode.uint8(data[2]);
        } else {
            this.inverted = 0;
        }
    }

    public static byte[] encodeGetRequest() {
        return new byte[] {DCP_Packet.DCP_OpCode.GET_COLOR_INVERTED.getCode()};
    }

    public static byte[] encodeSetRequest(boolean invertEnabled) {
        final byte[] data = new byte[2];
        data[0] = DCP_Packet.DCP_OpCode.SET_COLOR_INVERTED.getCode();
        data[1] = (byte) (invertEnabled ? 1 : 0);
        return data;
    }

    /**
     * @return 0 for OFF (non-inverted), 1 for inverted enabled
     */
    public int getInverted() {
        return inverted;
    }

    /**
     * Only the exact value 1 counts as inverted; any other non-zero byte reads false here while
     * getInverted still returns it.
     */
    public boolean isInverted() {
        return inverted == 1;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_InvertedPacket [inverted=").append(inverted)
                .append(", getRspCode()=").append(getRspCode())
                .append("]")
                .toString();
    }
}
