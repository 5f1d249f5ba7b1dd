package com.jalrilia.trainingapps.helper;

final class LoginCheckRunnable implements Runnable {
    final MainActivity activity;

    LoginCheckRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void run() {
        if (activity.session.b(activity.session.f)) {
            // Nulled after dismissing so a later pass does not dismiss it again.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            activity.userManager.a(activity.session.g, false);
            activity.swarmManager.d = 0;
        } else {
            // On a failed session check the user is signed out.
            MainActivity.access$12400(activity);
            activity.signOut();
        }
    }
}
