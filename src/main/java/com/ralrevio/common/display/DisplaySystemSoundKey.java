/*
 * Defines integer codes for the display's built-in system sounds, with UNKNOWN as 0, and converts
 * them to and from their names. fromString matches names case-insensitively after trimming and
 * falls back to UNKNOWN.
 */
package com.ralrevio.common.display;

import androidx.annotation.IntDef;

import com.ralrevio.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Keys of the display's built-in system sounds.
 */
public class DisplaySystemSoundKey {

    public static final int UNKNOWN = 0;

    public static final int systemSoundPowerOn = 1;
    public static final int systemSoundPowerOff = 2;
    public static final int systemSoundButton = 3;
    public static final int systemSoundNotApplicable = 4;
    public static final int systemSoundAlertDefault = 5;

    /**
     * UNKNOWN is listed last, so fromString tries the real keys first.
     */
    public static final int[] VALUES = {systemSoundPowerOn, systemSoundPowerOff, systemSoundButton,
            systemSoundNotApplicable, systemSoundAlertDefault, UNKNOWN};

    /**
     * Example: " SYSTEMSOUNDBUTTON " lowercases and trims to match systemSoundButton and returns
     * 3. A null argument throws a NullPointerException from toLowerCase.
     */
    public static int fromString(String string) {
        for (int val : VALUES) {
            if (toString(val).toLowerCase(Locale.US).trim().equals(string.toLowerCase(Locale.US).trim()))
                return val;
        }
        return UNKNOWN;
    }

    /**
     * Codes outside 0 to 5 are reported to Logger.assert_ and yield an empty string.
     */
    public static String toString(@DisplaySystemSoundKeyEnum int v) {
        switch (v) {
            case UNKNOWN:
                return "UNKNOWN";
            case systemSoundAlertDefault:
                return "systemSoundAlertDefault";
            case systemSoundButton:
                return "systemSoundButton";
            case systemSoundNotApplicable:
                return "systemSoundNotApplicable";
            case systemSoundPowerOff:
                return "systemSoundPowerOff";
            case systemSoundPowerOn:
                return "systemSoundPowerOn";
            default:
                Logger.assert_(v);
                return "";
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {systemSoundAlertDefault, systemSoundButton, systemSoundNotApplicable,
            systemSoundPowerOff, systemSoundPowerOn, UNKNOWN})
    public @interface DisplaySystemSoundKeyEnum {
    }
}
