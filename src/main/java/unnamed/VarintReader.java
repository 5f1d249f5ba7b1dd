package unnamed;

public final class VarintReader {
    public final byte[] buffer;
    public int readState;
    public int varintLength;

    public static final long[] LENGTH_MASKS = new long[]{
            0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01
    };

    public VarintReader() {
        buffer = new byte[8];
    }

    // Returns -1 at end of input and -2 when the varint is longer than maxLength.
    public long readVarint(BufferedInputReader input, boolean allowEndOfInput, boolean removeMask, int maxLength) {
        if (readState == 0) {
            if (!input.readFullyOptional(buffer, 0, 1, allowEndOfInput)) {
                return -1;
            }

            // The first set bit from the top gives the length, e.g. 0x40 gives 2 bytes; a zero
            // byte has no set bit and is rejected.
            varintLength = lengthFromMask(buffer[0] & 0xFF);
            if (varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            readState = 1;
        }

        // A length above maxLength returns -2 without reading the remaining bytes.
        if (varintLength > maxLength) {
            // Rewind state for next call.
            readState = 0;
            return -2L;
        }

        if (varintLength != 1) {
            input.readFullyOptional(buffer, 1, varintLength - 1, false);
        }

        readState = 0;
        return decodeVarint(buffer, varintLength, removeMask);
    }

    public static int lengthFromMask(int mask) {
        for (int i = 0; i < LENGTH_MASKS.length; i++) {
            if ((mask & LENGTH_MASKS[i]) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    public static long decodeVarint(byte[] varintBytes, int length, boolean removeMask) {
        long varint = varintBytes[0] & 0xFF;
        if (removeMask) {
            // With removeMask the length marker bit is cleared, e.g. first byte 0x41 with length 2
            // leaves 0x01, and a next byte 0x02 then yields 0x0102, which is 258.
            varint &= ~LENGTH_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            varint <<= 8;
            varint |= (varintBytes[i] & 0xFF);
        }
        return varint;
    }

}
