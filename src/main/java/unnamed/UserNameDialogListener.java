/*
 * Button handler that opens a report dialog backed by a FeedbackReporter, prefilling and locking
 * its email field from the session when an email is known, and records the shown dialog in
 * RatingPromptHelper.ratingPrompt.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;

public final class UserNameDialogListener implements DialogInterface.OnClickListener {

    public final Context context;

    public UserNameDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context ctx = this.context;
        ReportAppDialog rad = new ReportAppDialog(ctx, new FeedbackReporter(ctx));
        UserSession userSession = UserSession.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userSession, "UserSession.getInstance()");
        String userEmail = userSession.getUserEmail();
        // A null or empty email leaves the field as the dialog built it, still editable.
        if (!(userEmail == null || userEmail.length() == 0)) {
            UserSession userSession2 = UserSession.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(userSession2, "UserSession.getInstance()");
            String userEmail2 = userSession2.getUserEmail();
            rad.emailField.setText(userEmail2);
            rad.emailField.setEnabled(false);
        }
        rad.show();
        RatingPromptHelper.ratingPrompt = rad;
    }
}
