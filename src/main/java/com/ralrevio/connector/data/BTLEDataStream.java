package com.ralrevio.connector.data;

import com.ralrevio.common.codecs.Decode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks sent with a data stream (display configuration) so the device can verify what it got.
 */
public class BTLEDataStream {

    /** CRC-16 over the whole stream, as the end-of-transfer request carries it. */
    public static int computeCRC16(byte[] data) {
        return Decode.crc16(data);
    }

    /** MD5 digest of the stream, sent after it so the device can tell a configuration it already has. */
    public static byte[] computeHash(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
