package unnamed;

import android.app.Activity;

/**
 * Shows the drawer main screen's simple messages.
 */
public class DialogHelper {
    public final Activity activity;
    public final EmptyDialogListener listener;

    public DialogHelper(Activity activity, EmptyDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
