package com.ralrevio.common.codecs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * Static writes of single values to bytes, the counterpart of {@link Decode}. Multi-byte values
 * are little-endian unless the name says otherwise.
 */
public class Encode {

    /** {@code flags} with bit number {@code bit} (0 = least significant) set or cleared. */
    public static int bit(int flags, int bit, boolean set) {
        return set ? flags | (1 << bit) : flags & ~(1 << bit);
    }

    /** The low 16 bits, least significant byte first. */
    @NonNull
    public static byte[] uint16_LE(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }

    /** A signed 16-bit value in two's complement, least significant byte first. */
    @NonNull
    public static byte[] sint16_LE(int value) {
        return uint16_LE(value);
    }

    /** "AA:BB:CC:DD:EE:FF" (any case) as 6 bytes in that order; null when it is not such text. */
    @Nullable
    public static byte[] machAddress(@Nullable String address) {
        if (address == null || !address.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            return null;
        }
        final String[] parts = address.split(":");
        final byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    /** The 16 bytes of the UUID, most significant first (the order of its text form). */
    @NonNull
    public static byte[] uuid(@NonNull UUID uuid) {
        final byte[] bytes = new byte[16];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (uuid.getMostSignificantBits() >>> (56 - 8 * i));
            bytes[8 + i] = (byte) (uuid.getLeastSignificantBits() >>> (56 - 8 * i));
        }
        return bytes;
    }
}
