package com.ralrevio.connector.packets.bolt.blob;

/**
 * A whole blob: the bytes and the id that ties its parts together.
 */
public interface IBlob {

    public Integer getBlobId();

    public byte[] getData();
}
