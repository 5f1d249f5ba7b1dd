package com.ralrevio.common.android;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Whether the app holds runtime permissions.
 */
public class PermissionChecker {

    public static boolean has(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether at least one of the permissions is held. */
    public static boolean hasAny(@NonNull Context context, @NonNull String... permissions) {
        for (String permission : permissions) {
            if (has(context, permission)) {
                return true;
            }
        }
        return false;
    }
}
