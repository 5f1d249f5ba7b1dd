/*
 * Holds a receipt notification: the constructor decodes the first four post-opcode bytes with
 * Decode.uint32 into a long count of bytes the peer reports received, and create guarantees those
 * bytes exist.
 */
package com.ralrevio.connector.packets.dfu4;

import com.ralrevio.common.codecs.Decode;

public class DFU4CP_ReceiptNotificationPacket extends DFU4CP_Packet {
    public final long mReportedBytesReceived;

    public DFU4CP_ReceiptNotificationPacket(byte[] remaining) {
        super(PacketType.DFU4CP_ReceiptNotificationPacket);

        mReportedBytesReceived = Decode.uint32(remaining[0], remaining[1], remaining[2], remaining[3]);

    }
    
    @Override
    public String toString() {
        return "DFU4CP_ReceiptNotificationPacket [mReportedBytesReceived=" + mReportedBytesReceived + "]";
    }
}
