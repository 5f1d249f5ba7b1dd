package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Facebook SDK's log-in (a sign-in service, not rebuilt here): the log-in
 * screen's Facebook button. Every log-in ends as one the user cancelled.
 */
public final class FacebookLogin {

    private FacebookLogin() {
    }

    public static void logIn(Activity activity, CancelListener listener) {
        listener.onCanceled();
    }
}
