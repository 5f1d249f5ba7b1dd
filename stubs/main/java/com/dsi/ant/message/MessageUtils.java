// Stand-in for the ANT Radio Service library's com.dsi.ant.message.MessageUtils (outside code, not
// served by any registry): the byte and bit helpers its message classes call. ANT payloads are
// little-endian.
package com.dsi.ant.message;

public final class MessageUtils {
    private MessageUtils() {
    }

    public static long numberFromBytes(byte[] data, int offset, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    public static int numberFromByte(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }

    public static int numberFromBits(int value, int mask, int shift) {
        return (value & mask) >> shift;
    }

    public static void placeInArray(long value, byte[] data, int size, int offset) {
        for (int i = 0; i < size; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static void placeInArray(long value, byte[] data, int offset) {
        placeInArray(value, data, 1, offset);
    }

    public static boolean inRange(long value, long min, long max) {
        return value >= min && value <= max;
    }

    public static boolean isFlagSet(int mask, byte[] data, int offset) {
        return (data[offset] & mask) != 0;
    }
}
