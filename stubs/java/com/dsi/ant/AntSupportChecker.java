package com.dsi.ant;

import android.content.Context;
import android.content.pm.PackageManager;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class AntSupportChecker {

    private AntSupportChecker() {}

    /** Whether the device has a built-in ANT radio: read from the platform's system features. */
    public static boolean hasAntFeature(Context context) {
        return context.getPackageManager().hasSystemFeature("com.dsi.ant.antradio_library");
    }

    /** Whether an ANT USB adapter service is installed. */
    public static boolean hasAntAddOn(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.dsi.ant.usbservice", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
