/*
 * Converts between whole blobs and sequenced packets. decodeBlobFromPackets concatenates the
 * payloads of an ordered packet list after checking ids and 8-bit sequence continuity. The two
 * packet decoders parse one raw packet into a BlobPacket. encodeBlobToPackets splits a byte array
 * into MTU-sized frames, each with an opcode, optional id and sequence header. Decode failures are
 * logged and returned as null rather than thrown.
 */
package com.ralrevio.connector.packets.bolt.blob;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;

import unnamed.StringHelpers;

public abstract class BlobUtils {

    public static final Logger L = new Logger("BlobUtils");

    /**
     * Returns null when there is no first packet, when any packet's id differs from the first (two
     * nulls count as equal), when a sequence is skipped, or on any exception.
     */
    public static IBlob decodeBlobFromPackets(Array<? extends IBlobPacket> ordinaryBlobPackets) {
        try {
            final Encoder encoder = new Encoder();

            final IBlobPacket firstBlobPacket = ordinaryBlobPackets.getFirst();
            if (firstBlobPacket == null) {
                L.e("decodeBlobFromPackets blobPackets empty");
                return null;
            }

            final Integer blobId = firstBlobPacket.getBlobId();

            // The first packet fixes the starting sequence, so a list need not begin at 0; for
            // example 254, 255, 0 passes.
            int expSeq = firstBlobPacket.getSequence();

            for (IBlobPacket blobPacket : ordinaryBlobPackets) {
                final Integer actBlobId = blobPacket.getBlobId();

                final boolean notEqual;
                if (actBlobId == null && blobId == null)
                    notEqual = false;
                else if (actBlobId == null || blobId == null)
                    notEqual = true;
                else
                    notEqual = !actBlobId.equals(blobId);

                if (notEqual) {
                    L.e("decodeBlob different ids", actBlobId, blobId);
                    return null;
                }

                final int actSeq = blobPacket.getSequence();
                if (actSeq != expSeq) {
                    L.e("decodeBlob out-of-sequence expSeq=", expSeq, "actSeq=", actSeq);
                    return null;
                }
                expSeq = (expSeq + 1) & 0xFF; // inc seq 0..255

                encoder.bytes(blobPacket.getData());
            }

            return new Blob(blobId, encoder.toByteArray());

        } catch (Exception e) {
            L.e("decodeBlob Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads [id] seq payload. When decoder.last() is 0x00 the packet is marked final and one
     * trailing byte is left out of the payload.
     */
    public static IBlobPacket decodeNullTerminatedPacket(Decoder decoder, boolean hasBlobId) {
        try {
            final Integer blobId = hasBlobId ? decoder.uint8() : null;
            final int seq = decoder.uint8();
            final boolean last = (decoder.last() == 0x00);
            final byte[] data = decoder.bytes(last ? decoder.remaining() - 1 : decoder.remaining());
            return new BlobPacket(blobId, seq, last, data);

        } catch (Exception e) {
            L.e("decodeBlobPacketStr Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same layout as above, but the final flag comes from the caller and all remaining
     * bytes become the payload.
     */
    public static IBlobPacket decodePacketFromRaw(Decoder decoder, boolean hasBlobId, boolean last) {
        try {
            final Integer blobId = hasBlobId ? decoder.uint8() : null;
            final int seq = decoder.uint8();
            final byte[] data = decoder.copyRemaining();
            return new BlobPacket(blobId, seq, last, data);

        } catch (Exception e) {
            L.e("decodeBlobPacket Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static Array<byte[]> encodeBlobToPackets(IBlob blob, Integer blobId, int startSeq, int seqMidOpCode,
                                                    int seqLastOpCode) {
        // Defaults the MTU to 20 bytes.
        return encodeBlobToPackets(blob.getData(), blobId, startSeq, seqMidOpCode, seqLastOpCode, 20);
    }

    public static Array<byte[]> encodeBlobToPackets(IBlob blob, Integer blobId, int startSeq, int seqMidOpCode,
                                                    int seqLastOpCode, int btleMtu) {
        return encodeBlobToPackets(blob.getData(), blobId, startSeq, seqMidOpCode, seqLastOpCode, btleMtu);
    }

    public static Array<byte[]> encodeBlobToPackets(byte[] data, Integer blobId, int startSeq, int seqMidOpCode,
                                                    int seqLastOpCode, int btleMtu) {
        final Decoder decoder = new Decoder(data);

        // Each frame is opcode, optional blobId, sequence, then payload, so the header is 3 bytes
        // with an id and 2 without. Example: an MTU of 20 with an id leaves 17 payload bytes, so
        // 40 bytes become frames of 17, 17 and 6, and only the last frame uses seqLastOpCode.
        final int headerLen = (blobId != null) ? 3 : 2;
        final int maxPayloadSize = btleMtu - headerLen;

        // An MTU no larger than the header cannot carry any payload, so an empty list is returned.
        if (maxPayloadSize <= 0) {
            L.e(StringHelpers.concatStringInt("encodeBlobToPackets invalid maxPacketSize=", btleMtu),
                    StringHelpers.concatStringInt("headerLen=", headerLen));
            return new Array<>();
        }

        Array<byte[]> packets = new Array<>();
        int seq = startSeq;
        // Empty data produces no frames, not even a final one.
        while (decoder.remaining() > 0) {
            final int payloadSize = Math.min(maxPayloadSize, decoder.remaining());
            final byte[] payload = decoder.bytes(payloadSize);

            final Encoder encoder = new Encoder();
            if (decoder.remaining() == 0) {
                encoder.uint8(seqLastOpCode);
            } else {
                encoder.uint8(seqMidOpCode);
            }
            if (blobId != null) {
                encoder.uint8(blobId);
            }
            // Only the low 8 bits are written, so sequences wrap after 255 while seq itself keeps
            // counting.
            encoder.uint8(seq & 0xFF);
            seq++;
            encoder.bytes(payload);

            packets.add(encoder.toByteArray());
        }

        return packets;
    }
}
