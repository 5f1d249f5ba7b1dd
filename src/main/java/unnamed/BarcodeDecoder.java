package unnamed;

import java.util.Map;

public interface BarcodeDecoder {
    void reset();

    /**
     * Reports failure by throwing one of the three declared exceptions.
     */
    DecodeResult decode(BarcodeBitmap bitmap, Map<DecodeHint, ?> hints) throws BadChecksumException, PreallocatedException, BadFormatException;
}
