package com.ralrevio.common.display;

import androidx.annotation.NonNull;

/**
 * The property of an element that an update changes, as sent to the display.
 */
public class DisplayUpdateType {

    public static final int VALUE = 0;
    public static final int FRAME = 1;
    public static final int VISIBILITY = 9;

    @NonNull
    public static String toString(int updateType) {
        switch (updateType) {
            case VALUE:
                return "VALUE";
            case FRAME:
                return "FRAME";
            case VISIBILITY:
                return "VISIBILITY";
            default:
                return "UNKNOWN_" + updateType;
        }
    }
}
