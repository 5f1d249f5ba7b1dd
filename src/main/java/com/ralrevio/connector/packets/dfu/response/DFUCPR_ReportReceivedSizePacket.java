/*
 * Response to the report-received-size request. On success it also decodes the image size the
 * device reports, as an unsigned 32-bit value from the four bytes after the status.
 */
package com.ralrevio.connector.packets.dfu.response;

import com.ralrevio.common.codecs.Decode;

public class DFUCPR_ReportReceivedSizePacket extends DFUCPR_Packet {

    public static byte encodeRequest() {
        return DFUCP_OpCode.REPORT_RECEIVED_SIZE;
    }

    public final long mReportedImageSize;

    public DFUCPR_ReportReceivedSizePacket(byte[] bytes) {
        super(PacketType.DFUCPR_ReportReceivedSizePacket, bytes);

        // A SUCCESS response needs bytes 2 to 5, so at least six bytes. A failed one may hold only
        // two, and the size becomes -1, which no unsigned 32-bit value can equal.
        if (successfull()) {
            mReportedImageSize = Decode.uint32(bytes[DFUCP_RESPONSE_PARAMS_OFFSET + 0], bytes[DFUCP_RESPONSE_PARAMS_OFFSET + 1], bytes[DFUCP_RESPONSE_PARAMS_OFFSET + 2], bytes[DFUCP_RESPONSE_PARAMS_OFFSET + 3]);
        } else {
            mReportedImageSize = -1;
        }
    }

    public long getReportedImageSize() {
        return mReportedImageSize;
    }

    @Override
    public String toString() {
        return "DFUCPR_ReportReceivedSizePacket [" +
                "mReportedImageSize=" + mReportedImageSize +
                ", getRspCode()=" + getRspCode() +
                ']';
    }

}
