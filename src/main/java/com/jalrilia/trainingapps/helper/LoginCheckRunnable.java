/*
 * Runnable that refreshes the partner session with the current access token. On success it closes
 * any progress dialog, logs in with the app token and resets the retry count. On failure it clears
 * skipPlaybackSync and signs out.
 */
package com.jalrilia.trainingapps.helper;

final class LoginCheckRunnable implements Runnable {
    final MainActivity activity;

    LoginCheckRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void run() {
        if (activity.partnerAccountManager.refreshSession(activity.partnerAccountManager.accessToken)) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                // Cleared so later code does not dismiss the same dialog twice.
                activity.progressDialog = null;
            }
            activity.userManager.loginWithToken(activity.partnerAccountManager.appToken, false);
            activity.swarmManager.retryCount = 0;
        } else {
            activity.skipPlaybackSync = false;
            activity.signOut();
        }
    }
}
