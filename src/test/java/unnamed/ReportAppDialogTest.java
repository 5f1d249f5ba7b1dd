/*
 * Drives the report dialog through its positive button and checks its state at each click. With
 * missing or invalid fields it stays in USER_INPUT and nothing is sent. A valid report moves it to
 * SENDING and calls the listener's onAction. A ReportCallback built on the dialog then sets ERROR
 * or SENT, and a click in ERROR sends again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The report-an-issue dialog (settings help, feedback after the rating prompt): checks, sending, outcome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportAppDialogTest {
    /**
     * Counts onAction calls, one for each send the dialog starts.
     */
    private int actions;

    @Test
    public void sendsOnlyAValidReportThenFollowsItsOutcome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is given a Material light theme before the dialog is built on it.
        activity.setTheme(android.R.style.Theme_Material_Light);
        ReportAppDialog dialog = new ReportAppDialog(activity, new DialogListener() {
            public void onAction() { actions++; }
            public void onClose() { }
            public void onCancel() { }
        });
        dialog.show();
        // the send button gets its listener once the dialog is shown
        shadowOf(Looper.getMainLooper()).idle();

        // no email, no message: nothing is sent
        dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Empty fields leave the dialog taking input.
        assertEquals(ReportAppDialog.ReportState.USER_INPUT, dialog.state);
        assertEquals(0, actions);

        dialog.emailField.setText("not an email");
        dialog.inputField.setText("The video stops");
        dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A message with an invalid email is still refused.
        assertEquals(0, actions);

        dialog.emailField.setText("rider@example.com");
        dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(ReportAppDialog.ReportState.SENDING, dialog.state);
        assertEquals(1, actions);
        // messageText keeps the text that was sent.
        assertEquals("The video stops", dialog.messageText);

        // The callback changes the dialog's state when a send fails or succeeds.
        ReportCallback outcome = new ReportCallback(dialog);
        outcome.onFailure();
        assertEquals(ReportAppDialog.ReportState.ERROR, dialog.state);
        // a retry sends again, without checking the fields
        dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(2, actions);
        outcome.onSuccess();
        assertEquals(ReportAppDialog.ReportState.SENT, dialog.state);
    }
}
