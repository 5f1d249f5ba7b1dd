package com.jalrilia.api.helper.util.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The birthday preference: the date format its stored value has (UserPreferences.getAge), and the
 * old preference screen's dialog entry for it.
 */
public class UserDateDialogPreference extends DialogPreference {

    public UserDateDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    }

    public String getDate() {
        return getPersistedString("1991.01.01");
    }

    /** A text that is no date in that format leaves the birthday as it is. */
    public void setDate(String text) {
        try {
            String date = getDateFormat().format(getDateFormat().parse(text.trim()));
            if (callChangeListener(date)) {
                persistString(date);
                setSummary(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        setSummary(getDate());
    }
}
