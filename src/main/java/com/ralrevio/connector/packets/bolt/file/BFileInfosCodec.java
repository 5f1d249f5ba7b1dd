/*
 * Builds and parses the file-listing blob that answers a file-info query. On the sending side,
 * encodeFileInfosParts writes a base folder, a count and one entry per file through
 * encodeFileInfo, optionally gzips that payload, prefixes a format byte and two flag bytes, and
 * splits the result into FILE_INFOS packets. On the receiving side, BFilePacket.create turns each
 * FILE_INFOS or FILE_INFOS_LAST packet into a BFileInfosPart via decodeFileInfosPart. The
 * reassembled blob then goes through decodeFileInfos, which unzips it when flagged and calls
 * decodeNextFileInfo per entry. Entry paths travel relative to the base folder and are joined back
 * on decode.
 */
package com.ralrevio.connector.packets.bolt.file;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.codecs.GZipHelper;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.bolt.BoltFile;
import com.ralrevio.connector.capabilities.bolt.BoltFileQuery;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;

import unnamed.StringHelpers;

public class BFileInfosCodec {
    public static final String TAG = "BFileInfosCodec";

    /**
     * Reads bit 0 of an entry's flags0 byte, which encodeFlags0 sets from BoltFileInfo.isFile().
     */
    public static boolean decodeFlags0_isFile(int flags0) {
        return Decode.bit(flags0, 0);
    }

    /**
     * Reads bit 1 of an entry's flags0 byte. When it is set, an MD5 string follows the size field
     * of that entry.
     */
    public static boolean decodeFlags0_hasMd5(int flags0) {
        return Decode.bit(flags0, 1);
    }

    /**
     * Expects the whole reassembled blob in the layout encodeFileInfosParts writes: format 0,
     * flags0, flags1, then the payload. Any decoding failure is logged and turns into null rather
     * than a partial list.
     */
    public static Collection<BoltFile.BoltFileInfo> decodeFileInfos(IBlob blob) {
        try {
            Decoder d = new Decoder(blob.getData());

            d.format(0);

            int flags0 = d.uint8();
            // flags1, not needed here
            d.uint8();

            // The zip test is delegated to BFileGetInfosCodec, which matches encodeFileInfosParts
            // setting bit 3 of flags0 when compression succeeded. Everything after the two flag
            // bytes is the gzip stream, so the decoder is replaced with one over the unzipped
            // bytes.
            if (BFileGetInfosCodec.decodeFlags0_isReturnZipped(flags0)) {
                byte[] zipped = d.copyRemaining();
                byte[] unzipped = GZipHelper.decompress(zipped);

                d = new Decoder(unzipped);
            }

            String basePath = d.stringWithNull();
            // expected count; entries are read until the data ends
            d.uint16();

            ArrayList<BoltFile.BoltFileInfo> fileInfos = new ArrayList<>();

            // The uint16 count is ignored and entries are read until the data runs out. Trailing
            // bytes that do not form a whole entry therefore throw inside decodeNextFileInfo.
            while (d.remaining() > 0) {
                try {
                    fileInfos.add(decodeNextFileInfo(d, basePath));
                } catch (Exception e) {
                    Log.e(TAG, "decodeFileInfosFromBlob Exception", e);
                    // One bad entry discards every entry already decoded, so callers see null,
                    // never a truncated list.
                    return null;
                }
            }

            return fileInfos;
        } catch (Exception e) {
            Log.e(TAG, "decodeFileInfosFromBlob Exception", e);
            return null;
        }
    }

    /**
     * Reads one entry in the order encodeFileInfo writes it: flags0, relative path, 32-bit seconds
     * time, uint32 size, then the MD5 only if flags0 bit 1 is set. The path is rebuilt as basePath
     * + "/" + relative path. For example, base "/data/" and entry "a.txt" give "/data//a.txt".
     */
    public static BFileGetInfosCodec.BoltFileInfoImplem decodeNextFileInfo(Decoder d, String basePath) {
        int flags0 = d.uint8();

        boolean isFile = decodeFlags0_isFile(flags0);
        boolean hasMd5 = decodeFlags0_hasMd5(flags0);

        String path = d.stringWithNull();
        path = StringHelpers.newBuilderTwoParts(basePath, "/").append(path).toString();
        TimeInstant updateTime = d.timeInstantSec32();

        long size = d.uint32();

        String md5 = null;

        if (hasMd5) {
            md5 = d.stringWithNull();
        }

        // Collapses the doubled slash from the join, so "/data//a.txt" becomes "/data/a.txt".
        return new BFileGetInfosCodec.BoltFileInfoImplem(path.replaceAll("//", "/"), isFile, updateTime, md5, size);
    }

    /**
     * Returns null when BlobUtils cannot decode the raw part. isLastPacket comes from which of the
     * two FILE_INFOS op codes BFilePacket.create saw.
     */
    public static BFilePacket decodeFileInfosPart(Decoder d, boolean isLastPacket) {
        IBlobPacket blobPacket = BlobUtils.decodePacketFromRaw(d, true, isLastPacket);

        if (blobPacket != null) {
            return new BFileInfosPart(blobPacket);
        } else {
            return null;
        }
    }

    /**
     * Bit 0 holds isFile and bit 1 holds hasMd5, matching the two decodeFlags0 readers above.
     */
    public static int encodeFlags0(boolean isFile, boolean hasMd5) {
        int flags0 = 0;
        flags0 = Encode.bit(flags0, 0, isFile);
        flags0 = Encode.bit(flags0, 1, hasMd5);
        return flags0;
    }

    /**
     * Writes the path relative to basePath. For example, base "/data/" and path "/data/a.txt" are
     * stored as "a.txt". A path outside the base is reported through Log.assert_ and written in
     * full.
     */
    public static void encodeFileInfo(Encoder e, String basePath, BoltFile.BoltFileInfo fileInfo) {
        String path = fileInfo.getPath();

        if (path.startsWith(basePath)) {
            path = path.substring(basePath.length());
        } else {
            Log.assert_(basePath, "not found in", path);
        }

        boolean isFile = fileInfo.isFile();
        TimeInstant updateTime = fileInfo.getUpdateTime();
        long size = fileInfo.getSize();
        String md5 = fileInfo.getMd5();
        boolean hasMd5 = md5 != null;

        int flags0 = encodeFlags0(isFile, hasMd5);

        e.uint8(flags0);
        e.stringWithNull(path);
        e.timeInstantSec32(updateTime);
        e.uint32(size);

        // No placeholder is written when md5 is null. The decoder relies on flags0 bit 1 to know
        // whether this field exists.
        if (hasMd5) {
            e.stringWithNull(md5);
        }
    }

    /**
     * Wraps a decoded blob packet so it can travel as a BFilePacket while still exposing the
     * IBlobPacket id, sequence, data and last flag. Every one of these is delegated to mBlobPart.
     */
    public static class BFileInfosPart extends BFilePacket implements IBlobPacket {

        public final IBlobPacket mBlobPart;

        public BFileInfosPart(IBlobPacket blobPacket) {
            super(PacketType.BFileInfosPart);
            mBlobPart = blobPacket;
        }

        @Override
        public Integer getBlobId() {
            return mBlobPart.getBlobId();
        }

        @Override
        public int getSequence() {
            return mBlobPart.getSequence();
        }

        @Override
        public byte[] getData() {
            return mBlobPart.getData();
        }

        @Override
        public boolean isLast() {
            return mBlobPart.isLast();
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BFileInfosPart [").append(getBlobId()).append(":").append(getSequence()).append("]").toString();
        }
    }

    /**
     * Produces the packet byte arrays for one listing blob. Each part is at most maxPartSize per
     * BlobUtils, and parts use FILE_INFOS except the last, which uses FILE_INFOS_LAST.
     */
    public static Array<byte[]> encodeFileInfosParts(BoltFileQuery req, Collection<BoltFile.BoltFileInfo> fileInfos, int blobId,
            int maxPartSize) {
        String basePath = req.getBaseFolderPath();
        // The base path always ends with "/" before encoding, so stripping it in encodeFileInfo
        // leaves entry paths without a leading slash.
        if (!basePath.endsWith("/")) {
            basePath = StringHelpers.concatTwoStrings(basePath, "/");
        }

        Encoder e = new Encoder();
        e.stringWithNull(basePath);
        e.uint16(fileInfos.size());
        for (BoltFile.BoltFileInfo fileInfo : fileInfos) {
            encodeFileInfo(e, basePath, fileInfo);
        }

        byte[] unzippedData = e.toByteArray();
        byte[] data = unzippedData;
        boolean zipped = false;

        // If compression throws, data keeps the unzipped bytes and zipped stays false. The blob is
        // still sent, just uncompressed and flagged as such.
        if (req.isReturnZipped()) {
            try {
                byte[] zippedData = GZipHelper.compress(data);
                data = zippedData;
                zipped = true;

                int origSize = unzippedData.length;
                int zippedSize = data.length;
                // Compressed size as a whole-number percentage of the original. For example, 2000
                // bytes zipped to 500 log 25.
                int zippedPercent = (int) (zippedSize * 100.0 / origSize);

                Log.i(TAG, "encodeFileInfosParts compress", origSize, zippedSize, zippedPercent);
            } catch (IOException ex) {
                Log.e(TAG, "encodeFileInfosParts compress IOException", ex);
                ex.printStackTrace();
            }
        }

        // flags0 and flags1 echo the request's own flags, so the receiver can read the request
        // options back out of the reply.
        int flags0 = BFileGetInfosCodec.encodeFlags0(req);
        // bit 3 marks the payload as zipped
        flags0 = Encode.bit(flags0, 3, zipped);
        int flags1 = BFileGetInfosCodec.encodeFlags1(req);

        Encoder blobEncoder = new Encoder();
        blobEncoder.format(0);
        blobEncoder.uint8(flags0);
        blobEncoder.uint8(flags1);

        blobEncoder.bytes(data);

        data = blobEncoder.toByteArray();

        return BlobUtils.encodeBlobToPackets(data, blobId, 0, BFilePacket.OpCode.FILE_INFOS, BFilePacket.OpCode.FILE_INFOS_LAST,
                maxPartSize);
    }

    /**
     * Streams the file through an MD5 digest in 1024-byte chunks and returns lowercase hex.
     * Returns null if the file cannot be opened or read, or on any other exception.
     */
    public static String md5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (md == null) {
                Log.e(TAG, "md5 getInstance FAILED");
                return null;
            }

            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] dataBytes = new byte[1024];

                int nread = 0;
                while ((nread = fis.read(dataBytes)) != -1) {
                    md.update(dataBytes, 0, nread);
                }
            }

            byte[] mdbytes = md.digest();
            if (mdbytes == null) {
                Log.e(TAG, "md5 digest FAILED");
                return null;
            }

            StringBuilder sb = new StringBuilder();
            for (byte mdbyte : mdbytes) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
                // preserves a leading zero. For example, byte 0x0a gives 266, which is "10a" and
                // becomes "0a".
                sb.append(Integer.toString((mdbyte & 0xff) + 0x100, 16).substring(1));
            }

            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "md5 Exception", e);
            return null;
        }
    }
}
