/*
 * Holds an optional blob id together with its reassembled payload bytes; the array is kept as
 * passed, without a copy.
 */
package com.ralrevio.connector.packets.bolt.blob;

public class Blob implements IBlob {

    public final Integer blobId;

    public final byte[] data;

    public Blob(Integer blobId, byte[] data) {
        this.blobId = blobId;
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

}
