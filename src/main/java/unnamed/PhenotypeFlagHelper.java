/*
 * Decides whether a flag content URI can be used, and caches that answer for the process. The
 * authority must match the one supported string. The provider for it must belong to the
 * com.google.android.gms package, and that package must carry a system-app flag. Double-checked
 * locking on LOCK means the package manager is queried at most once per process.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;

public final class PhenotypeFlagHelper {
    public static final Object LOCK = new Object();
    public static volatile OptionalValue<Boolean> cachedValue = (OptionalValue<Boolean>) (OptionalValue) AbsentValue.INSTANCE;

    public static boolean isPhenotypeFlagEnabled(Context context, Uri uri) {
        String authority = uri.getAuthority();
        boolean z = true;
        // A wrong authority, including null, returns false without caching, so later calls with
        // the right authority are still checked.
        if (!"com.google.android.gms.phenotype".equals(authority)) {
            String str = "PhenotypeClientHelper";
            Log.e(str, new StringBuilder(String.valueOf(authority).length() + 91).append(authority).append(" is an unsupported authority. Only com.google.android.gms.phenotype authority is supported.").toString());
            return false;
        } else if (cachedValue.isPresent()) {
            return ((Boolean) cachedValue.get()).booleanValue();
        } else {
            synchronized (LOCK) {
                if (cachedValue.isPresent()) {
                    return ((Boolean) cachedValue.get()).booleanValue();
                }
                boolean z2;
                // Code running inside that package counts as owning the provider without a lookup.
                if ("com.google.android.gms".equals(context.getPackageName())) {
                    z2 = true;
                } else {
                    authority = "com.google.android.gms.phenotype";
                    PackageManager packageManager = context.getPackageManager();
                    ProviderInfo resolveContentProvider = packageManager.resolveContentProvider(authority, 0);
                    // The provider counts only if it resolves and its owning package name matches
                    // exactly.
                    z2 = (resolveContentProvider == null || !"com.google.android.gms".equals(resolveContentProvider.packageName)) ? false : true;
                }
                if (z2) {
                    boolean z3 = false;
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        int i = packageManager.getApplicationInfo("com.google.android.gms", 0).flags;
                        // Mask 129 is FLAG_SYSTEM (1) | FLAG_UPDATED_SYSTEM_APP (128), so either
                        // bit is enough. A missing package throws, which leaves z3 false.
                        if ((i & 129) != 0) {
                            z3 = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if (!z3) {
                        z = false;
                    }
                } else {
                    z = false;
                }
                // The cached answer, false included, holds for the rest of the process.
                cachedValue = OptionalValue.of(Boolean.valueOf(z));
                return ((Boolean) cachedValue.get()).booleanValue();
            }
        }
    }
}
