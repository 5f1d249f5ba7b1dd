package unnamed;

import android.content.Context;

/**
 * Holds the application context.
 */
public final class AppContextHolder {
    /** A non-null Application Context */
    public final Context appContext;

    /**
     * Keeps the application context, not the one passed in, and fails at once if either is null.
     */
    public AppContextHolder(final Context context) {
        ArgChecks.checkNotNull(context);
        final Context applicationContext = context.getApplicationContext();
        ArgChecks.checkNotNull(applicationContext);
        appContext = applicationContext;
    }
}
