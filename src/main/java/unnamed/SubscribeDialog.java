package unnamed;

import android.content.Context;

import unnamed.drawer.CallbackDialog;

/**
 * Offers to open the subscription page of the web site.
 */
public class SubscribeDialog extends CallbackDialog {

    public SubscribeDialog(Context context, DialogCallback callback) {
        super(context, callback, R.string.subscribe_dialog_title, R.string.subscribe_dialog_message, R.string.subscribe_dialog_open, 0, android.R.string.cancel);
    }
}
