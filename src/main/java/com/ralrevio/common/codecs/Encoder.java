package com.ralrevio.common.codecs;

import androidx.annotation.NonNull;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Writes values in order into a growing byte array, the counterpart of {@link Decoder}.
 * Multi-byte values are little-endian. The plain integer writers keep the low bits of the value;
 * the _latch writers hold it at the nearest end of the range instead.
 */
public class Encoder {

    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

    private Encoder littleEndian(long value, int count) {
        for (int i = 0; i < count; i++) {
            mOut.write((int) (value >> (8 * i)) & 0xFF);
        }
        return this;
    }

    private static long latch(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    @NonNull
    public byte[] toByteArray() {
        return mOut.toByteArray();
    }

    public Encoder uint8(int value) {
        return littleEndian(value, 1);
    }

    public Encoder uint16(int value) {
        return littleEndian(value, 2);
    }

    public Encoder uint32(long value) {
        return littleEndian(value, 4);
    }

    public Encoder uint8_latch(int value) {
        return littleEndian(latch(value, 0, 0xFF), 1);
    }

    public Encoder uint16_latch(int value) {
        return littleEndian(latch(value, 0, 0xFFFF), 2);
    }

    public Encoder sint16_latch(int value) {
        return littleEndian(latch(value, Short.MIN_VALUE, Short.MAX_VALUE), 2);
    }

    public Encoder bool(boolean value) {
        return uint8(value ? 1 : 0);
    }

    /** Up to 8 flags in one byte, the first in bit 0. */
    public Encoder flags(boolean... flags) {
        if (flags.length > 8) {
            throw new IllegalArgumentException("Encoder flags: " + flags.length + " flags do not fit a byte");
        }
        int value = 0;
        for (int i = 0; i < flags.length; i++) {
            value = Encode.bit(value, i, flags[i]);
        }
        return uint8(value);
    }

    /** The format byte that {@link Decoder#format(int...)} checks. */
    public Encoder format(int format) {
        return uint8(format);
    }

    public Encoder float4(float value) {
        return littleEndian(Float.floatToIntBits(value), 4);
    }

    public Encoder bytes(@NonNull byte[] bytes) {
        mOut.write(bytes, 0, bytes.length);
        return this;
    }

    /** A uint8 byte count, then the UTF-8 text. Text over 255 bytes fails. */
    public Encoder stringWithLen(@NonNull String value) {
        final byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0xFF) {
            throw new IllegalArgumentException("Encoder stringWithLen: " + bytes.length + " bytes exceed 255");
        }
        uint8(bytes.length);
        return bytes(bytes);
    }

    /** The UTF-8 text, then a 0 byte. */
    public Encoder stringWithNull(@NonNull String value) {
        bytes(value.getBytes(StandardCharsets.UTF_8));
        return uint8(0);
    }

    /** Whole seconds since 1970 as uint32. */
    public Encoder timeInstantSec32(@NonNull TimeInstant value) {
        return timeMsAsSec32(value.asMs());
    }

    /** Milliseconds since 1970 as uint32 whole seconds. */
    public Encoder timeMsAsSec32(long ms) {
        return uint32(ms / 1000L);
    }

    /** Whole seconds as uint24. */
    public Encoder timePeriodSec24(@NonNull TimePeriod value) {
        return littleEndian(value.asMs() / 1000L, 3);
    }

    /** A uint8 count, then each value as uint16. */
    public Encoder uint16_listWithLen(@NonNull Collection<Integer> values) {
        if (values.size() > 0xFF) {
            throw new IllegalArgumentException("Encoder uint16_listWithLen: " + values.size() + " values exceed 255");
        }
        uint8(values.size());
        return uint16_listNoLen(values);
    }

    public Encoder uint16_listNoLen(@NonNull Collection<Integer> values) {
        for (int value : values) {
            uint16(value);
        }
        return this;
    }
}
