package com.ralrevio.common.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

/**
 * Facts about the running app.
 */
public class AppEnv {

    /** Whether the app is a debuggable build. */
    public static boolean isDebug(@NonNull Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
