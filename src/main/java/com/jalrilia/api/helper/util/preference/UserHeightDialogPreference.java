package com.jalrilia.api.helper.util.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The user's height ("heightFloat"): kept in cm, shown and edited in the unit the user chose
 * (imperial shows in).
 */
public class UserHeightDialogPreference extends UnitDialogPreference {

    public UserHeightDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 180f, 0.393701, "cm", "in");
    }
}
