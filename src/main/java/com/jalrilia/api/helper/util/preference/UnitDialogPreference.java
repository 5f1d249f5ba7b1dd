package com.jalrilia.api.helper.util.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import java.util.Locale;

import unnamed.RunPaceFormatter;

/**
 * A body measure of the user's: kept in a metric unit, shown and edited in the unit the user chose
 * (RunPaceFormatter.distanceUnit).
 */
public class UnitDialogPreference extends DialogPreference {
    private final float defaultValue;
    private final double imperialFactor;
    private final String metricUnit;
    private final String imperialUnit;

    UnitDialogPreference(Context context, AttributeSet attrs, float defaultValue, double imperialFactor, String metricUnit, String imperialUnit) {
        super(context, attrs);
        this.defaultValue = defaultValue;
        this.imperialFactor = imperialFactor;
        this.metricUnit = metricUnit;
        this.imperialUnit = imperialUnit;
    }

    private static boolean imperial() {
        return RunPaceFormatter.distanceUnit == RunPaceFormatter.UnitSystem.IMPERIAL;
    }

    public String getDisplayValue() {
        float value = getPersistedFloat(defaultValue);
        return String.valueOf(Math.round(imperial() ? value * imperialFactor : value));
    }

    /** Text that is no number leaves the value as it is. */
    public void setDisplayValue(String text) {
        try {
            float value = Float.parseFloat(text.trim());
            value = imperial() ? (float) (value / imperialFactor) : value;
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
        setSummary(String.format(Locale.US, "%s %s", getDisplayValue(), imperial() ? imperialUnit : metricUnit));
    }

    @Override
    public void onAttached() {
        super.onAttached();
        onUnitChanged();
    }
}
