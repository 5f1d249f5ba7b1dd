package com.ralrevio.common.display;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * How a string element lines up its text in its frame: the "align" value of the configuration.
 */
public class DisplayAlignment {

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    /** No alignment given. */
    public static final int INVALID = 255;

    public static final int[] VALUES = {LEFT, CENTER, RIGHT, INVALID};

    /** Ignores case and surrounding spaces; anything else gives INVALID. */
    public static int fromString(@NonNull String string) {
        final String s = string.trim().toLowerCase(Locale.US);
        for (int value : VALUES) {
            if (getString(value).equals(s)) {
                return value;
            }
        }
        return INVALID;
    }

    @NonNull
    public static String getString(int value) {
        switch (value) {
            case LEFT:
                return "left";
            case CENTER:
                return "center";
            case RIGHT:
                return "right";
            default:
                return "";
        }
    }
}
