/*
 * Builds the one-byte GET_CURRENT_SUMMARY request and decodes the response's format byte and
 * optional session summary. A failed response gives format -1 and no summary.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * TXCP GET_CURRENT_SUMMARY response packet.<br>
 * Request: [1Byte] 0x1F<br>
 * Response:<br>
 * [1Byte] format<br>
 * [*] TXCP_Summary
 */
public class TXCPR_GetCurrentSummaryPacket extends TXCPR_Packet {

    public static byte encodeRequest() {
        return (byte) 0x1F;
    }

    public final int format;
    
    public final TXCP_Summary summary;
    
    public TXCPR_GetCurrentSummaryPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_GetCurrentSummaryPacket, rspCode);

        // A failed response has no body, so nothing is read and format falls back to -1.
        if (success()) {
            format = decoder.uint8();
            
            // A successful response may stop right after the format byte; the summary is then null
            // rather than a decoding error.
            if (decoder.remaining() > 0) {
                summary = TXCP_Summary.decodeCurrentSessionInfo(format, decoder);
            } else {
                summary = null;
            }
        } else {
            format = -1;
            summary = null;
        }
    }

    public int getFormat() {
        return format;
    }

    public TXCP_Summary getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        return "TXCPR_GetCurrentSummaryPacket [format=" + format + ", summary=" + summary + ", getRspCode()=" + getRspCode() + "]";
    }

}
