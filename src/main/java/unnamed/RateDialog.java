package unnamed;

import android.content.Context;

import unnamed.drawer.CallbackDialog;

/**
 * Asks the user to rate the app in the store (yes, later, no).
 */
public class RateDialog extends CallbackDialog {

    public RateDialog(Context context, DialogCallback callback) {
        super(context, callback, R.string.rate_app_title, R.string.rate_app_message, R.string.rate_app_yes, R.string.rate_app_later, R.string.rate_app_no);
    }
}
