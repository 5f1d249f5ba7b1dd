package unnamed;

import android.app.AlertDialog;

/**
 * An AlertDialog built once through builder and shown by the subclass, in the app's colours;
 * alertDialog is the one last shown.
 */
public abstract class DialogBase {
    public AlertDialog.Builder builder;
    public AlertDialog alertDialog;
    public int actionBarColor;
    public int accentColor;
    public String subject;

    /** Closes the dialog if it was shown. */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
