/*
 * Maps font codes to "SystemNN" names and back. The codes are not contiguous: they run 0–7 and
 * 19–28, plus INVALID at 255. The static block fills STRINGS from the values array, keyed by
 * upper-cased name, so fromString matches names without regard to case. If no name matches,
 * fromString accepts a decimal code and otherwise falls back to INVALID. getHeight reads the
 * number back out of a font name.
 */
package com.ralrevio.common.display;

import com.ralrevio.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DisplayFont {
    
    public static final int SYSTEM10    =  0;
    public static final int SYSTEM19    =  1;
    public static final int SYSTEM26    =  2;
    public static final int SYSTEM33    =  3;
    public static final int SYSTEM48    =  4;
    public static final int SYSTEM12    =  5;
    public static final int SYSTEM14    =  6;
    public static final int SYSTEM16    =  7;
    public static final int SYSTEM18    = 19;
    public static final int SYSTEM24    = 20;
    public static final int SYSTEM30    = 21;
    public static final int SYSTEM36    = 22;
    public static final int SYSTEM42    = 23;
    public static final int SYSTEM52    = 24;
    public static final int SYSTEM62    = 25;
    public static final int SYSTEM76    = 26;
    public static final int SYSTEM94    = 27;
    public static final int SYSTEM39    = 28;
    public static final int INVALID     = 255;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayFontEnum {}

    public static final Logger L = new Logger("DisplayFont");

    /**
     * Keys are upper-cased names and values are font codes. INVALID is stored under the empty
     * string because getString returns "" for it.
     */
    public static final Map<String, Integer> STRINGS = new HashMap<>();

    /**
     * Ordered as INVALID followed by ascending point size, not by code. Every entry needs a case
     * in getString, otherwise Logger.assert_ runs during class initialisation.
     */
    public static int[] values =
            new int[] {
                    INVALID,
                    SYSTEM10,
                    SYSTEM12,
                    SYSTEM14,
                    SYSTEM16,
                    SYSTEM18,
                    SYSTEM19,
                    SYSTEM24,
                    SYSTEM26,
                    SYSTEM30,
                    SYSTEM33,
                    SYSTEM36,
                    SYSTEM39,
                    SYSTEM42,
                    SYSTEM48,
                    SYSTEM52,
                    SYSTEM62,
                    SYSTEM76,
                    SYSTEM94,
            };

    static {
        for (int value : values) {
            STRINGS.put(getString(value).toUpperCase(Locale.US), value);
        }
    }

    /**
     * "SYSTEM" is removed from the upper-cased name and the remainder parsed, so "System24" gives
     * 24; an empty name throws NumberFormatException.
     */
    public int getHeight(String fontName) {
        fontName = fontName.toUpperCase(Locale.US);
        fontName = fontName.replace("SYSTEM", "");
        return Integer.parseInt(fontName);
    }

    public static String getString(int value) {
        switch (value) {
            case SYSTEM10    : return "System10";
            case SYSTEM12    : return "System12";
            case SYSTEM14    : return "System14";
            case SYSTEM16    : return "System16";
            case SYSTEM18    : return "System18";
            case SYSTEM19    : return "System19";
            case SYSTEM24    : return "System24";
            case SYSTEM26    : return "System26";
            case SYSTEM30    : return "System30";
            case SYSTEM33    : return "System33";
            case SYSTEM36    : return "System36";
            case SYSTEM39    : return "System39";
            case SYSTEM42    : return "System42";
            case SYSTEM48    : return "System48";
            case SYSTEM52    : return "System52";
            case SYSTEM62    : return "System62";
            case SYSTEM76    : return "System76";
            case SYSTEM94    : return "System94";
            case INVALID     : return "";
        }
        // Codes missing from the switch reach the assertion and then return the same empty string
        // as INVALID.
        Logger.assert_(value);
        return "";
    }

    public static int fromString(String stringVal) {
        // A numeric string is accepted without checking that it is a known code, so "99" returns
        // 99.
        Integer value = STRINGS.get(stringVal.toUpperCase(Locale.US));
        if (value == null) {
            try {
                value = Integer.parseInt(stringVal);
            } catch (Exception e) {
                L.e("fromString unrecognized font string", stringVal);
                value = INVALID;
            }
        }
        return value;
    }
}
