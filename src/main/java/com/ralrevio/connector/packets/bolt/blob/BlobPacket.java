/*
 * Represents one fragment of a blob: an optional id, an 8-bit sequence number, a flag marking the
 * final fragment, and its payload slice. BlobUtils builds these while decoding, and BlobReceiver
 * orders them by sequence before reassembly.
 */
package com.ralrevio.connector.packets.bolt.blob;

import unnamed.StringHelpers;

public class BlobPacket implements IBlobPacket {

    public Integer blobId;

    public final int sequence;

    public final boolean isLast;

    public final byte[] data;

    public BlobPacket(Integer blobId, int sequence, boolean isLast, byte[] data) {
        this.blobId = blobId;
        this.sequence = sequence;
        this.isLast = isLast;
        this.data = data;
    }

    @Override
    public Integer getBlobId() {
        return blobId;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public boolean isLast() {
        return isLast;
    }

    @Override
    public String toString() {
        // Logs only the payload length, not its bytes.
        return StringHelpers.appendIntString(StringHelpers.newBuilderOf("BBlobPacket [seq=").
                append(sequence).append(" last=").append(isLast).append(" data="), data.length, "]");
    }
}
