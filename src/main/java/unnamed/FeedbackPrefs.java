/*
 * Keeps one lazily made instance whose shouldShow starts true, and writes the "appFeedbackShown"
 * flag to the default shared preferences.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the app asks the user for feedback (once).
 */
public class FeedbackPrefs {
    private static FeedbackPrefs instance;
    public boolean shouldShow = true;

    public static FeedbackPrefs getInstance() {
        if (instance == null) {
            instance = new FeedbackPrefs();
        }
        return instance;
    }

    /**
     * Writes only the preference and leaves shouldShow of the instance as it was.
     */
    public static void markShown(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("appFeedbackShown", true).apply();
    }
}
