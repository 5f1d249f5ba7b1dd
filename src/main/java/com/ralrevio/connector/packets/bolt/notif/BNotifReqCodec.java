/*
 * Builds notification request blobs and reads the unit's answers. encodeHeader starts an Encoder
 * with the request type and id, and the per-type codecs append their data to that same Encoder.
 * encodeParts then splits the bytes into OP_REQ parts, with OP_REQ_LAST on the final one.
 * decodeRsp runs after BNotifPacket.create has consumed the RSP op code.
 */
package com.ralrevio.connector.packets.bolt.notif;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;

/**
 * A notification request with no data but its type and id, and the unit's response to any
 * request (see BNotifPacket).
 */
public class BNotifReqCodec {

    /**
     * The type and id must come first, because every request codec appends its own fields after
     * this header on the returned encoder.
     */
    public static Encoder encodeHeader(int notifReqType, int notifReqId) {
        Encoder encoder = new Encoder();
        encoder.uint8(notifReqType);
        encoder.uint16(notifReqId);
        return encoder;
    }

    /** The request blob in parts; the blob id is the low byte of the request id. */
    public static Array<byte[]> encodeParts(Encoder blob, int notifReqId, int maxPacketSize) {
        // The blob id keeps only 8 bits of the request id. A request id of 0x0105 gives blob id 5,
        // so request ids 5 and 261 share a blob id.
        return BlobUtils.encodeBlobToPackets(blob.toByteArray(), notifReqId & 0xFF, 0, BNotifPacket.OP_REQ,
                BNotifPacket.OP_REQ_LAST, maxPacketSize);
    }

    /**
     * Sends only the header, for request types that carry no data.
     */
    public static Array<byte[]> encodeReqParts(int notifReqType, int notifReqId, int maxPacketSize) {
        return encodeParts(encodeHeader(notifReqType, notifReqId), notifReqId, maxPacketSize);
    }

    /**
     * The id (uint16) is read before the result (uint8). That is 3 bytes after the op code.
     */
    public static Rsp decodeRsp(Decoder decoder) {
        int notifReqId = decoder.uint16();
        int notifReqResult = decoder.uint8();
        return new Rsp(notifReqId, notifReqResult);
    }

    /**
     * Packet type BNotifReqPacket. A notifReqResult of 0 means success.
     */
    public static class Rsp extends BNotifPacket {

        public final int notifReqId;
        public final int notifReqResult;

        public Rsp(int notifReqId, int notifReqResult) {
            super(PacketType.BNotifReqPacket);
            this.notifReqId = notifReqId;
            this.notifReqResult = notifReqResult;
        }

        public int getNotifReqId() {
            return notifReqId;
        }

        public int getNotifReqResult() {
            return notifReqResult;
        }

        @Override
        public String toString() {
            return "BNotifReqCodec.Rsp [" + notifReqId + " result=" + notifReqResult + "]";
        }
    }
}
