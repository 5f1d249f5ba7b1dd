package com.ralrevio.connector.packets.bolt.blob;

/**
 * One part of a blob sent in sequence; the last part is flagged.
 */
public interface IBlobPacket {

    public Integer getBlobId();

    public byte[] getData();

    public int getSequence();

    public boolean isLast();
}
