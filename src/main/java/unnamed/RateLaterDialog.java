package unnamed;

import android.content.Context;

import unnamed.drawer.CallbackDialog;

/**
 * Asks whether the user likes the app: yes leads to the rate dialog, no to the report dialog.
 */
public class RateLaterDialog extends CallbackDialog {

    public RateLaterDialog(Context context, DialogCallback callback) {
        super(context, callback, R.string.rate_later_title, R.string.rate_later_message, R.string.rate_app_yes, 0, R.string.rate_later_no);
    }
}
