package unnamed;

import android.content.Context;

import unnamed.drawer.CallbackDialog;

/**
 * Asks the user once whether all goes well, or whether they want to report a problem.
 */
public class FeedbackDialog extends CallbackDialog {

    public FeedbackDialog(Context context, DialogCallback callback) {
        super(context, callback, R.string.feedback_dialog_title, R.string.feedback_dialog_message, R.string.feedback_dialog_ok, 0, R.string.feedback_dialog_report);
    }
}
