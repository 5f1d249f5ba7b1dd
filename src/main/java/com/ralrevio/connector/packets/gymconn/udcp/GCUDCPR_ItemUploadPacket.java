/*
 * Decodes responses to item-upload control point requests and also builds those requests. The
 * constructor takes an opcode the caller has already read, refuses five opcodes, and reads the
 * fields that belong to the remaining opcode from the decoder. Fields an opcode does not carry
 * keep their defaults of null, 0 or -1. The static encoders write the same opcodes the constructor
 * switches on, 31, 32, 33, 35 and 36, each followed by its request fields.
 */
package com.ralrevio.connector.packets.gymconn.udcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.connector.capabilities.fitequip.FEUserDataControlPoint;
import com.ralrevio.connector.data.BTLEDataStream;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * FIT Equip User Data Control Point - Item Upload Control Point
 */
public class GCUDCPR_ItemUploadPacket extends GCUDCPR_Packet {

    /**
     * Error codes carried in the error byte of begin, chunk and finish responses, where 0 means no
     * error; the annotation below has source retention and only marks which ints hold these codes.
     */
    static public class GCUDCP_UploadErrorCode {

        public static final int NONE = 0;

        /**
         * Internal wait procedure is running. Try later.
         */
        public static final int TEMPORARILY_BUSY = 1;

        /**
         * Upload Item is not supported
         */
        public static final int UNSUPPORTED_UPLOAD_ITEM = 0x1E;

        /**
         * Upload Item Format is not supported
         */
        public static final int UNSUPPORTED_UPLOAD_ITEM_FORMAT = 0x1F;

        /**
         * An operation is on progress
         */
        public static final int WRONG_STATE = 0x20;

        public static final int NO_UPLOAD_IN_PROGRESS = 50;

        public static final int NO_UPLOAD_IN_PROGRESS_PREV_INACTIVITY_TIMEOUT_FAIL = 51;

        public static final int NO_UPLOAD_IN_PROGRESS_PREV_UPLOAD_TIMEOUT_FAIL = 52;

        public static final int FAILURE_BAD_SEQ_NUM = 60;

        public static final int FAILURE_MAXIMUM_UPLOAD_SIZE_EXCEEDED = 61;

        public static final int FAILURE_INACTIVITY_TIMEOUT = 62;

        public static final int FAILURE_UPLOAD_TIMEOUT = 63;

        public static final int FAILURE_UPLOAD_ITEM_TYPE_MISMATCH = 0x40;

        /**
         * User has issued the Item Cancel Request CP
         */
        public static final int USER_CANCELED = 70;

        public static final int COMPLETE_BUT_SIZE_MISMATCH = 80;

        public static final int COMPLETE_BUT_CRC_MISMATCH = 81;

        public static final int REMOVED_90 = 90;

        public static final int REMOVED_91 = 91;

        public static final int REMOVED_92 = 92;

        public static final int INTERNAL_FAILURE_PEER_RESPONSE_SIZE = 200;

        public static final int INTERNAL_FAILURE_PEER_RESPONSE_MISMATCH = 201;

        public static final int INTERNAL_FAILURE_PEER_RESPONSE_TIMEOUT = 202;

        public static final int INTERNAL_FAILURE_PEER_RESPONSE_BAD_SEQ_NUM = 203;

        public static final int INTERNAL_FAILURE_BUFFER_FULL = 204;

        @Retention(RetentionPolicy.SOURCE)
        public @interface GCUDCP_UploadErrorCodeEnum { }
    }

    /**
     * Opcode supplied by the caller; it decides which of the fields below were decoded.
     */
    public final int mOpCode;

    /**
     * Boxed so that it stays null when the response carries no item type, as with chunk and status
     * responses.
     */
    public final Integer mItemType;

    public final int mChunkSequenceNumber;

    @GCUDCP_UploadErrorCode.GCUDCP_UploadErrorCodeEnum
    public final int mUploadErrorCode;

    public final int mUploadItemProcessingProgress;

    public final int mFatalUploadIssues;

    public final int mWarningUploadIssues;

    public GCUDCPR_ItemUploadPacket(int opCode,
                                    int bleSockId,
                                    Decoder decoder) throws Packet.PacketDecodingError {
        super(PacketType.GCUDCPR_ItemUploadPacket, bleSockId);
        mOpCode = opCode;

        // These opcodes are refused before any byte is read from the decoder.
        switch (mOpCode) {
        case 0:
        case 1:
        case 11:
        case 51:
        case 52:
            throw new Packet.PacketDecodingError(
                    "GCUDCPR_ItemUploadPacket invalid opCode " + mOpCode);
        }

        Integer tmpItemType = null;
        int tmpErrorCode = 0;
        int tmpChunkSequenceNumber = -1;
        int tmpUploadItemProcessingProgress = -1;
        int tmpFatalUploadIssues = -1;
        int tmpWarningUploadIssues = -1;

        // An opcode outside the cases below reads nothing and keeps every default, including error
        // 0.
        switch (mOpCode) {

        case 35:
            // UploadItemCancel
            // mItemType Item Type
            tmpItemType = decoder.uint16();
            break;

        // Status response made of three unsigned bytes in the order progress, fatal count, warning
        // count.
        case 36:
            // GetUploadProcessingStatus

            // mUploadItemProcessingProgress
            tmpUploadItemProcessingProgress = decoder.uint8();

            // mFatalUploadIssues
            tmpFatalUploadIssues = decoder.uint8();

            // mWarningUploadIssues
            tmpWarningUploadIssues = decoder.uint8();
            break;

        // Begin and finish responses share one layout: a 2-byte item type followed by a 1-byte
        // error code.
        case 31:
        case 33:
            // mItemType Item Type
            tmpItemType = decoder.uint16();

            // mErrorCode - type of error
            tmpErrorCode = decoder.uint8();
            break;

        // Chunk response, in which each error byte is tied to the sequence number that comes
        // before it.
        case 32:
            // mChunkSequenceNumber - indicates order of arrived chunk packets,
            tmpChunkSequenceNumber = decoder.uint8();

            // mErrorCode - default NONE, means "success to send this chunk" , nonzero means error
            tmpErrorCode = decoder.uint8();
            break;

        }

        mItemType = tmpItemType;
        mUploadErrorCode = tmpErrorCode;
        mChunkSequenceNumber = tmpChunkSequenceNumber;
        mUploadItemProcessingProgress = tmpUploadItemProcessingProgress;
        mFatalUploadIssues = tmpFatalUploadIssues;
        mWarningUploadIssues = tmpWarningUploadIssues;
    }

    /**
     * Begin request of 6 bytes: opcode 31, a 2-byte item type, a 2-byte vendor and a 1-byte format
     * ID.
     */
    static public byte[] encodeBeginUploadReq(FEUserDataControlPoint.FEUploadItem feUploadItem) {
        Encoder encoder = new Encoder();

        // Opcode
        encoder.uint8(31);

        // Item Type
        encoder.uint16(feUploadItem.getItemType());

        // Vendor
        encoder.uint16(feUploadItem.getVendor());

        // Item Format
        encoder.uint8(feUploadItem.getItemFormatID());

        return encoder.toByteArray();
    }

    /**
     * Finish request of 9 bytes: opcode 33, a 2-byte item type, a 4-byte data length and the
     * CRC-16 of the whole upload data, both computed here from getUploadData. For example, 1000
     * bytes of data send the length 1000 followed by their CRC.
     */
    static public byte[] encodeFinishUploadReq(FEUserDataControlPoint.FEUploadItem feUploadItem) {
        Encoder encoder = new Encoder();

        long length = feUploadItem.getUploadData().length;
        int crc = BTLEDataStream.computeCRC16(feUploadItem.getUploadData());

        // Opcode
        encoder.uint8(33);

        // Item Type
        encoder.uint16(feUploadItem.getItemType());

        // length of the upload_data
        encoder.uint32(length);

        // CRC16 of the upload_data
        encoder.uint16(crc);

        return encoder.toByteArray();
    }

    /**
     * The cancel and status requests consist of the opcode alone, so each is returned as a single
     * byte rather than as an array.
     */
    static public byte encodeCancelReq() {
        return 35;
    }

    static public byte encodeGetUploadProcessingStatusReq() {
        return 36;
    }

    /**
     * Chunk request: opcode 32, a sequence number byte, then the chunk bytes as given, so a
     * 20-byte chunk gives a 22-byte request.
     */
    static public byte[] encodeSendChunkReq(int seqNumber, byte[] chunkData) {
        Encoder encoder = new Encoder();
        encoder.uint8(32);
        encoder.uint8(seqNumber);
        encoder.bytes(chunkData);
        return encoder.toByteArray();
    }

    /**
     * Error byte from begin, finish or chunk responses; it is 0 for every other opcode.
     */
    public int getError() {
        return mUploadErrorCode;
    }

    public int getFatalUploadIssues() {
        return mFatalUploadIssues;
    }

    public Integer getItemType() {
        return mItemType;
    }

    public int getOpCode() {
        return mOpCode;
    }

    public int getProcessingProgress() {
        return mUploadItemProcessingProgress;
    }

    public int getSeqNumber() {
        return mChunkSequenceNumber;
    }

    public int getWarningUploadIssues() {
        return mWarningUploadIssues;
    }

    @Override
    public String toString() {
        return "GCUDCPR_ItemUploadPacket []";
    }
}
