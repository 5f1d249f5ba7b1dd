package com.ralrevio.common.codecs;

import androidx.annotation.NonNull;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads values in order from a byte array. Multi-byte values are little-endian. A read past the
 * end throws {@link ArrayIndexOutOfBoundsException} and leaves the position where it was.
 */
public class Decoder {

    /** Thrown when a decoded code matches no constant of an enum. */
    public static class EnumDecodingError extends Exception {
        public EnumDecodingError(String enumName, int code) {
            super(enumName + " unknown code " + code);
        }
    }

    /** The bits of each byte, least significant first: bit i of byte j is at index j * 8 + i. */
    @NonNull
    public static boolean[] flags(@NonNull byte[] bytes) {
        final boolean[] result = new boolean[bytes.length * 8];
        for (int i = 0; i < result.length; i++) {
            result[i] = (bytes[i / 8] & (1 << (i % 8))) != 0;
        }
        return result;
    }

    private byte[] mData;
    private int mPos;

    public Decoder(@NonNull byte[] data) {
        reset(data);
    }

    /** Starts over on new data. */
    public void reset(@NonNull byte[] data) {
        mData = data;
        mPos = 0;
    }

    private int take(int count) {
        if (count < 0 || count > mData.length - mPos) {
            throw new ArrayIndexOutOfBoundsException("Decoder needs " + count + " bytes, " + remaining() + " left");
        }
        final int start = mPos;
        mPos += count;
        return start;
    }

    private long unsignedLE(int count) {
        final int start = take(count);
        long value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (mData[start + i] & 0xFF);
        }
        return value;
    }

    public int remaining() {
        return mData.length - mPos;
    }

    public int position() {
        return mPos;
    }

    /** The whole data, read or not. */
    @NonNull
    public byte[] data() {
        return mData;
    }

    /** The first byte of the data, whatever has been read. */
    public byte first() {
        if (mData.length == 0) {
            throw new ArrayIndexOutOfBoundsException("Decoder first() on empty data");
        }
        return mData[0];
    }

    /** The last byte of the data, without reading it. */
    public byte last() {
        if (mData.length == 0) {
            throw new ArrayIndexOutOfBoundsException("Decoder last() on empty data");
        }
        return mData[mData.length - 1];
    }

    public int uint8() {
        return (int) unsignedLE(1);
    }

    public int uint16() {
        return (int) unsignedLE(2);
    }

    public int uint24() {
        return (int) unsignedLE(3);
    }

    public long uint32() {
        return unsignedLE(4);
    }

    public int sint16() {
        return (short) unsignedLE(2);
    }

    public boolean bool() {
        return uint8() != 0;
    }

    /** One byte as 8 flags, bit 0 first. */
    @NonNull
    public boolean[] flags() {
        return flags(bytes(1));
    }

    /** Reads the format byte and fails unless it is one of those given. */
    public int format(int... supported) {
        final int start = mPos;
        final int format = uint8();
        for (int s : supported) {
            if (s == format) {
                return format;
            }
        }
        mPos = start;
        throw new IllegalStateException("Decoder unsupported format " + format);
    }

    public float float4() {
        return Float.intBitsToFloat((int) unsignedLE(4));
    }

    @NonNull
    public byte[] bytes(int count) {
        final int start = take(count);
        final byte[] result = new byte[count];
        System.arraycopy(mData, start, result, 0, count);
        return result;
    }

    /** A copy of the bytes left, without reading them. */
    @NonNull
    public byte[] copyRemaining() {
        return copyRange(mPos, remaining());
    }

    /** A copy of the bytes from an absolute index, without reading them. */
    @NonNull
    public byte[] copyRange(int from, int count) {
        final byte[] result = new byte[count];
        System.arraycopy(mData, from, result, 0, count);
        return result;
    }

    /** The remaining bytes as UTF-8 text. */
    @NonNull
    public String utf8() {
        return new String(bytes(remaining()), StandardCharsets.UTF_8);
    }

    /** A uint8 byte count, then that many bytes of UTF-8 text. */
    @NonNull
    public String stringWithLen() {
        final int start = mPos;
        final int len = uint8();
        if (len > remaining()) {
            mPos = start;
            take(len + 1);
        }
        return new String(bytes(len), StandardCharsets.UTF_8);
    }

    /** UTF-8 text up to a 0 byte, which is read too. Fails when no 0 byte follows. */
    @NonNull
    public String stringWithNull() {
        int end = mPos;
        while (end < mData.length && mData[end] != 0) {
            end++;
        }
        if (end == mData.length) {
            throw new ArrayIndexOutOfBoundsException("Decoder stringWithNull without a 0 byte");
        }
        final String result = new String(mData, mPos, end - mPos, StandardCharsets.UTF_8);
        mPos = end + 1;
        return result;
    }

    /** A uint32 count of seconds since 1970. */
    @NonNull
    public TimeInstant timeInstantSec32() {
        return TimeInstant.fromSecondsSinceRef(uint32());
    }

    /** A uint32 count of seconds since 1970, as milliseconds. */
    public long timeMsAsSec32() {
        return uint32() * 1000L;
    }

    /** A uint24 count of seconds. */
    @NonNull
    public TimePeriod timePeriodSec24() {
        return TimePeriod.fromSeconds(uint24());
    }

    /** A uint8 count, then that many uint16 values. */
    @NonNull
    public List<Integer> uint16_listWithLen() {
        final int start = mPos;
        final int count = uint8();
        if (count * 2 > remaining()) {
            mPos = start;
            take(1 + count * 2);
        }
        return uint16_listNoLen(count);
    }

    @NonNull
    public List<Integer> uint16_listNoLen(int count) {
        take(count * 2);
        mPos -= count * 2;
        final List<Integer> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            result.add(uint16());
        }
        return result;
    }
}
