package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * The report issue dialog: a category, a subject and a message, sent by the main screen
 * (DialogCallback.onPositive) once the user's support token is known; then it says the report is
 * sent (Step.DONE) or that it failed (Step.ERROR).
 */
public class IssueDialog {
    public enum Step {
        EDIT, DONE, ERROR
    }

    private final AlertDialog dialog;
    private final Spinner categoryField;
    private final EditText messageField;
    public final EditText subjectField;
    public Step step = Step.EDIT;
    public String token;
    public String category;
    public String subject;
    public String message;

    public IssueDialog(Context context, final DialogCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_issue, null);
        categoryField = view.findViewById(R.id.issueCategory);
        subjectField = view.findViewById(R.id.issueSubject);
        messageField = view.findViewById(R.id.issueMessage);
        dialog = new AlertDialog.Builder(context).setTitle(R.string.dialog_report_issue_subject).setView(view)
                .setPositiveButton(R.string.send, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onNegative()).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            category = categoryField.getSelectedItem() != null ? categoryField.getSelectedItem().toString() : null;
            if (subject == null || subjectField.isEnabled()) {
                subject = subjectField.getText().toString();
            }
            message = messageField.getText().toString();
            callback.onPositive();
        }));
    }

    /** Tells the user the report is sent (the send button then closes the dialog) or failed. */
    public void setStep(Step step) {
        this.step = step;
        dialog.setTitle(step == Step.DONE ? R.string.issue_sent : step == Step.ERROR ? R.string.issue_failed
                : R.string.dialog_report_issue_subject);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
