package unnamed;

import android.content.SharedPreferences;

/**
 * The filter screen's decimal settings, kept in the preferences as the bits of a double.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static SharedPreferences.Editor putDouble(SharedPreferences.Editor editor, String key, double value) {
        return editor.putLong(key, Double.doubleToRawLongBits(value));
    }

    public static double getDouble(SharedPreferences preferences, String key, double defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }
}
