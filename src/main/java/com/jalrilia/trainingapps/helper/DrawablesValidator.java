package com.jalrilia.trainingapps.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Loads the splash screen's pictures once at launch, so a picture that can't be loaded is told in
 * the log before the screen shows it.
 */
public final class DrawablesValidator {

    private static final int[] SPLASH_DRAWABLES = {R.drawable.splash_trainer, R.drawable.splash_bike,
            R.drawable.splash_rowing, R.drawable.splash_treadmill, R.drawable.splash_elliptical};

    private DrawablesValidator() {
    }

    public static void validate(Context context) {
        for (int id : SPLASH_DRAWABLES) {
            try {
                if (ContextCompat.getDrawable(context, id) == null) {
                    Log.e("DrawablesValidator", "no drawable " + context.getResources().getResourceName(id));
                }
            } catch (Resources.NotFoundException e) {
                Log.e("DrawablesValidator", "drawable not found: " + e.getMessage());
            }
        }
    }
}
