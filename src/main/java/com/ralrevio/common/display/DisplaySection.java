/*
 * Defines integer codes 0 to 4 for the display sections PAGES, SOUNDS, STRINGS, BUTTONS and
 * BITMAPS. It also provides a lint-only annotation that limits parameters to these codes and a
 * toString that gives readable names.
 */
package com.ralrevio.common.display;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.ralrevio.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DisplaySection {

    public static final int PAGES = 0;
    public static final int SOUNDS = 1;
    public static final int STRINGS = 2;
    public static final int BUTTONS = 3;
    public static final int BITMAPS = 4;

    /**
     * An unlisted code is reported to Logger.assert_ and still gets a name; for example, 7 becomes
     * "UNKNOWN_7".
     */
    @NonNull
    public static String toString(@DisplaySectionEnum int section) {
        switch (section) {
            case PAGES:
                return "PAGES";
            case SOUNDS:
                return "SOUNDS";
            case STRINGS:
                return "STRINGS";
            case BUTTONS:
                return "BUTTONS";
            case BITMAPS:
                return "BITMAPS";
            default:
                Logger.assert_(section);
                return "UNKNOWN_" + section;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {PAGES, SOUNDS, STRINGS, BUTTONS, BITMAPS})
    public @interface DisplaySectionEnum {
    }
}
