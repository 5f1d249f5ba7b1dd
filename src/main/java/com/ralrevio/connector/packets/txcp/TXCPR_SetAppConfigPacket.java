/*
 * Builds the set-app-config request by hand as a byte array and decodes the reply, whose body is a
 * single part byte.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

public class TXCPR_SetAppConfigPacket extends TXCPR_Packet {

    /**
     * With part 300 and data {7, 8} the result is {52, 44, 7, 8}, since only the low eight bits of
     * part are kept (300 & 0xFF = 44). Data of length 0 or above 16 throws
     * IllegalArgumentException.
     */
    public static byte[] encodeRequest(int part, byte[] data) {

        if (data.length < 1 || data.length > 16) {
            throw new IllegalArgumentException(
                    "TXCPR_SetAppConfigPacket.encodeRequest() data must be between 1-16 bytes long (inclusive)");
        }

        // Layout: op code, part, then the data bytes.
        byte[] ret = new byte[data.length + 2];
        ret[0] = 52;
        ret[1] = (byte) (part & 0xFF);

        int c = 2;
        for (byte b : data) {
            ret[c++] = b;
        }
        return ret;
    }

    public final int part;

    public TXCPR_SetAppConfigPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_SetAppConfigPacket, rspCode);
        // The part byte is read whatever the response code is.
        part = decoder.uint8();
    }

    public int getPart() {
        return part;
    }

    @Override
    public String toString() {
        return "TXCPR_SetAppConfigPacket [part=" + part + ", getRspCode()=" + getRspCode() + "]";
    }
}
