/*
 * Keeps the application context of the context it is given. The precondition checks reject a null
 * context, and also a context whose getApplicationContext returns null.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context.
 */
public final class AppContextHolder {
    /** A non-null Application Context */
    public final Context appContext;

    public AppContextHolder(final Context context) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
        final Context applicationContext = context.getApplicationContext();
        com.google.android.gms.common.internal.Preconditions.checkNotNull(applicationContext);
        appContext = applicationContext;
    }
}
