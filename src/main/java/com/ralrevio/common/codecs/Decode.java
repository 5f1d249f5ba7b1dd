package com.ralrevio.common.codecs;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Static reads of single values from bytes already at hand. Multi-byte values are little-endian:
 * the first byte is the least significant.
 */
public class Decode {

    public static int uint8(byte b) {
        return b & 0xFF;
    }

    public static int uint16(byte b0, byte b1) {
        return uint8(b0) | (uint8(b1) << 8);
    }

    public static long uint32(byte b0, byte b1, byte b2, byte b3) {
        return (uint16(b0, b1) & 0xFFFFL) | ((long) uint16(b2, b3) << 16);
    }

    /** Whether bit number {@code bit} (0 = least significant) is set. */
    public static boolean bit(int flags, int bit) {
        return (flags & (1 << bit)) != 0;
    }

    /** Whether every bit of {@code mask} is set. */
    public static boolean flagSet(int flags, int mask) {
        return (flags & mask) == mask;
    }

    /**
     * {@code count} bits (at most 63) from bit {@code offset} on, counting bit 0 as the least
     * significant bit of the first byte, the first bit read being the least significant.
     */
    public static long unsignedBits(@NonNull byte[] bytes, int offset, int count) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            final int bit = offset + i;
            if ((bytes[bit / 8] & (1 << (bit % 8))) != 0) {
                value |= 1L << i;
            }
        }
        return value;
    }

    /** Bytes as "AA:BB:CC:DD:EE:FF", in the order given. */
    @NonNull
    public static String machAddress(@NonNull byte[] bytes) {
        final StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02X", uint8(b)));
        }
        return sb.toString();
    }

    /** CRC-16/CCITT: polynomial 0x1021, start 0xFFFF, no reflection, no final xor. */
    public static int crc16(@NonNull byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= uint8(b) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
