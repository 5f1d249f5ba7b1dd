/*
 * Holds one response as decoded by StdBlobReceiver.decodeStdBlobRsp: the request id, a count byte,
 * the result code and any trailing custom bytes.
 */
package com.ralrevio.connector.packets.bolt.blob;

import java.util.Arrays;

import unnamed.StringHelpers;

/**
 * Decoded std blob response.
 */
public class StdBlobRsp {

    public final int requestId;

    /**
     * Receives the packet-count byte of the response, which StdBlobReceiver fills with the last
     * received sequence number.
     */
    public final int sequence;

    @StdBlobResultCode.StdBlobResultCodeEnum
    public final int blobResultCode;

    public final byte[] customBytes;

    public int getBlobResultCode() {
        return blobResultCode;
    }

    public byte[] getCustomBytes() {
        return customBytes;
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * Uses StdBlobResultCode.toString, so codes outside the four standard ones go through its
     * fallback branch.
     */
    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("StdBlobRsp [reqId=").
                append(requestId).
                append(" seq=").
                append(sequence).
                append(" ").
                append(StdBlobResultCode.toString(blobResultCode)).
                append(" custom=").
                append(Arrays.toString(customBytes)).append(']').toString();
    }

    public StdBlobRsp(int requestId, int sequence, int blobResultCode, byte[] customBytes) {
        this.requestId = requestId;
        this.sequence = sequence;
        this.blobResultCode = blobResultCode;
        this.customBytes = customBytes;
    }
}
