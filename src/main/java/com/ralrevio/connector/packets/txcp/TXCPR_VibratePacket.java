/*
 * Builds the vibrate request, a 20-byte buffer led by op code 61, and decodes the reply, which has
 * no body.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

public class TXCPR_VibratePacket extends TXCPR_Packet {

    /**
     * Even-indexed values are written at offsets 1, 3, 5, ..., odd-indexed ones at 12, 14, ...;
     * writing stops silently at the end of the buffer.
     */
    public static byte[] encodeRequest(int... params) {
        // Example: encodeRequest(5, 9, 6) sets buf[1]=5, buf[12]=9 and buf[3]=6, leaving every
        // other byte after the op code zero.
        byte[] buf = new byte[20];

        buf[0] = 61;

        try {

            for (int i = 0; i < params.length; ++i) {
                // The cast keeps only the low eight bits, so 257 is written as 1.
                byte b = (byte) params[i];
                if (i % 2 == 0) {
                    buf[i + 1] = b;
                } else {
                    buf[i + 11] = b;
                }
            }

        } catch (Exception e) {
        }

        return buf;
    }

    /**
     * The decoder is not read; only the response code is kept.
     */
    public TXCPR_VibratePacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_VibratePacket, rspCode);
    }

    @Override
    public String toString() {
        return "TXCPR_VibratePacket [getRspCode()=" + getRspCode() + "]";
    }
}
