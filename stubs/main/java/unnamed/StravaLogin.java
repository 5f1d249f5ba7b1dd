package unnamed;

import android.app.Activity;

/**
 * Stand-in for Strava's OAuth authorization (a sign-in service, not rebuilt here): the log-in
 * screen's Strava button. Every authorization ends as one the user cancelled.
 */
public final class StravaLogin {

    private StravaLogin() {
    }

    public static void authorize(Activity activity, CancelListener listener) {
        listener.onCanceled();
    }
}
