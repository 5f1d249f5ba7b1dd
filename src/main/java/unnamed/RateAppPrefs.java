/*
 * A singleton whose init() must run first: it binds the default preferences and adds one to
 * rateAppLaunchCount, so calling it once per launch keeps the count. Before init, getLaunchCount
 * returns 0 and saveRateCount does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts the app's launches for the rate dialog, and the launch count when it was last shown.
 */
public class RateAppPrefs {
    private static RateAppPrefs instance;
    public SharedPreferences preferences;

    public static RateAppPrefs getInstance() {
        if (instance == null) {
            instance = new RateAppPrefs();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // For example, a stored 4 becomes 5; on the first launch the default 0 becomes 1.
        preferences.edit().putInt("rateAppLaunchCount", getLaunchCount() + 1).apply();
    }

    public int getLaunchCount() {
        return preferences == null ? 0 : preferences.getInt("rateAppLaunchCount", 0);
    }

    public void saveRateCount() {
        if (preferences != null) {
            preferences.edit().putInt("rateAppCountAtLastRate", getLaunchCount()).apply();
        }
    }
}
