package com.jalrilia.api.helper.util.preference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The birthday preference: the date format its stored value has (UserPreferences.getAge).
 */
public class UserDateDialogPreference {

    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    }
}
