/*
 * Decodes the reply to a summaries request and supplies the one-byte request (op code 41). On
 * success the body is a uint8 format followed by a uint16 count, as the struct above lays out.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * typedef struct {
 * 	  TXCP_format_uint8_t format;
 * 	  TXCP_count_uint16_t size;
 * } TXCP_response_GetSummaries_t;
 */
public class TXCPR_GetSummariesPacket extends TXCPR_Packet {

    public final int format;
    public final int summaryCount;

    public TXCPR_GetSummariesPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_GetSummariesPacket, rspCode);
        if (success()) {
            format = decoder.uint8();
            // The format must be read before the count to match the struct's field order; swapping
            // the two reads would misparse both.
            summaryCount = decoder.uint16();
        } else {
            // Both fields become -1 when the reply failed, and nothing is read from the decoder.
            format = -1;
            summaryCount = -1;
        }
    }

    public int getFormat() {
        return format;
    }

    public int getSummaryCount() {
        return summaryCount;
    }

    public static byte encodeRequest() {
        return 41;
    }

    @Override
    public String toString() {
        return "TXCPR_GetSummariesPacket [format=" + format + ", summaryCount=" + summaryCount + ", getRspCode()="
                + getRspCode() + "]";
    }
}
