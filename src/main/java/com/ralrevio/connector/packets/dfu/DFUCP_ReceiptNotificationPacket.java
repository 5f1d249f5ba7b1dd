/*
 * Decodes a receipt notification whose payload after the op code starts with a four-byte unsigned
 * count of bytes the device reports as received.
 */
package com.ralrevio.connector.packets.dfu;

import com.ralrevio.common.codecs.Decode;

public class DFUCP_ReceiptNotificationPacket extends DFUCP_Packet {

    public final long mReportedBytesReceived;

    public DFUCP_ReceiptNotificationPacket(byte[] bytes) {
        super(PacketType.DFUCP_ReceiptNotificationPacket);

        // A long holds the full unsigned 32-bit range. Fewer than four bytes throws an index
        // error.
        mReportedBytesReceived = Decode.uint32(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    public long getReportedBytesReceived() {
        return mReportedBytesReceived;
    }

    @Override
    public String toString() {
        return "DFUCP_ReceiptNotificationPacket [" +
                "mReportedBytesReceived=" + mReportedBytesReceived +
                ']';
    }

}
