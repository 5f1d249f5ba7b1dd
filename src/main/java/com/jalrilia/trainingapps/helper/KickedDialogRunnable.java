/*
 * Runnable that shows a cancelable alert telling the user they were kicked, with one button whose
 * listener only dismisses the alert.
 */
package com.jalrilia.trainingapps.helper;

import android.app.AlertDialog;


final class KickedDialogRunnable implements Runnable {
    final MainActivity activity;

    KickedDialogRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void run() {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!activity.isFinishing()) {
            (new AlertDialog.Builder(activity)).setTitle(activity.getResources().getString(R.string.dialog_mp_kicked_title)).setMessage(activity.getResources().getString(R.string.dialog_mp_kicked_not_ready_message)).setCancelable(true).setPositiveButton(0x104000a, new KickedDialogListener(this)).show();
        }
    }
}
