/*
 * Defines small integer codes for display colours, maps each code to a display name and to an
 * Android colour value, and parses a name back to its code. A static block fills the name lookup
 * table from getString when the class loads, so the table and the names in getString always agree.
 */
package com.ralrevio.common.display;

import android.graphics.Color;

import com.ralrevio.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DisplayColor {

    public static final int BLACK = 0;
    public static final int DARK_GREY = 1;
    public static final int LIGHT_GREY = 2;
    public static final int WHITE = 3;
	public static final int NONE = 4;
    public static final int INVALID = 0xff;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayColorEnum {
    }

    public static int[] VALUES = {BLACK, DARK_GREY, LIGHT_GREY, WHITE, NONE, INVALID};

    /**
     * Keys are the upper-cased names, such as "DARKGRAY" for 1 and "INVALID" for 255, which is why
     * fromString upper-cases its input.
     */
    public static final Map<String, Integer> STRINGS = new HashMap<>();

    static {
        for (@DisplayColorEnum int value : VALUES) {
            STRINGS.put(getString(value).toUpperCase(Locale.US), value);
        }
    }

    public static String getString(@DisplayColorEnum int value) {
        switch (value) {
            case BLACK:
                return "Black";
            case DARK_GREY:
                return "DarkGray";
            case LIGHT_GREY:
                return "LightGray";
            case WHITE:
                return "White";
			case NONE:
                return "None";
            case INVALID:
                return "Invalid";
            default:
                Logger.assert_(value);
                return "Invalid";
        }
    }

    public static int getAndroidColorCode(@DisplayColorEnum int value) {
        switch (value) {
            case BLACK:
                return Color.BLACK;
            case DARK_GREY:
                return Color.DKGRAY;
            case LIGHT_GREY:
                return Color.LTGRAY;
            case WHITE:
                return Color.WHITE;
			// NONE and INVALID both draw as fully transparent. Any unknown code also returns
			// transparent after the assertion call.
			case NONE:
            case INVALID:
                return Color.TRANSPARENT;
            default:
                Logger.assert_(value);
                return Color.TRANSPARENT;
        }
    }

	/**
	 * Lookup ignores case but not spelling: "darkgray" gives 1, while "DarkGrey" or a null name
	 * falls back to defaultColor, which may itself be null.
	 */
	public static Integer fromString(String colorName, Integer defaultColor) {
		Integer color = null;
		if(colorName != null) {
			color = STRINGS.get(colorName.toUpperCase(Locale.US));
		}
		return color != null ? color : defaultColor;
	}
}
