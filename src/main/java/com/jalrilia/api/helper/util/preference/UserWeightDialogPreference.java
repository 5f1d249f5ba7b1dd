package com.jalrilia.api.helper.util.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The user's weight ("weightFloat"): kept in kg, shown and edited in the unit the user chose
 * (imperial shows lbs).
 */
public class UserWeightDialogPreference extends UnitDialogPreference {

    public UserWeightDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 70f, 2.204623, "kg", "lbs");
    }
}
