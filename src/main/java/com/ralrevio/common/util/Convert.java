package com.ralrevio.common.util;

/**
 * Conversion routines some of which may not exist within the standard JRE.
 */
public class Convert {

    public static String byteToHexString(byte b) {
        // %02X prints a negative byte as its unsigned value, so (byte) -1 gives "FF".
        return String.format("%02X", b);
    }

    public static String bytesToHexString(final byte[] bytes) {
        // The separator also follows the last byte: {0x0A, 0xFF} gives "0A,FF,". A null array
        // gives the text "null".
        return Convert.bytesToHexString(bytes, "", ",");
    }

    public static String bytesToHexString(final byte[] bytes, String pre, String sep) {
        if (bytes != null) {
            final StringBuilder sb = new StringBuilder();
            for (final byte b : bytes) {
                sb.append(pre).append(byteToHexString(b)).append(sep);
            }
            return sb.toString();
        } else {
            return "null";
        }
    }

    /**
     * Needs at least six colon-separated hex groups, or the loop throws
     * ArrayIndexOutOfBoundsException. Extra groups are ignored.
     */
    public static byte[] machAddressToBytes(String address) {
        final String[] split = address.split(":");
        byte[] buffer = new byte[6];

        for (int i = 0; i < 6; i++) {
            // byteValue keeps only the low 8 bits of each parsed group.
            buffer[i] = Integer.valueOf(Integer.parseInt(split[i], 16)).byteValue();
        }

        return buffer;
    }

    public static Double toDouble(String str) {
        try {
            // The comma is mapped to a dot so decimal-comma text such as "1,5" parses as 1.5. Only
            // NumberFormatException is caught, so a null str throws.
            return Double.parseDouble(str.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float toFloat(String str) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer toInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Both null and "" yield null without attempting a parse.
     */
    public static Integer toIntEmptyCheck(String str) {
        if (str == null) {
            return null;
        }

        return str.isEmpty() ? null : toInt(str);
    }

    public static int toInt(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static Long toLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The returned Number is always a Double, or null.
     */
    public static Number toNumber(String str) {
        return toDouble(str);
    }

    public static Short toShort(String str) {
        try {
            return Short.parseShort(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Converts a dotted version string like "xx.yy.zz" to an integer. The integer is
     * calculated x * 1000^2 + y * 1000 ^ 1 + z. So version string "1.2.3" would yield 1002003.
     * <p>
     * Bear in mind the generated integer should only really be compared with the integer calculated from other version
     * strings that were generated using the same function.
     *
     * @param versionStr to convert
     * @return integer or null if any component fails to parse.
     */
    public static Integer versionStrToInt(String versionStr) {
        if (versionStr == null) {
            return null;
        }

        final String[] parts = versionStr.split("\\.");
        int version = 0;
        for (int i = parts.length - 1; i >= 0; --i) {
            String part = parts[i];

            try {
                int partInt = Integer.parseInt(part);
                // Components of 1000 or more spill into the next position: "0.1000" and "1.0" both
                // give 1000. The double from Math.pow is narrowed back to int by +=.
                version += partInt * Math.pow(1000.0, (double) parts.length - i - 1);
            } catch (Exception e) {
                return null;
            }
        }
        return version;
    }

}
