package com.dsi.ant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class StoreDownloader {

    private StoreDownloader() {}

    public static void getAntRadioService(Context context) {
        open(context, "com.dsi.ant.service.socket");
    }

    public static void getAntUsbService(Context context) {
        open(context, "com.dsi.ant.usbservice");
    }

    /** Opens the app store page of the package. */
    private static void open(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
