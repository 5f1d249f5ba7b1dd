/*
 * Encodes and decodes the start-transfer exchange: a request carrying a workout id and a file
 * offset, and a response that adds a result code and a file size. Encoders write the opcode byte
 * first, while decoders expect BFitPacket.create to have consumed it already. The field order of
 * each encoder and its decoder must therefore match byte for byte. Decoders turn any exception or
 * unknown result code into a logged null rather than throwing.
 */
package com.ralrevio.connector.packets.bolt.fit;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltFit.BStartFitTransferResult;

import unnamed.StringHelpers;

public abstract class BFitStartTransferPacket extends BFitPacket {

    public static final Logger L = new Logger("BFitStartTransferPacket");


    /**
     * Instances come only from decodeRsp, which ensures that result is non-null.
     */
    public static class Rsp extends BFitStartTransferPacket {

        public final int format;
        public final BStartFitTransferResult result;
        public final int workoutId;
        /**
         * Unsigned 32-bit values are held in a long, so values above 2147483647 stay positive.
         */
        public final long fileOffset;
        public final long fileSize;

        private Rsp(int format,
                    int workoutId,
                    long fileOffset,
                    BStartFitTransferResult result,
                    long fileSize) {
            this.workoutId = workoutId;
            this.fileOffset = fileOffset;
            this.format = format;
            this.result = result;
            this.fileSize = fileSize;
        }

        public long getFileOffset() {
            return fileOffset;
        }

        public long getFileSize() {
            return fileSize;
        }

        public BStartFitTransferResult getResult() {
            return result;
        }

        public int getWorkoutId() {
            return workoutId;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BFitStartTransferPacket.Rsp [format=")
                    .append(format)
                    .append(", workoutId=")
                    .append(workoutId)
                    .append(", fileOffset=")
                    .append(fileOffset)
                    .append(", result=")
                    .append(result)
                    .append(']')
                    .toString();
        }
    }

    /**
     * Built only by decodeReq. encodeReq writes its bytes directly without creating an instance.
     */
    public static class Req extends BFitStartTransferPacket {

        public final int format;
        public final int workoutId;
        public final long fileOffset;

        private Req(int format,
                    int workoutId,
                    long fileOffset) {
            this.workoutId = workoutId;
            this.fileOffset = fileOffset;
            this.format = format;
        }

        public long getFileOffset() {
            return fileOffset;
        }

        public int getWorkoutId() {
            return workoutId;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BFitStartTransferPacket.Req [format=")
                    .append(format)
                    .append(", workoutId=")
                    .append(workoutId)
                    .append(", fileOffset=")
                    .append(fileOffset)
                    .append(']')
                    .toString();
        }
    }

    public static Req decodeReq(Decoder decoder) {
        try {
            // The request payload is 7 bytes: format, workout id, then file offset, in that order.
            int format = decoder.uint8();               // uint8
            int workoutId = decoder.uint16();         // uint16
            long fileOffset = decoder.uint32();         // uint32
            return new Req(format, workoutId, fileOffset);

        } catch (Exception e) {
            L.e("decodeReq Exception", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static Rsp decodeRsp(Decoder decoder) {
        try {
            // The response payload is 12 bytes. The result code sits between the offset and the
            // file size, so the reading order must stay in step with encodeRsp.
            int format = decoder.uint8();               // uint8
            int workoutId = decoder.uint16();         // uint16
            long fileOffset = decoder.uint32();         // uint32
            int resultCode = decoder.uint8();           // uint8

            long fileSize = decoder.uint32();            // uint32

            // The code is mapped only after all fields are read, so a bad code still consumes the
            // full 12 bytes before null is returned.
            BStartFitTransferResult result =
                    BStartFitTransferResult.fromCode(resultCode);
            if (result == null) {
                L.e("decodeRsp invalid resultCode", resultCode);
                return null;
            }

            return new Rsp(format, workoutId, fileOffset, result, fileSize);

        } catch (Exception e) {
            L.e("decodeRsp Exception", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Output is 8 bytes: the opcode, a format byte always written as 0, a 16-bit workout id and a
     * 32-bit offset.
     */
    public static byte[] encodeReq(int workoutId, long fileOffset) {
        Encoder encoder = new Encoder();

        encoder.uint8(OpCode.START_TRANSFER.getCode());     // uint8
        encoder.uint8(0);                                   // uint8
        encoder.uint16(workoutId);                        // uint16
        encoder.uint32(fileOffset);                         // uint32

        return encoder.toByteArray();
    }

    /**
     * Writes 13 bytes that mirror decodeRsp after the opcode. result must be non-null, since its
     * code is read.
     */
    public static byte[] encodeRsp(int format, int workoutId, long fileOffset, BStartFitTransferResult result, long fileSize) {
        Encoder encoder = new Encoder();

        encoder.uint8(OpCode.START_TRANSFER.getCode());    // uint8
        encoder.uint8(format);                              // uint8
        encoder.uint16(workoutId);                        // uint16
        encoder.uint32(fileOffset);                         // uint32
        encoder.uint8(result.getCode());                   // uint8
        encoder.uint32(fileSize);                           // uint32

        return encoder.toByteArray();
    }

    /**
     * The constructor is private, so only the nested Req and Rsp can extend this class, and both
     * report the start-transfer packet type.
     */
    private BFitStartTransferPacket() {
        super(PacketType.BFitStartTransferPacket);
    }
}
