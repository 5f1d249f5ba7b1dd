package unnamed;

import android.app.Activity;

/**
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt here): the log-in screen's Google
 * button. Every sign-in ends as one the user cancelled.
 */
public final class GoogleLogin {

    private GoogleLogin() {
    }

    public static void signIn(Activity activity, CancelListener listener) {
        listener.onCanceled();
    }
}
