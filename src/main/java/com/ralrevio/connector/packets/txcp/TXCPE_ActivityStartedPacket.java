/*
 * Decodes the ACTIVITY_STARTED event body into a format byte and a current-session summary whose
 * layout that format selects. A summary that cannot be decoded rejects the packet, so mSummary is
 * never null.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * Incoming ACTIVITY_STARTED TXCP notification packet.<br>
 * <ul>
 * <li>[1Byte] {@link TXCP_EventCode} = ActivityStarted</li>
 * <li>[*] Current Session Summary (same format as {@link TXCPR_GetCurrentSummaryPacket})</li>
 * </ul>
 */
public class TXCPE_ActivityStartedPacket extends TXCPE_Packet {

    public final int mFormat;

    public final TXCP_Summary mSummary;

    public TXCPE_ActivityStartedPacket(Decoder decoder) throws Packet.PacketDecodingError {
        super(PacketType.TXCPE_ActivityStartedPacket);

        // The format byte is read first because TXCP_Summary needs it to parse the rest of the
        // body.
        mFormat = decoder.uint8();

        final TXCP_Summary summary = TXCP_Summary.decodeCurrentSessionInfo(mFormat, decoder);

        if (summary == null) {
            throw new Packet.PacketDecodingError("Invalid TXCP_Summary");
        }

        mSummary = summary;
    }

    public int getFormat() {
        return mFormat;
    }

    public TXCP_Summary getSummary() {
        return mSummary;
    }

    @Override
    public String toString() {
        return "TXCPE_ActivityStartedPacket [format=" + mFormat + ", summary=" + mSummary + "]";
    }

}
