/*
 * Formats Android and logging values as readable text for log messages. It maps activity result
 * codes, log levels and memory-trim levels to names, falling back to RESULT_ or UNKNOWN_ followed
 * by the number. It also renders collections, arrays and byte buffers, turns byte counts into
 * 1024-based size strings, and resolves text given either as a string or a resource ID. The
 * methods are static and independent of each other. The shared DecimalFormat is locked while in
 * use because DecimalFormat is not thread-safe.
 */
package com.ralrevio.common.log;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;

import android.app.Activity;
import android.content.Context;

import com.ralrevio.common.util.LocaleUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;

public class ToString {

    /**
     * Index i holds the unit for 1024 to the power i bytes, matching digitGroups in getSizeString.
     */
    public static final String[] SIZE_UNITS = {"B", "kB", "MB", "GB", "TB"};

    public static final DecimalFormat DF2 = new DecimalFormat("#,##0");

    /**
     * Dividing log10(size) by this yields the logarithm of size in base 1024.
     */
    public static final double LOG_10_1024 = Math.log10(1024);

    public static String activityResultCode(int activityResultCode) {
        switch (activityResultCode) {
        case Activity.RESULT_OK:
            return "RESULT_OK";
        case Activity.RESULT_CANCELED:
            return "RESULT_CANCELED";
        default:
            return "RESULT_" + activityResultCode;
        }
    }

    /**
     * Items are separated by spaces with a trailing space before the bracket, e.g. a list of a and
     * b gives "[a b ]".
     */
    public static String collection(Collection<?> collection) {
        if (collection == null) {
            return "null";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (Object item : collection) {
                sb.append(item);
                sb.append(" ");
            }
            sb.append(']');
            return sb.toString();
        }
    }

    /**
     * Strings and other CharSequences are returned unchanged, which keeps any styling; an Integer
     * is a resource ID where 0 means empty text; any other type asserts and returns "er", and a
     * null argument throws NullPointerException at getClass.
     */
    public static CharSequence fromCharSeqOrId(Context context, Object strOrId) {
        if (strOrId instanceof String) {
            return (String) strOrId;
        } else if (strOrId instanceof CharSequence) {
            return (CharSequence) strOrId;
        } else if (strOrId instanceof Integer) {
            int strRes = (Integer) strOrId;
            return (strRes == 0) ? "" : context.getString(strRes);
        } else {
            String type = strOrId.getClass().getSimpleName();
            Log.assert_("invalid type " + strOrId + " " + type);
            return "er";
        }
    }

    /**
     * Like fromCharSeqOrId, but the result must be a String, so a non-String CharSequence is
     * treated as a wrong call rather than converted.
     */
    public static String fromStrOrId(Context context, Object strOrId) {
        if (strOrId instanceof String) {
            return (String) strOrId;
        } else if (strOrId instanceof CharSequence) {
            Log.assert_("wrong function, use fromCharSeqOrId()");
            return "er";
        } else if (strOrId instanceof Integer) {
            int strRes = (Integer) strOrId;
            return (strRes == 0) ? "" : context.getString(strRes);
        } else {
            String type = strOrId.getClass().getSimpleName();
            Log.assert_("invalid type " + strOrId + " " + type);
            return "er";
        }
    }

    public static String getSizeString(long size, String nullSize) {
        // Zero or negative sizes return the caller's placeholder, which also keeps log10 away from
        // non-positive input.
        if (size <= 0) {
            return nullSize;
        } else {
            // For 1536 bytes, log10 is about 3.186 and dividing by about 3.010 gives 1.058,
            // truncated to 1, so 1536/1024 = 1.5 is rounded half-even to "2 kB"; 1000 bytes gives
            // 0 groups and "1,000 B".
            int digitGroups = (int) (Math.log10(size) / LOG_10_1024);
            synchronized (DF2) {
                return DF2.format(size / Math.pow(1024, digitGroups)) + " " + SIZE_UNITS[digitGroups];
            }
        }
    }

    /**
     * Each byte is masked to 0..255 so negative bytes print as two digits, e.g. -1 gives 0xff;
     * every entry, the last included, is followed by a comma.
     */
    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for(byte b: bytes) {
            sb.append(String.format("0x%02x", b & 0xff));
            sb.append(",");
        }
        String result = sb.toString().trim();
        return result;
    }

    public static String logLevel(int logLevel) {
        switch (logLevel) {
        case Log.VERBOSE:
            return "VERBOSE";
        case Log.DEBUG:
            return "DEBUG";
        case Log.INFO:
            return "INFO";
        case Log.WARN:
            return "WARN";
        case Log.ERROR:
            return "ERROR";
        default:
            return "UNKNOWN_" + logLevel;
        }
    }

    /**
     * Arrays get explicit handling because their own toString shows only type and hash; other
     * array types such as int[] fall through to toString.
     */
    public static String obj(Object obj) {
        if (obj instanceof byte[]) {
            return Arrays.toString((byte[]) obj);
        } else if (obj instanceof double[]) {
            return Arrays.toString((double[]) obj);
        } else if (obj instanceof Object[]) {
            return Arrays.toString((Object[]) obj);
        } else if (obj != null) {
            return obj.toString();
        } else {
            return "null";
        }
    }

    public static String ok(boolean ok) {
        return ok ? "OK" : "FAILED";
    }

    /**
     * Shows at most the first five bytes as uppercase hex, negatives wrapped to 00..FF, then the
     * total length for longer arrays, e.g. seven bytes gives "[01 02 03 04 05 +7]".
     */
    public static String toSmallString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }

        switch (bytes.length) {
        case 0:
            return "[]";
        case 1:
            return String.format("[%02X]", bytes[0]);
        case 2:
            return String.format("[%02X %02X]", bytes[0], bytes[1]);
        case 3:
            return String.format("[%02X %02X %02X]", bytes[0], bytes[1], bytes[2]);
        case 4:
            return String.format("[%02X %02X %02X %02X]", bytes[0], bytes[1], bytes[2], bytes[3]);
        case 5:
            return String.format("[%02X %02X %02X %02X %02X]", bytes[0], bytes[1], bytes[2], bytes[3], bytes[4]);
        default:
            return String.format(LocaleUtils.US, "[%02X %02X %02X %02X %02X +%d]", bytes[0], bytes[1], bytes[2], bytes[3], bytes[4],
                    bytes.length);
        }
    }

    public static String trimMemoryLevel(int trim) {
        switch (trim) {
        case TRIM_MEMORY_RUNNING_MODERATE:
            return "RUNNING_MODERATE";
        case TRIM_MEMORY_RUNNING_LOW:
            return "RUNNING_LOW";
        case TRIM_MEMORY_RUNNING_CRITICAL:
            return "RUNNING_CRITICAL";
        case TRIM_MEMORY_UI_HIDDEN:
            return "UI_HIDDEN";
        case TRIM_MEMORY_BACKGROUND:
            return "BACKGROUND";
        case TRIM_MEMORY_MODERATE:
            return "MODERATE";
        case TRIM_MEMORY_COMPLETE:
            return "COMPLETE";
        default:
            return "UNKNOWN_" + trim;
            
        }
    }
}
