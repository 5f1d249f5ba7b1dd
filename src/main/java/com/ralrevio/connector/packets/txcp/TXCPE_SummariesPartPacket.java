package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * One part of the summaries a TICKR X streams: a sequence number (uint8), then the part's bytes. A
 * part with no bytes marks the end.
 */
public class TXCPE_SummariesPartPacket extends TXCPE_Packet {

    public final int mSequenceNumber;

    /** Null for the closing part. */
    public final byte[] mData;

    public TXCPE_SummariesPartPacket(Decoder decoder) {
        super(PacketType.TXCPE_SummariesPartPacket);
        mSequenceNumber = decoder.uint8();
        mData = decoder.remaining() > 0 ? decoder.copyRemaining() : null;
    }

    public int getSequenceNumber() {
        return mSequenceNumber;
    }

    public byte[] getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "TXCPE_SummariesPartPacket [" + mSequenceNumber + " " + (mData != null ? mData.length : 0) + " bytes]";
    }
}
