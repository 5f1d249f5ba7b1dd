/*
 * Carries deleted-workout ids in both directions. encodeReqParts packs the ids into a blob of
 * OP_DELETIONS parts, with OP_DELETIONS_LAST on the final one. On receipt, decodeReqPart wraps
 * each incoming part. When the parts are joined, decodeReq turns the joined bytes back into ids.
 * decodeRsp reads the OP_DELETIONS_RSP answer.
 */
package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

import java.util.Arrays;

/**
 * Workouts deleted on one side, told to the other: a blob (id = request id) of the workout ids
 * (uint16 each). The receiver answers with the request id and a result (uint8, 0 success).
 */
public class BWorkoutDeletionsCodec {

    /**
     * Each id takes 2 bytes, so three ids give a 6-byte blob. Its blob id is the low byte of
     * requestId.
     */
    public static Array<byte[]> encodeReqParts(int requestId, int[] deletedWorkoutIds, int maxPacketSize) {
        Encoder encoder = new Encoder();
        for (int id : deletedWorkoutIds) {
            encoder.uint16(id);
        }
        return BlobUtils.encodeBlobToPackets(encoder.toByteArray(), requestId & 0xFF, 0, BWorkoutPacket.OP_DELETIONS,
                BWorkoutPacket.OP_DELETIONS_LAST, maxPacketSize);
    }

    /** Null when the data is not a whole number of ids. */
    public static BWorkoutDeletionsReq decodeReq(byte[] data) {
        // An odd length would leave half an id, so it is rejected along with null. An empty array
        // passes and gives zero ids.
        if (data == null || data.length % 2 != 0) {
            return null;
        }
        Decoder decoder = new Decoder(data);
        // 6 bytes give 3 ids, read in the order they were written.
        int[] ids = new int[data.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = decoder.uint16();
        }
        return new BWorkoutDeletionsReq(ids);
    }

    public static BWorkoutDeletionsReqPart decodeReqPart(Decoder decoder, boolean last) {
        IBlobPacket blobPacket = BlobUtils.decodePacketFromRaw(decoder, true, last);
        return blobPacket != null ? new BWorkoutDeletionsReqPart(blobPacket) : null;
    }

    public static BWorkoutDeletionsRsp decodeRsp(Decoder decoder) {
        // The answer carries only one byte of request id, the same low byte that encodeReqParts
        // uses as the blob id.
        int requestId = decoder.uint8();
        int result = decoder.uint8();
        return new BWorkoutDeletionsRsp(requestId, result);
    }

    /**
     * This is the joined request as plain ids, not a packet.
     */
    public static class BWorkoutDeletionsReq {

        public final int[] deletedWorkoutIds;

        public BWorkoutDeletionsReq(int[] deletedWorkoutIds) {
            this.deletedWorkoutIds = deletedWorkoutIds;
        }

        @Override
        public String toString() {
            return "BWorkoutDeletionsReq " + Arrays.toString(deletedWorkoutIds);
        }
    }

    /**
     * Packet type BWorkoutDeletionsReqPart. Every IBlobPacket method forwards to the wrapped part.
     */
    public static class BWorkoutDeletionsReqPart extends BWorkoutPacket implements IBlobPacket {

        public final IBlobPacket blobPacket;

        public BWorkoutDeletionsReqPart(IBlobPacket blobPacket) {
            super(PacketType.BWorkoutDeletionsReqPart);
            this.blobPacket = blobPacket;
        }

        @Override
        public Integer getBlobId() {
            return blobPacket.getBlobId();
        }

        @Override
        public byte[] getData() {
            return blobPacket.getData();
        }

        @Override
        public int getSequence() {
            return blobPacket.getSequence();
        }

        @Override
        public boolean isLast() {
            return blobPacket.isLast();
        }

        @Override
        public String toString() {
            return "BWorkoutDeletionsReqPart [" + blobPacket + "]";
        }
    }

    /**
     * Packet type BWorkoutDeletionsRsp. A result of 0 means success.
     */
    public static class BWorkoutDeletionsRsp extends BWorkoutPacket {

        public final int requestId;
        public final int result;

        public BWorkoutDeletionsRsp(int requestId, int result) {
            super(PacketType.BWorkoutDeletionsRsp);
            this.requestId = requestId;
            this.result = result;
        }

        @Override
        public String toString() {
            return "BWorkoutDeletionsRsp [" + requestId + " result=" + result + "]";
        }
    }
}
