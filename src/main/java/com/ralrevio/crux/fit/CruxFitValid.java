package com.ralrevio.crux.fit;

import androidx.annotation.Nullable;

import unnamed.Timestamp;

/**
 * Screens raw FIT field values: each base type has one value meaning "no value" (all bits set for
 * unsigned types, the largest value for signed ones, 0 for the z types), which gives null here.
 * Scaled fields are returned as raw / scale - offset.
 */
public class CruxFitValid {

    /** The smallest FIT time that is a date; smaller values count seconds since the device started. */
    public static final long MIN_DATE_TIME = 0x10000000L;

    @Nullable
    public static Short uint8(int raw) {
        final int value = raw & 0xFF;
        return value == 0xFF ? null : (short) value;
    }

    @Nullable
    public static Short uint8z(int raw) {
        final int value = raw & 0xFF;
        return value == 0 ? null : (short) value;
    }

    @Nullable
    public static Byte sint8(int raw) {
        final byte value = (byte) raw;
        return value == Byte.MAX_VALUE ? null : value;
    }

    @Nullable
    public static Integer uint16(int raw) {
        final int value = raw & 0xFFFF;
        return value == 0xFFFF ? null : value;
    }

    @Nullable
    public static Float uint16(int raw, double scale, double offset) {
        final Integer value = uint16(raw);
        return value == null ? null : (float) (value / scale - offset);
    }

    @Nullable
    public static Float sint16(int raw, float scale) {
        final short value = (short) raw;
        return value == Short.MAX_VALUE ? null : value / scale;
    }

    @Nullable
    public static Long uint32(int raw) {
        final long value = raw & 0xFFFFFFFFL;
        return value == 0xFFFFFFFFL ? null : value;
    }

    @Nullable
    public static Float uint32(int raw, float scale) {
        final Long value = uint32(raw);
        return value == null ? null : (float) (value / (double) scale);
    }

    @Nullable
    public static Integer sint32(int raw) {
        return raw == Integer.MAX_VALUE ? null : raw;
    }

    /** A FIT date-time, or null when the value is missing or not a date. */
    @Nullable
    public static Timestamp validTime(int raw) {
        final Long value = uint32(raw);
        return value == null || value < MIN_DATE_TIME ? null : new Timestamp(value);
    }
}
