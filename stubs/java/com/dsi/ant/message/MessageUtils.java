package com.dsi.ant.message;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class MessageUtils {

    private MessageUtils() {}

    /** Unsigned little-endian number of size bytes starting at offset. */
    public static long numberFromBytes(byte[] data, int offset, int size) {
        long number = 0;
        for (int i = size - 1; i >= 0; i--) {
            number = (number << 8) | (data[offset + i] & 0xFF);
        }
        return number;
    }

    public static long numberFromByte(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }

    /** The bits of data[offset] selected by mask, shifted down to bit 0. */
    public static int numberFromBits(byte[] data, int offset, int mask) {
        int value = (data[offset] & 0xFF) & mask;
        return mask == 0 ? 0 : value >> Integer.numberOfTrailingZeros(mask);
    }

    public static int numberFromBits(int value, int mask, int shift) {
        return (value & mask) >> shift;
    }

    /** Writes number little-endian into numBytes bytes starting at startIndex. */
    public static void placeInArray(long number, byte[] array, int numBytes, int startIndex) {
        for (int i = 0; i < numBytes; i++) {
            array[startIndex + i] = (byte) (number >> (8 * i));
        }
    }

    public static void placeInArray(long number, byte[] array, int startIndex) {
        placeInArray(number, array, 1, startIndex);
    }

    public static boolean inRange(long value, long min, long max) {
        return value >= min && value <= max;
    }

    public static boolean inRange(double value, double min, double max) {
        return value >= min && value <= max;
    }

    public static boolean isFlagSet(int flagMask, int value) {
        return (value & flagMask) == flagMask;
    }

    public static boolean isFlagSet(int flagMask, byte[] data, int offset) {
        return isFlagSet(flagMask, data[offset] & 0xFF);
    }
}
