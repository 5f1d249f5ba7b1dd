package com.ralrevio.connector.packets.bolt.blob;

import java.util.Arrays;

import unnamed.StringHelpers;

/**
 * Std result of receiving a blob.
 */
public class StdBlobResult {

    /**
     * The packet was received and the blob was complete and the custom blob processing succeeded.
     */
    public static final StdBlobResult SUCCESS = new StdBlobResult(StdBlobResultCode.SUCCESS);

    /**
     * The blob could not be decoded or processed.
     */
    public static final StdBlobResult DECODING_ERROR = new StdBlobResult(StdBlobResultCode.DECODING_ERROR);

    /**
     * The additional packet was received out-of-sequence.
     */
    public static final StdBlobResult OUT_OF_SEQUENCE = new StdBlobResult(StdBlobResultCode.OUT_OF_SEQUENCE);

    //////////////////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////////////////

    public final int blobResultCode;

    /**
     * The three shared constants have null customBytes. Only the two-argument constructor sets it.
     */
    public final byte[] customBytes;

    //////////////////////////////////////////////////////////////////////////////
    // Accessors
    //////////////////////////////////////////////////////////////////////////////

    /**
     * @return A StdBlobResultCode
     */
    @StdBlobResultCode.StdBlobResultCodeEnum
    public int getStdBlobResultCode() {
        return blobResultCode;
    }

    /**
     * @return SUCCESS std result
     */
    public boolean success() {
        // True only for code SUCCESS (0x00), whatever customBytes holds.
        return StdBlobResultCode.success(blobResultCode);
    }

    /**
     * @return Additional custom result data.
     */
    public byte[] getCustomBytes() {
        return customBytes;
    }

    /**
     * @return human readable description.
     */
    @Override
    public String toString() {
        // Arrays.toString prints "null" when there are no custom bytes.
        return StringHelpers.newBuilderOf("StdBlobResult [").
                append(StdBlobResultCode.toString(blobResultCode)).
                append(" custom=").
                append(Arrays.toString(customBytes)).append(']').toString();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////////////////

    public StdBlobResult(@StdBlobResultCode.StdBlobResultCodeEnum int blobResultCode) {
        this.blobResultCode = blobResultCode;
        this.customBytes = null;
    }

    /**
     * Create StdBlobResult containing a custom result code and additional custom data bytes.
     *
     * @param blobResultCode A custom result code
     * @param customBytes    The additional custom data bytes.
     */
    public StdBlobResult(int blobResultCode, byte[] customBytes) {
        // The code need not be one of the StdBlobResultCode values, and customBytes may be null.
        this.blobResultCode = blobResultCode;
        this.customBytes = customBytes;
    }

}
