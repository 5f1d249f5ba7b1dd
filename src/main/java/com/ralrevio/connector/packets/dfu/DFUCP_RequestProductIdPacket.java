/*
 * Decodes a product ID request whose payload starts with a two-byte unsigned ID, held in an int.
 * Fewer than two bytes throws an index error.
 */
package com.ralrevio.connector.packets.dfu;

import com.ralrevio.common.codecs.Decode;

public class DFUCP_RequestProductIdPacket extends DFUCP_Packet {

    public final int mProductId;

    public DFUCP_RequestProductIdPacket(byte[] bytes) {
        super(PacketType.DFUCP_RequestProductIdPacket);

        mProductId = Decode.uint16(bytes[0], bytes[1]);
    }

    public int getProductId() {
        return mProductId;
    }

    @Override
    public String toString() {
        return "DFUCP_RequestProductIdPacket [" +
                "mProductId=" + mProductId +
                ']';
    }

}
