/*
 * Declares a decoder that turns a ZXing BinaryBitmap plus hints into a Result, or throws ZXing's
 * not-found, checksum or format exceptions.
 */
package unnamed;

import java.util.Map;

public interface BarcodeDecoder {
    void reset();

    com.google.zxing.Result decode(com.google.zxing.BinaryBitmap bitmap, Map<com.google.zxing.DecodeHintType, ?> hints) throws com.google.zxing.ChecksumException, com.google.zxing.NotFoundException, com.google.zxing.FormatException;
}
