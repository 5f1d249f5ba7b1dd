package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's analytics: its events go to the tracker (Firebase Analytics). */
public final class AnalyticsManager {
    private static AnalyticsManager instance;

    public final FirebaseAnalytics tracker;

    private AnalyticsManager(Context context) {
        tracker = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context.getApplicationContext());
        }
        return instance;
    }

    // the drawer main screen reports when it is shown and left
    public void reportActivityStart(android.app.Activity activity) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("screen_name", activity.getClass().getSimpleName());
        tracker.logEvent("screen_view", params);
    }

    public void reportActivityStop() {
        tracker.logEvent("screen_leave", new android.os.Bundle());
    }
}
