/*
 * Encodes and decodes the request and response that open a file transfer. A request carries an
 * operation (push, pull or delete), a zip choice, a server path and a start offset. It is written
 * by encodeReqParts as a blob split into START_FILE_TRANSFER_REQ packets and read back by
 * decodeReq from reassembled bytes. The response is a standard blob response whose custom bytes
 * hold flags, a result code and a size. encodeRspExtras writes those bytes, and decodeRsp reads
 * them after StdBlobReceiver has parsed the standard part. Both directions share encodeFlags and
 * the two decodeFlags helpers for the flag byte.
 */
package com.ralrevio.connector.packets.bolt.file;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;

import java.util.List;

import unnamed.StringHelpers;

public class BFileStartTransferCodec {
    public static final Logger L = new Logger("BFileStartTransferCodec");

    /**
     * Result codes sent as one byte in the response extras. fromCode maps any byte outside these
     * values to UNSPECIFIED_ERROR.
     */
    public enum BFileStartTransferResult {

        SUCCESS(0),
        FILE_NOT_FOUND(1),
        BUSY(2),
        INVALID_OFFSET(3),
        FILE_ACCESS_ERROR(4),
        OFFSET_AT_END(5),
        INVALID_FILE_REQ(6),
        COMPRESSION_FAILED(7),
        UNSPECIFIED_ERROR(8),
        ;

        public static final BFileStartTransferResult[] VALUES = BFileStartTransferResult.values();

        public final int code;

        public static SparseArray<BFileStartTransferResult> CODE_LOOKUP = new SparseArray<>();

        static {
            for (BFileStartTransferResult result : VALUES) {
                if (CODE_LOOKUP.indexOfKey(result.code) >= 0) {
                    throw new AssertionError(StringHelpers.newBuilderOf("Non unique code ").append(result.code).toString());
                }
                CODE_LOOKUP.put(result.code, result);
            }
        }

        BFileStartTransferResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public boolean success() {
            return this == SUCCESS;
        }

        /**
         * An unknown byte such as 42 is not in CODE_LOOKUP and becomes UNSPECIFIED_ERROR rather
         * than null.
         */
        public static BFileStartTransferResult fromCode(int code) {
            BFileStartTransferResult result = CODE_LOOKUP.get(code);
            return result != null ? result : UNSPECIFIED_ERROR;
        }
    }

    public enum BFileOperation {
        NONE,
        PUSH,
        PULL,
        DELETE,
    }

    public static boolean decodeFlags_zip(int flags) {
        return Decode.bit(flags, 1);
    }

    /**
     * Bit 0 clear means PUSH whatever bit 2 holds. Bit 0 set means DELETE if bit 2 is also set,
     * otherwise PULL. No flag value decodes to NONE.
     */
    public static BFileOperation decodeFlags_operation(int flags) {
        BFileOperation operation;

        if (Decode.bit(flags, 0)) {
            if (Decode.bit(flags, 2)) {
                operation = BFileOperation.DELETE;
            } else {
                operation = BFileOperation.PULL;
            }
        } else {
            operation = BFileOperation.PUSH;
        }

        return operation;
    }

    /**
     * PULL sets bit 0, and DELETE sets bits 0 and 2. For example, DELETE with zip gives bits 0, 1
     * and 2, which is 7. PUSH and NONE both leave bits 0 and 2 clear, so NONE decodes back as
     * PUSH.
     */
    public static int encodeFlags(BFileOperation operation, boolean zip) {
        int flags = Encode.bit(0, 0, operation == BFileOperation.PULL || operation == BFileOperation.DELETE);
        flags = Encode.bit(flags, 1, zip);
        flags = Encode.bit(flags, 2, operation == BFileOperation.DELETE);
        return flags;
    }

    /**
     * Request layout is format 0, flag byte, null-terminated server path, then the uint32 offset.
     * It is split into parts of at most maxPartSize with START_FILE_TRANSFER_REQ, and
     * START_FILE_TRANSFER_REQ_LAST marks the final part.
     */
    public static List<byte[]> encodeReqParts(int blobId, String serverPath, long offset, BFileOperation operation, boolean zip,
            int maxPartSize) {
        Encoder e = new Encoder();

        e.format(0);

        e.uint8(encodeFlags(operation, zip));
        e.stringWithNull(serverPath);
        e.uint32(offset);

        byte[] data = e.toByteArray();

        return BlobUtils.encodeBlobToPackets(data, blobId, 0, BFilePacket.OpCode.START_FILE_TRANSFER_REQ,
                BFilePacket.OpCode.START_FILE_TRANSFER_REQ_LAST, maxPartSize);
    }

    /**
     * Written as format 1, which decodeRsp reads as support for push responses. The size is sent
     * as uint32.
     */
    public static byte[] encodeRspExtras(BFileStartTransferResult result, BFileOperation operation, long size, boolean zip) {
        Encoder e = new Encoder();
        e.format(1);
        e.uint8(encodeFlags(operation, zip));
        e.uint8(result.getCode());
        e.uint32(size);

        return e.toByteArray();
    }

    /**
     * Takes the reassembled request bytes, not a packet decoder, and reads the layout
     * encodeReqParts writes. Any exception is logged and gives null.
     */
    public static Req decodeReq(byte[] data) {
        try {
            Decoder d = new Decoder(data);
            d.format(0);

            int flags = d.uint8();
            String serverPath = d.stringWithNull();
            long offset = d.uint32();

            BFileOperation operation = decodeFlags_operation(flags);

            boolean zip = decodeFlags_zip(flags);

            return new Req(serverPath, operation, zip, offset);
        } catch (Exception e) {
            L.e("decodeReq Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the standard blob response first. Its custom bytes then carry this codec's extras in
     * the layout of encodeRspExtras.
     */
    public static Rsp decodeRsp(Decoder d) {
        try {
            StdBlobRsp stdBlobRsp = StdBlobReceiver.decodeStdBlobRsp(d);

            if (stdBlobRsp == null) {
                L.e("decodeRsp decodeStdBlobRsp FAILED");
                return null;
            }

            byte[] extras = stdBlobRsp.getCustomBytes();

            // With no extras the response has a null result, size 0 and operation NONE. Callers
            // must handle that null result.
            if (extras.length == 0) {
                return new Rsp(stdBlobRsp, null, 0, BFileOperation.NONE, false, false);
            }

            d = new Decoder(extras);

            // Formats 0 and 1 share the same fields, and the version only sets
            // pushSupportsResponses.
            int extraVersion = d.format(0, 1);

            int flags = d.uint8();
            int byteResult = d.uint8();
            long size = d.uint32();

            BFileOperation operation = decodeFlags_operation(flags);

            boolean zip = decodeFlags_zip(flags);

            BFileStartTransferResult result = BFileStartTransferResult.fromCode(byteResult);

            // pushSupportsResponses is true only when the extras were written with format 1 or
            // higher.
            return new Rsp(stdBlobRsp, result, size, operation, zip, extraVersion >= 1);
        } catch (Exception e) {
            L.e("decodeRsp Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decoded start request, as built by decodeReq from the reassembled request blob.
     */
    public static class Req extends BFilePacket {

        public final String serverPath;

        public final long offset;

        public final BFileOperation operation;

        public final boolean zip;

        public Req(String serverPath, BFileOperation operation, boolean zip, long offset) {
            super(PacketType.BFileStartTransferReqPart);
            this.serverPath = serverPath;
            this.zip = zip;
            this.offset = offset;
            this.operation = operation;
        }

        public BFileOperation getFileOperation() {
            return operation;
        }

        public boolean zip() {
            return zip;
        }

        public String getServerPath() {
            return serverPath;
        }

        public long getOffset() {
            return offset;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BFileStartTransferCodec.Req [").append(operation).append(" ").append(serverPath)
                    .append(" offset=").append(offset).append(']').toString();
        }
    }

    /**
     * Decoded start response. result is null when the peer sent no extras.
     */
    public static class Rsp extends BFilePacket {

        public final StdBlobRsp stdBlobRsp;

        public final BFileStartTransferResult result;

        public final long size;

        public final BFileOperation operation;

        public final boolean zip;

        public final boolean pushSupportsResponses;

        public Rsp(StdBlobRsp stdBlobRsp, BFileStartTransferResult result, long size, BFileOperation operation, boolean zip,
                boolean pushSupportsResponses) {
            super(PacketType.BFileStartTransferRsp);
            this.stdBlobRsp = stdBlobRsp;
            this.result = result;
            this.size = size;
            this.operation = operation;
            this.zip = zip;
            this.pushSupportsResponses = pushSupportsResponses;
        }

        public boolean isPull() {
            return operation == BFileOperation.PULL;
        }

        public boolean zip() {
            return zip;
        }

        public BFileStartTransferResult getResult() {
            return result;
        }

        public long getSize() {
            return size;
        }

        public StdBlobRsp getStdBlobRsp() {
            return stdBlobRsp;
        }

        public boolean isPushSupportsResponses() {
            return pushSupportsResponses;
        }

        @Override
        public String toString() {
            return StringHelpers.appendBooleanChar(StringHelpers.newBuilderOf("BFileStartTransferCodec.Rsp [").append(stdBlobRsp)
                    .append(" result=").append(result).append(" size=").append(size).append(" zip="), zip, ']');
        }
    }
}
