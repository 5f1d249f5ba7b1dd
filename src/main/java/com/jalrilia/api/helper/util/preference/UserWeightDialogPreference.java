package com.jalrilia.api.helper.util.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import java.util.Locale;

import unnamed.RunPaceFormatter;

/**
 * The user's weight ("weightFloat"): kept in kg, shown and edited in the unit the user chose
 * (RunPaceFormatter.distanceUnit; imperial shows lbs).
 */
public class UserWeightDialogPreference extends DialogPreference {

    public UserWeightDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean imperial() {
        return RunPaceFormatter.distanceUnit == RunPaceFormatter.UnitSystem.IMPERIAL;
    }

    public String getDisplayValue() {
        float value = getPersistedFloat(70f);
        return String.valueOf(Math.round(imperial() ? value * 2.204623 : value));
    }

    /** Text that is no number leaves the value as it is. */
    public void setDisplayValue(String text) {
        try {
            float value = Float.parseFloat(text.trim());
            value = imperial() ? (float) (value / 2.204623) : value;
            if (callChangeListener(value)) {
                persistFloat(value);
                onUnitChanged();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** The unit changed (or the value): the summary shows the value in the unit now chosen. */
    public void onUnitChanged() {
        setSummary(String.format(Locale.US, "%s %s", getDisplayValue(), imperial() ? "lbs" : "kg"));
    }

    @Override
    public void onAttached() {
        super.onAttached();
        onUnitChanged();
    }
}
