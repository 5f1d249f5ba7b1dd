/*
 * Decodes the reply to a stop-activity request and supplies its one-byte request (op code 32). On
 * success the body holds a format byte. If any bytes remain after it, TXCP_Summary decodes them as
 * a session summary in that format.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class TXCPR_StopActivityPacket extends TXCPR_Packet {

    public final int format;
    public final TXCP_Summary summary;

    public TXCPR_StopActivityPacket(TXCP_RspCode rspCode, Decoder decoder) throws Packet.PacketDecodingError {
        super(PacketType.TXCPR_StopActivityPacket, rspCode);
        if (success()) {
            format = decoder.uint8();
            // A success reply holding only the format byte is accepted and leaves summary null.
            if (decoder.remaining() > 0) {
                summary = TXCP_Summary.decodeSessionSummaryInfo(format, decoder);
                // A summary that fails to decode throws PacketDecodingError out through
                // TXCPR_Packet.create, rather than yielding a packet with a null summary.
                if (summary == null) {
                    throw new Packet.PacketDecodingError("decodeSessionSummaryInfo FAILED");
                }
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

    public static byte encodeRequest() {
        return 32;
    }

    @Override
    public String toString() {
        return "TXCPR_StopActivityPacket [format=" + format + ", summary=" + summary + ", getRspCode()="
                + getRspCode() + "]";
    }
}
