package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The app runs against the pre-production services (AppUtils.isDebugMode), and the user's
 * language.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDevMode(Context context) {
        return AppUtils.isDebugMode(context);
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }
}
