/*
 * Carries a CruxBoltPrefs object as a blob split into packets, and parses the two packet kinds
 * tied to it: an incoming blob part, wrapped as BlobPart, and a reply, BlobRsp, with a request id,
 * a sequence and a result code. Encoding calls encode on the prefs once and passes the bytes to
 * BlobUtils to split by packetSize. Decoding leaves the parsing of a part to BlobUtils and only
 * wraps what it returns. Both packet classes report PacketType.CruxBoltPrefsPacket.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResultCode;
import com.ralrevio.crux.product_specific.bolt.CruxBoltPrefs;

import unnamed.StringHelpers;

public class CruxBoltPrefsCodec {

    public static final Logger L = new Logger("CruxBoltPrefsCodec");

    /**
     * Each field is filled from one unsigned byte by decodeSendCfgSetPacketRsp.
     */
    public static class BlobRsp extends BCfgPacket {
        public final int requestId;

        public final int sequence;

        public final int blobResultCode;

        public BlobRsp(int requestId, int sequence, int blobResultCode) {
            super(PacketType.CruxBoltPrefsPacket);
            this.requestId = requestId;
            this.sequence = sequence;
            this.blobResultCode = blobResultCode;
        }

        public int getBlobResultCode() {
            return blobResultCode;
        }

        public int getRequestId() {
            return requestId;
        }

        @Override
        public String toString() {
            return StringHelpers.appendIntString(StringHelpers.newBuilderOf("CruxBoltPrefsCodec.BlobRsp [").append("reqId=")
                    .append(requestId)
                    .append(" ")
                    .append(StdBlobResultCode.toString(blobResultCode))
                    .append(" seq="), sequence, "]");
        }
    }

    /**
     * Hands every IBlobPacket call to the wrapped packet, so it adds only the BCfgPacket packet
     * type on top of it.
     */
    public static class BlobPart extends BCfgPacket implements IBlobPacket {
        public final IBlobPacket blobPacket;

        public BlobPart(IBlobPacket blobPacket) {
            super(PacketType.CruxBoltPrefsPacket);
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
            return StringHelpers.newBuilderOf("CruxBoltPrefsCodec.BlobPart [").append(getSequence()).append("]").toString();
        }
    }

    /**
     * Reads request id, sequence and result code, one byte each, in that order; any exception is
     * logged and gives null.
     */
    public static BlobRsp decodeSendCfgSetPacketRsp(Decoder decoder) {
        try {
            final int requestId = decoder.uint8();
            final int sequence = decoder.uint8();
            final int blobResultCode = decoder.uint8();
            return new BlobRsp(requestId, sequence, blobResultCode);
        } catch (Exception e) {
            // Only the exception message goes to the log; the stack trace is printed apart from
            // it.
            L.e("decodeRsp Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static BlobPart decodeSendCruxBoltPrefsPacketReq(Decoder decoder, boolean size16) {
        // The size16 flag is passed through to BlobUtils unchanged, and a null result there
        // becomes a null result here.
        final IBlobPacket blobPacket = BlobUtils.decodePacketFromRaw(decoder, true, size16);
        if (blobPacket == null) {
            L.e("decodeSendCruxBoltPrefsPacketReq decodePacketFromRaw FAILED");
            return null;
        }
        return new BlobPart(blobPacket);
    }

    /**
     * Returns null if the prefs cannot be encoded, and otherwise the list of byte arrays that
     * BlobUtils builds.
     */
    public static Array<byte[]> encodeCruxBoltPrefsParts(int blobId,
            CruxBoltPrefs cruxBoltPrefs,
            int packetSize) {

        final byte[] encode = cruxBoltPrefs.encode();
        if (encode == null) {
            L.e("encodeCruxBoltPrefsParts encode FAILED");
            return null;
        }

        // blobId and packetSize are passed through with the fixed arguments 0, 21 and 22, so parts
        // are sized only by the caller's packetSize.
        return BlobUtils.encodeBlobToPackets(encode,
                                             blobId,
                                             0,
                                             21,
                                             22,
                                             packetSize);
    }

}
