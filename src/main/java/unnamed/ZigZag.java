package unnamed;

public final class ZigZag {
    // Maps ZigZag-encoded values back to signed ones (0 -> 0, 1 -> -1, 2 -> 1, ...)
    public static long decodeZigZagLong(long n) {
        return (-(n & 1)) ^ (n >>> 1);
    }

    /**
     * The same mapping for 32-bit values. The >>> keeps the sign bit out.
     */
    public static int decodeZigZagInt(int n) {
        return (-(n & 1)) ^ (n >>> 1);
    }
}
