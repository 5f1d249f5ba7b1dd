package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/** Holds the one result dialog the older player shows at a time. */
public class ResultDialogHelper {
    public static ResultDialogHelper instance;
    public Activity activity;
    public AlertDialog dialog;

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
