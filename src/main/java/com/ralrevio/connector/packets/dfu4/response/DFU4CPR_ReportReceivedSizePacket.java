/*
 * Represents the reply to REPORT_RECEIVED_SIZE. When the status is SUCCESS and six bytes are
 * present, the constructor decodes the four bytes after opcode and status into the reported image
 * size.
 */
package com.ralrevio.connector.packets.dfu4.response;

import com.ralrevio.common.codecs.Decode;

public class DFU4CPR_ReportReceivedSizePacket extends DFU4CPR_Packet {

    public final long mReportedImageSize;

    public DFU4CPR_ReportReceivedSizePacket(byte[] remaining) {
        super(PacketType.DFU4CPR_ReportReceivedSizePacket, remaining);

        // [00-00] DFU_OPCODE 7 (REPORT_RECEIVED_SIZE)
        // [01-01] RESPONSE CODE
        // [02-02] RESPONSE PARAMS mReportedImageSize[0]
        // [03-03] RESPONSE PARAMS mReportedImageSize[1]
        // [04-04] RESPONSE PARAMS mReportedImageSize[2]
        // [05-05] RESPONSE PARAMS mReportedImageSize[3]

        if (successfull() && remaining.length >= 6)
            mReportedImageSize = Decode.uint32(remaining[2], remaining[3], remaining[4], remaining[5]);
        else
            mReportedImageSize = -1;
    }
    
    /**
     * Returns -1 when the status was not SUCCESS or the reply was shorter than six bytes, for
     * example a four-byte successful reply.
     */
    public long getReportedImageSize() {
        return mReportedImageSize;
    }

    @Override
    public String toString() {
        return "DFU4CPR_ReportReceivedSizePacket [mReportedImageSize=" + mReportedImageSize + ", getRspCode()=" + getRspCode() + "]";
    }

    /**
     * +___________________________
     * | DfuOpCode   | (1 byte)
     * +___________________________
     * 
     * @return byte
     */
    public static byte encodeRequest() {
        return DFU4CP_OpCode.REPORT_RECEIVED_SIZE.getCode();
    }    
}
