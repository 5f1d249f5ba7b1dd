/*
 * Wraps a decoded blob chunk as a FIT data packet. decodeFitDataPacket passes the decoder and the
 * caller's last-chunk flag to BlobUtils, and BFitDataPacket forwards every IBlobPacket getter to
 * that chunk while carrying the FIT data packet type.
 */
package com.ralrevio.connector.packets.bolt.fit;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

import unnamed.StringHelpers;

public class BFitDataCodec {

    public static BFitDataPacket decodeFitDataPacket(Decoder decoder, boolean isLast) {
        // A null from the blob decoder is returned as null rather than wrapped, so callers such as
        // BFitPacket.create must handle a missing packet.
        IBlobPacket blobPacket = BlobUtils.decodePacketFromRaw(decoder, false, isLast);
        return blobPacket != null ? new BFitDataPacket(blobPacket) : null;
    }

    public static class BFitDataPacket extends BFitPacket implements IBlobPacket {

        public final IBlobPacket blobPart;

        public BFitDataPacket(IBlobPacket blobPart) {
            super(PacketType.BFitDataPacket);
            this.blobPart = blobPart;
        }

        @Override
        public Integer getBlobId() {
            return blobPart.getBlobId();
        }

        @Override
        public byte[] getData() {
            return blobPart.getData();
        }

        @Override
        public int getSequence() {
            return blobPart.getSequence();
        }

        @Override
        public boolean isLast() {
            return blobPart.isLast();
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BFitDataCodec.RspPart [")
                    .append(blobPart)
                    .append("]")
                    .toString();
        }
    }

}
