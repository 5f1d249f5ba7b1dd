package com.ralrevio.connector.packets.bolt.blob;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.StringHelpers;

/**
 * Std codes for a StdBlobResult.
 */
public class StdBlobResultCode {

    //////////////////////////////////////////////////////////////////////////////
    // int values
    //////////////////////////////////////////////////////////////////////////////


    /**
     * Common value.
     * <p>Blob decode SUCCESS.</p>
     * <p>Blob process SUCCESS.</p>
     */
    public static final int SUCCESS = 0x00;

    /**
     * Common value.
     * <p>Packet received.</p>
     */
    public static final int PACKET_RCVD = 0x01;

    /**
     * The additional packet was received out-of-sequence.
     */
    public static final int OUT_OF_SEQUENCE = 0x02;

    /**
     * The blob could not be decoded or processed.
     */
    public static final int DECODING_ERROR = 0x03;

    //////////////////////////////////////////////////////////////////////////////
    // Helpers
    //////////////////////////////////////////////////////////////////////////////

    /**
     * @param blobResultCode The StdBlobResultCode to check.
     * @return true if this StdBlobResultCode is success.
     */
    public static boolean success(@StdBlobResultCode.StdBlobResultCodeEnum int blobResultCode) {
        // Only SUCCESS counts as success, so custom codes never do.
        switch (blobResultCode) {
            case SUCCESS:
                return true;
        }
        return false;
    }

    /**
     * @param blobResultCode The StdBlobResultCode to check.
     * @return true if this StdBlobResultCode is the final result of receiving the stream.
     */
    public static boolean complete(@StdBlobResultCode.StdBlobResultCodeEnum int blobResultCode) {
        // Every code except PACKET_RCVD is final, including error codes and custom codes.
        return blobResultCode != PACKET_RCVD;
    }

    /**
     * @param blobResultCode The StdBlobResultCode to check.
     * @return human readable string.
     */
    public static String toString(@StdBlobResultCodeEnum int blobResultCode) {
        // Result codes travel as a single byte in the response.
        switch (blobResultCode) {
            case SUCCESS:
                return "SUCCESS";
            case OUT_OF_SEQUENCE:
                return "OUT_OF_SEQUENCE";
            case PACKET_RCVD:
                return "PACKET_RCVD";
            case DECODING_ERROR:
                return "DECODING_ERROR";
        }
        // Codes outside the four known values, such as custom codes, fall through to a generic
        // form built from the number.
        return StringHelpers.assertAndConcat(new Object[]{blobResultCode}, "ERROR_", blobResultCode);
    }

    //////////////////////////////////////////////////////////////////////////////
    // StdBlobResultCodeEnum
    //////////////////////////////////////////////////////////////////////////////

    @Retention(RetentionPolicy.SOURCE)
    public @interface StdBlobResultCodeEnum {}
}
