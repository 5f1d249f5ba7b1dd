package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Small helpers of the older screens: time and number texts, screen units, what is on. */
public final class Utils {

    private Utils() {
    }

    /** Seconds as their hours, minutes and seconds, two digits each. */
    public static List<String> splitTime(long seconds) {
        return Arrays.asList(String.format(Locale.US, "%02d", seconds / 3600),
                String.format(Locale.US, "%02d", seconds / 60 % 60), String.format(Locale.US, "%02d", seconds % 60));
    }

    public static String formatDecimal(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** Seconds as h:mm:ss (mm:ss under an hour), parts joined by the separator. */
    public static String formatDuration(long seconds, String separator) {
        List<String> parts = splitTime(seconds);
        return (seconds >= 3600 ? seconds / 3600 + separator : "") + parts.get(1) + separator + parts.get(2);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Google Cast needs the Cast framework, which this build does not carry. */
    public static boolean isCastSupported() {
        return false;
    }

    /** The user's "disable tracking" preference. */
    public static boolean isTrackingDisabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("disableTracking", false);
    }
}
