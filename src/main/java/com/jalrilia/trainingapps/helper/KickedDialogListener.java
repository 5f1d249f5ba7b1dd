/*
 * Click listener for the kicked dialog's button that only dismisses the dialog; it also holds the
 * runnable that built it.
 */
package com.jalrilia.trainingapps.helper;

import android.content.DialogInterface;

final class KickedDialogListener implements android.content.DialogInterface.OnClickListener {
    final KickedDialogRunnable owner;

    KickedDialogListener(KickedDialogRunnable r) {
        owner = r;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
