/*
 * Reads the user's age, sex, height and weight from shared preferences, each with a fixed fallback
 * when the value is missing or unreadable; every method is static and only reads.
 */
package com.jalrilia.trainingapps.helper.preference;

import android.content.SharedPreferences;

import com.jalrilia.api.helper.util.preference.UserDateDialogPreference;

import unnamed.AppUtils;

/**
 * The user's body data as the preferences hold it (age, sex, height, weight), read by the
 * equipment layer (ProfileManager). Moved here from the old preference screen, FragmentPreferences.
 */
public final class UserPreferences {

    public static int getAge(SharedPreferences sharedPreferences) {
        String str;
        int age;
        String string = sharedPreferences.getString("birthday", "1991.01.01");
        // An empty stored birthday falls back to the default date; text of another length than 10
        // goes through the date format first.
        if (string.length() == 0) {
            str = "1991.01.01";
        } else if (string.length() != 10) {
            try {
                str = UserDateDialogPreference.getDateFormat().format(string);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                str = "1991.01.01";
            }
        } else {
            str = string;
        }
        try {
            // Year, month and day come from fixed positions, month made zero-based, so
            // "1991.01.01" passes 1991, 0, 1.
            age = AppUtils.calculateAge(Integer.parseInt(str.substring(0, 4)), Integer.parseInt(str.substring(5, 7)) - 1, Integer.parseInt(str.substring(8, 10)));
        } catch (Exception e) {
            // Any parse or substring failure gives 27.
            age = 27;
        }
        return age;
    }

    public static boolean isMale(SharedPreferences sharedPreferences) {
        // Only the exact value "F" means not male; a missing key or any other value gives true.
        return !sharedPreferences.getString("gender", "male").equals("F");
    }

    public static int getHeight(SharedPreferences sharedPreferences) {
        int i = 180;
        try {
            // The cast drops the fraction, so 180.9f gives 180; a value stored as another type
            // keeps 180.
            i = (int) sharedPreferences.getFloat("heightFloat", 180.0f);
        } catch (ClassCastException e) {
            e.getMessage();
        }
        return i;
    }

    public static int getWeight(SharedPreferences sharedPreferences) {
        int i = 70;
        try {
            // Same as height: truncated, and 70 when stored as another type.
            i = (int) sharedPreferences.getFloat("weightFloat", 70.0f);
        } catch (ClassCastException e) {
            e.getMessage();
        }
        return i;
    }
}
