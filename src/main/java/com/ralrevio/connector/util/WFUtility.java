/*
 * Static helpers for Bluetooth LE and sensor data: hex formatting and parsing of byte arrays,
 * little-endian bit extraction, unsigned widening of bytes and shorts, conversion between 16-bit
 * and 128-bit UUID strings, lookup of a characteristic by its 16-bit prefix, and unit and calorie
 * estimates. The UUID helpers share one layout, with the 16-bit prefix at characters 4 to 8 of the
 * UUID string, so getUuidPrefixString, isUUIDPrefixMatch and toUuid128StringFormat must agree on
 * that slot for getCharacteristicFromServiceByPrefix to find anything. Every method is static and
 * keeps no state besides the shared logger.
 */
package com.ralrevio.connector.util;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import com.ralrevio.common.log.Logger;

import java.util.UUID;

public final class WFUtility {

    public static final String TAG = "WFUtility";
    public static final Logger L = new Logger(TAG);

    public static final float KILOGRAMS_PER_POUND = 0.453592f;
    public static final float POUNDS_PER_KILOGRAM = 2.20462f;
    public static final float METERS_PER_SECOND_TO_KM_PER_HOUR = 3.6f;
    public static final double METERS_PER_MILE = 1609.344;
    public static final double MILES_PER_KILOMETER = 0.621371192;
    public static final double FEET_PER_METER = 3.2808399;

    /**
     * Emits two lowercase hex digits per byte with no separators; masking with 0xff turns a
     * negative byte such as -1 into "ff" instead of a sign-extended value.
     */
    public static String byteArrayToHexString(byte arrayBytes[]) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final byte element : arrayBytes)
            stringBuilder.append(String.format("%02x", element & 0xff));
        return stringBuilder.toString();
    }

    /**
     * Treats data as ASCII hex text, not raw bytes: each pair of characters becomes one value, so
     * the bytes of "1aff" give {0x1a, 0xff}. Only lowercase digits are decoded by charToInt, and
     * any other character counts as 0 and is logged. Characters are read in pairs, so the input
     * length is expected to be even.
     */
    public static short[] byteToShortArray(byte[] data) {
        final String hexData = new String(data);
        final char[] array = hexData.toCharArray();

        final short rval[] = new short[array.length / 2];
        for (int i = 0, j = 0; i < array.length; i += 2, j++) {
            rval[j] = (short) (charToInt(array[i]) * 16 + charToInt(array[i + 1]));
        }

        return rval;
    }

    /**
     * Returns 0 for any character outside 0-9 and a-f, including uppercase A-F, so a 0 result
     * can't tell '0' from an invalid digit.
     */
    public static int charToInt(char hex) {
        if (hex >= '0' && hex <= '9') {
            return hex - '0';
        } else if (hex >= 'a' && hex <= 'f') {
            return hex - 'a' + 10;
        } else {
            L.d("char to int logic is WRONG");
        }
        return 0;
    }

    /*
     * Get an unsigned value of the given number of bits starting at bit_offset.
     * Bytes are combined with the first byte as the least significant one.
     */
    public static long getBitValue(byte[] data, int bits, int bit_offset) {

        final int firstByte = bit_offset / 8;
        // The byte count rounds bits up, and lastByte takes the larger of that span and the byte
        // holding the last wanted bit, so a value that is not byte-aligned still gets its spilled
        // bits: bit_offset 4 with bits 8 gives firstByte 0 and lastByte 2.
        final int numOfBytes = bits / 8 + (bits % 8 == 0 ? 0 : 1);
        final int lastByte = Math.max(firstByte + numOfBytes, (bit_offset + bits + 7) / 8);

        int bitCounter = firstByte * 8;
        int retval = 0;

        for (int i = firstByte; i < lastByte; i++) {
            for (int mask = 1; mask < 256; mask <<= 1) {
                final int bit = bitCounter++ - bit_offset;
                if (bit >= 0 && bit < bits && (data[i] & mask) != 0) {
                    // Each bit is placed by its distance from bit_offset, first byte lowest: bit_offset 0,
                    // bits 16 and data {0x34, 0x12} give 0x1234.
                    retval |= 1 << bit;
                }
            }
        }
        return retval;
    }

    public static BluetoothGattCharacteristic getCharacteristicFromServiceByPrefix(final BluetoothGattService service,
            int uuid_prefix) {

        BluetoothGattCharacteristic retval = null;
        // Returns the first characteristic whose prefix matches, or null when none does.
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            final String prefix = getUuidPrefixString(characteristic.getUuid().toString());
            if (isUUIDPrefixMatch(prefix, uuid_prefix)) {
                retval = characteristic;
                break;
            }
        }

        return retval;
    }

    /**
     * Return the short at the given byte offset in a characteristic.
     * 
     * @param characteristic
     * @param byteOffset
     * @return short
     */
    public static int getCharacteristicShort(BluetoothGattCharacteristic characteristic, int byteOffset) {
        return getCharacteristicShort(characteristic, byteOffset, 0);
    }

    /**
     * Return the short at the given short offset in a characteristic.
     * 
     * @param characteristic
     * @param shortOffset
     * @return short
     */
    public static int getCharacteristicShort(BluetoothGattCharacteristic characteristic, int byteOffset,
            int shortOffset) {
        // Returns 0 both when the value fails this length check and when getIntValue yields null,
        // so a real reading of 0 can't be told apart from missing data. The unsigned 16-bit read
        // starts at byteOffset plus two bytes per shortOffset.
        if (characteristic.getValue().length > byteOffset + shortOffset + 1) {
            final Integer value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16,
                    byteOffset + shortOffset * 2);
            return value != null ? value : 0;
        } else
            return 0;
    }

    public static String getHexString(byte[] byteData) {
        if (byteData == null)
            return "";

        final StringBuilder hexString = new StringBuilder();
        // A space separates the bytes and a second space follows every eighth, so nine bytes read
        // "00 01 02 03 04 05 06 07  08".
        for (int i = 0; i < byteData.length; i++) {
            if (i > 0) {
                hexString.append(" ");
                if (i % 8 == 0) {
                    hexString.append(" ");
                }
            }
            // the number extracted from a byte always expands to int, so we must & 0xFF out to make it positive
            hexString.append(String.format("%02X", byteData[i] & 0xFF));
        }
        return hexString.toString();
    }

    /**
     * Get the 16 bit UUID's from a long 128 bit format
     */
    public static int getUuidPrefix(UUID uuid) {
        return getUuidPrefix(uuid.toString());
    }

    /**
     * Get the 16 bit UUID's from a long 128 bit format
     */
    public static int getUuidPrefix(String uuid) {
        // Takes the four hex characters after the leading four of a UUID string, so
        // "0000abcd-0000-1000-8000-00805f9b34fb" gives 0xabcd; a string shorter than eight
        // characters makes substring throw.
        return Integer.parseInt(uuid.substring(4, 8), 16);
    }

    public static String getUuidPrefixString(UUID uuid) {
        return getUuidPrefixString(uuid.toString());
    }

    public static String getUuidPrefixString(String uuid) {
        return uuid.substring(4, 8);
    }

    /**
     * Utility for taking a non-specific 16 bit UUID and converting it into a full length 128
     */
    public static String toUuid128StringFormat(final int uuid16) {
        // Integer.toHexString does not zero-pad, so the result has the standard 36-character shape
        // only when uuid16 needs exactly four hex digits, 0x1000 to 0xFFFF.
        return "0000" + Integer.toHexString(uuid16) + "-0000-1000-8000-00805f9b34fb";
    }

    /**
     * Returns the hex string of a 16 bit UUID.
     */
    public static String toUuid16StringFormat(int uuidPrefix) {
        return Integer.toHexString(uuidPrefix);
    }

    public static int toInt(char hex) {
        if (hex >= '0' && hex <= '9') {
            return hex - '0';
        } else if (hex >= 'a' && hex <= 'f') {
            return hex - 'a' + 10;
        } else {
            L.d("char to int logic is WRONG");
        }
        return 0;
    }

    public static UUID uuidFromPrefix(int uuid_prefix) {
        return UUID.fromString(toUuid128StringFormat(uuid_prefix));
    }

    /*
     * Parses the prefix as a hex string.
     */
    public static UUID uuidFromPrefix(String uuid_prefix) {
        return uuidFromPrefix(Integer.parseInt(uuid_prefix, 16));
    }

    public static boolean isUUIDPrefixMatch(String prefix, int uuid_prefix) {

        // toHexString gives lowercase, unpadded digits, and equalsIgnoreCase lets a prefix of
        // "2A37" match 0x2a37.
        return prefix.equalsIgnoreCase(Integer.toHexString(uuid_prefix));
    }

    /**
     * Will merge src bytes into dst bytes by ORing
     * 
     * @param dst
     * @param src
     */
    public static byte[] mergeByteArray(byte[] dst, byte[] src) {
        // The result is as long as the longer array, and bytes past the end of the shorter one are
        // copied unchanged, so {0x01, 0x02} merged with {0x10} gives {0x11, 0x02}.
        byte result[] = new byte[Math.max(dst.length, src.length)];

        for (int i = 0; i < result.length; i++) {
            if (i < dst.length) {
                result[i] = dst[i];
            }
            if (i + 1 <= src.length) {
                result[i] |= src[i];
            }
        }
        return result;
    }

    public static String[] parcelUuidsToStringArray(ParcelUuid[] uuids) {
        if (uuids == null) {
            return new String[0];
        }
        final String[] result = new String[uuids.length];
        for (int i = 0; i < uuids.length; i++) {
            result[i] = uuids[i].toString();
        }
        return result;
    }

    public static short MAKE_USHORT(byte _lsb, byte _msb) {
        // Combines two bytes into one little-endian value: lsb 0x34 and msb 0x12 give 0x1234. The
        // cast to short makes results of 0x8000 and above negative; USHORT(short) recovers the
        // unsigned value.
        return (short) ((UCHAR(_msb) << 8) | UCHAR(_lsb));
    }

    public static int USHORT(int uByte) {
        return uByte & 0x00FFFF;
    }

    public static int USHORT(short uByte) {
        return uByte & 0x00FFFF;
    }

    public static short UCHAR(short uByte) {
        return (short) (uByte & 0x00FF);
    }

    public static short UCHAR(byte uByte) {
        return (short) (uByte & 0x00FF);
    }

    public static int USHORT(byte uByte) {
        return uByte & 0x00FF;
    }

    public static int UINT(byte uByte) {
        return uByte & 0x00FF;
    }
    
    public static int UBYTE(byte uByte) {
        return uByte & 0x00FF;
    }
    
    public static long ULONG(byte uByte) {
        return uByte & 0x00FF;
    }
    
    public static long ULONG(int uByte) {
        // Widening first and then masking with 0xFFFFFFFFL keeps the int's 32 bits as an unsigned
        // value, so -1 becomes 4294967295.
        return (long)uByte & 0xFFFFFFFFL;        
    }

    public static byte USHORT_LSB(short uShort) {
        return (byte) (uShort & 0x00FF);
    }

    public static byte USHORT_MSB(short uShort) {
        return (byte) ((uShort >> 8) & 0x00FF);
    }

    public static float getCaloriesCyclingFromPower(int secondsCycling, float avgPower) {
        // Average watts times seconds gives joules, and dividing by 1000 gives kilojoules: 200 W
        // for 3600 s returns 720.
        return avgPower * secondsCycling / 1000f;
    }

    public static float getCaloriesCyclingFromSpeed(int secondsCycling, float avgSpeedMph) {

        // Converts mph to metres per second, then applies a cubic-plus-linear fit per minute: 20
        // mph gives s about 8.94, x about 215.8 and y about 3.09, so one hour returns about 185.6.
        final float s = avgSpeedMph * 0.44704f;
        final float x = (0.2581f * s * s * s) + (3.509f * s);
        final float y = x / 69.78f;
        final float z = secondsCycling / 60f * y;
        return z;
    }

    public static double getCaloriesRunning(int t, short w, float s) {

        // w is converted from kilograms to pounds and truncated to a short, and s from metres per
        // second to mph; the speed band picks a factor that is multiplied by minutes and pounds.
        // Example: t 1800, w 70 and s 3 give 154 lb and about 6.71 mph, so the factor is 0.079 and
        // the result about 365. The 4-6 and 6-10 mph bands use the same factor.
        short sLbs = (short) ((double) w * 2.20462262);

        float cpmile = 0;
        double sMph = (float) (s * 3600.0f / 1609.344);
        if (sMph < 2) {
            cpmile = 0.01f;
        } else if (sMph >= 2 && sMph < 4) {
            cpmile = 0.04f;
        } else if (sMph >= 4 && sMph < 6) {
            cpmile = 0.079f;
        } else if (sMph >= 6 && sMph < 10) {
            cpmile = 0.079f;
        } else if (sMph >= 10 && sMph < 12) {
            cpmile = 0.1f;
        } else if (sMph >= 12) {
            cpmile = 0.13f;
        }

        double totalCals = t / 60.0 * cpmile * sLbs;
        return totalCals;
    }

    public static float kilogramsToPounds(float kg) {
        return kg * POUNDS_PER_KILOGRAM;
    }

    public static double metersToMiles(double meters) {
        // The factor equals 1 / METERS_PER_MILE.
        return meters * 0.0006213711922373339;
    }

    public static double metersToFeet(double meters) {
        return meters * FEET_PER_METER;
    }

    public static double kilometersToMiles(double km) {
        return km * MILES_PER_KILOMETER;
    }

    /**
     * Prints the string 'true' or 'false' (lowercase!) based on the boolean provided.
     */
    public static String printBoolean(boolean bool) {
        return bool ? "true" : "false";
    }

    public static float poundsToKilograms(float lbs) {
        return lbs * KILOGRAMS_PER_POUND;
    }

}
