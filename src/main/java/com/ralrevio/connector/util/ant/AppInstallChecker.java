/*
 * Package-manager and store helpers keyed by package name, used by AppInstallStatus and
 * ANTChecker; a missing package never throws here but yields null, false or the placeholder
 * version.
 */
package com.ralrevio.connector.util.ant;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

public class AppInstallChecker {

    /**
     * Placeholder returned instead of a versionName when a package is absent.
     */
    public static final String SERVICE_NOT_INSTALLED_VERSION = "<Not Installed>";

    @SuppressWarnings({})
    public static void goToStore(@NonNull Context context, @NonNull String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // Needed because context may not be an Activity, and starting an activity from another
        // context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings({})
    public static boolean isInstalled(@NonNull Context context, @NonNull String pkg) {
        // Checks presence only; a disabled package still counts as installed.
        return getPackageInfo(context, pkg) != null;
    }

    @SuppressWarnings({})
    public static PackageInfo getPackageInfo(@NonNull Context context, @NonNull String packageName) {

        PackageManager pm = context.getPackageManager();

        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * @return the versionName of pkg
     */
    @SuppressWarnings({})
    @NonNull
    public static String getVersion(@NonNull Context context, @NonNull String pkg) {
        PackageInfo pkgInfo = getPackageInfo(context, pkg);
        return pkgInfo != null ? pkgInfo.versionName : SERVICE_NOT_INSTALLED_VERSION;
    }

}
