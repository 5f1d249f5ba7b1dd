/*
 * Builds and parses the share-site authentication exchange. A request is a list of strings joined
 * with single spaces, null-terminated, and sent as one blob whose id is the site type code.
 * Incoming request parts are each wrapped with their site type, and the reassembled blob is split
 * back into the strings. The reply is a fixed four-byte packet of opcode, site type, sequence and
 * result, read back after BSharePacket.create has consumed the opcode. Every decoder returns null
 * on failure, after logging.
 */
package com.ralrevio.connector.packets.bolt.share;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.bolt.BoltShare.BAuthResult;
import com.ralrevio.connector.capabilities.bolt.BoltShare.BShareSiteType;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

import unnamed.StringHelpers;

public class BShareAuthDataCodec {
	
	public static final Logger L = new Logger("BShareAuthDataPacket");
	
    public static final String STRING_DELIM_CHAR = " ";

    /// REQ methods ///

    public static Array<byte[]> encodeReqParts(BShareSiteType bsst, String[] strings, int sequence){
        // convert the array of strings to a single one by concatenating with a space delimiter
        String combined = "";
        // Each string gets a trailing space, so {"abc","de"} becomes "abc de " here and "abc de"
        // after the trim below. A string that contains a space or is empty makes the method log an
        // assertion and return null with nothing encoded, since decodeReq could not split it back
        // into the same strings.
        for (String str: strings){
            // Strings should never have a 'space' in them
            if (str.contains(STRING_DELIM_CHAR)){ Logger.assert_("encodeReqParts delimiter found in input!"); return null; }
            // strings should never be empty
            if (str.isEmpty()){ Logger.assert_("encodeReqParts empty string found in input!"); return null; }
            // append each string with a delim
            combined = StringHelpers.concatThreeStrings(combined, str, STRING_DELIM_CHAR);
        }

        // strip the ending delim
        combined = combined.trim();

        // put the concatenated string into a byte[] blob
        Encoder e = new Encoder();
        // getBytes uses the platform default charset, matched by new String(data) in decodeReq; an
        // empty input array leaves only the terminator byte.
        e.bytes(combined.getBytes());
        e.uint8((int)0); // null terminator

        // encode the blob into packets
        byte pktOpcode = BSharePacket.OpCode.AUTH_DATA.getCode();
        // The site type code becomes the blob id, which decodeReqPart and decodeReq turn back into
        // a BShareSiteType. AUTH_DATA is passed in both opcode positions, where
        // BConnectHiddenWifiCodec passes two distinct codes.
        return BlobUtils.encodeBlobToPackets(e.toByteArray(), Integer.valueOf(bsst.getCode()), 0, pktOpcode, pktOpcode, sequence);
    }

    /**
     * Any failed step logs and returns null: no packet, no blob id, an id that is not a known site
     * type, or an exception. Callers need only a null check.
     */
    public static ReqPart decodeReqPart(Decoder d){
        try {
            // each REQ packet has the blob
            IBlobPacket blobPacket = BlobUtils.decodeNullTerminatedPacket(d, true);
            if (blobPacket == null){ L.e("decodeReqPart decodeNullTerminatedPacket FAILED"); return null; }

            Integer blobId = blobPacket.getBlobId();
            if (blobId == null){ L.e("decodeReqPart missing ID"); return null; }

            BShareSiteType bsst = BShareSiteType.fromCode(blobId);
            if (bsst == null){ L.e("decodeReqPart invalid bsstCode", blobId); return null; }

            return new ReqPart(bsst, blobPacket);
        } catch (Exception e) {
            L.e("decodeReqPart Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Needs a reassembled blob whose id is a site type code; an absent or unknown id returns null.
     */
    public static Req decodeReq(IBlob blob){
        Integer blobId = blob.getBlobId();
        if (blobId == null){ L.e("decodeReq missing ID"); return null; }

        BShareSiteType bsst = BShareSiteType.fromCode(blobId);
        if (bsst == null){ L.e("decodeReq invalid bsstCode", blobId); return null; }

        byte[] data = blob.getData();
        // Splits on single spaces, so "abc de" yields {"abc","de"}. String.split drops trailing
        // empty pieces, and empty text yields one empty string, giving a count of 1.
        String[] strings = (new String(data)).split(STRING_DELIM_CHAR);

        return new Req(bsst, strings);
    }

    /// RSP methods ///

    public static byte[] encodeRsp(BShareSiteType bsst, int sequence, BAuthResult result){
        // Writes four bytes: opcode, site type code, sequence and result code. decodeRsp reads
        // only the last three.
        Encoder e = new Encoder();
        e.uint8(BSharePacket.OpCode.AUTH_DATA.getCode());
        e.uint8(bsst.getCode());
        e.uint8(sequence);
        e.uint8(result.getCode());

        return e.toByteArray();
    }

    public static Rsp decodeRsp(Decoder d){
        try {
            // The opcode byte has already been read. An unknown site or result code yields null
            // rather than a partial Rsp.
            int bsstCode = d.uint8();
            BShareSiteType bsst = BShareSiteType.fromCode(bsstCode);
            if (bsst == null){ L.e("decodeRsp invalid siteTypeCode", bsstCode); return null; }

            int sequence = d.uint8();

            int arcode = d.uint8();
            BAuthResult arc = BAuthResult.fromCode(arcode);
            if (arc == null){ L.e("decodeRsp invalid authResultCode", arcode); return null; }
            return new Rsp(bsst, sequence, arc);
        } catch (Exception e) {
            L.e("decodeRsp Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    //
    //  Rsp
    //

    public static class Rsp extends BSharePacket {
        public final BShareSiteType siteType;
        public final BAuthResult result;

        public final int sequence;

        private Rsp(BShareSiteType siteType, int sequence, BAuthResult result) {
            super(PacketType.BShareAuthDataPacket);
            this.siteType = siteType;
            this.result = result;
            this.sequence = sequence;
        }

        public BShareSiteType getSiteType() { return siteType; }

        public BAuthResult getResult() { return result; }

        public int getSequence() {
            return sequence;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BShareAuthDataPacket.Rsp [siteType=")
                    .append(siteType)
                    .append(", result=")
                    .append(result)
                    .append("]").toString();
        }

    }

    /**
     * Pairs a blob packet with the site type taken from its blob id; the IBlobPacket methods pass
     * straight through to the wrapped packet.
     */
    public static class ReqPart implements IBlobPacket {

        public final BShareSiteType bsst;
        public final IBlobPacket blobPacket;

        public ReqPart(BShareSiteType bsst, IBlobPacket blobPacket) {
            this.bsst = bsst;
            this.blobPacket = blobPacket;
        }

        public BShareSiteType getShareSiteType() {
            return bsst;
        }

        @Override
        public Integer getBlobId() {
            return blobPacket.getBlobId();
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
        public byte[] getData() {
            return blobPacket.getData();
        }

    }

    public static class Req {

        public final BShareSiteType siteType;
        public final String[] strings;

        private Req(BShareSiteType siteType, String[] strings) {
            this.siteType = siteType;
            this.strings = strings;
        }

        public BShareSiteType getSiteType() { return siteType; }

        /**
         * An index outside 0..length-1 returns null instead of throwing, and the two-argument
         * overload replaces that null with the caller's default.
         */
        public String getString(int i) {
            if (i<0 || (i >= strings.length)){
                return null;
            } else{
                return strings[i];
            }
        }

        public String getString(int i, String defaultIfNull){
            String ret = getString(i);
            if (ret == null){ ret = defaultIfNull; }
            return ret;
        }

        public int getStringCount() {
            return strings.length;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BShareAuthDataPacket.Req [siteType=")
                    .append(siteType)
                    .append("]").toString();
        }
    }
}
