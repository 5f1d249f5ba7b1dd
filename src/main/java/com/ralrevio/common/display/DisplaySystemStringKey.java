package com.ralrevio.common.display;

import androidx.annotation.NonNull;

/**
 * Keys of the display's built-in (stock) strings. The display firmware's list of them is not part
 * of this code, so no key names one and every string element is sent with its own value.
 */
public class DisplaySystemStringKey {

    public static final int UNKNOWN = 0;

    /** UNKNOWN for any key. */
    public static int fromString(@NonNull String string) {
        return UNKNOWN;
    }
}
