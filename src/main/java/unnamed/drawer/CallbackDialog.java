package unnamed.drawer;

import android.app.AlertDialog;
import android.content.Context;

import unnamed.DialogCallback;

/**
 * A dialog of the drawer main screen that asks one question and tells its callback which
 * button the user pressed (0 for a button it doesn't have).
 */
public class CallbackDialog {
    private final AlertDialog dialog;

    public CallbackDialog(Context context, final DialogCallback callback, int title, int message, int positive,
            int neutral, int negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, (d, which) -> callback.onPositive())
                .setNegativeButton(negative, (d, which) -> callback.onNegative());
        if (neutral != 0) {
            builder.setNeutralButton(neutral, (d, which) -> callback.onNeutral());
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
