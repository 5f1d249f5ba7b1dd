package me.dm7.barcodescanner.core;

import android.content.Context;

/** Stand-in for dm7 barcodescanner's DisplayUtils (not served). */
public class DisplayUtils {

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
