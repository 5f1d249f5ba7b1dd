/*
 * Handles the buttons of the report dialog stored in RatingPromptHelper.ratingPrompt. A close, or
 * an action once the dialog's state is SENT, dismisses it. Any other action sends an issue report
 * built from the dialog's texts, the user session, application parameters, profile equipment and
 * device details. Cancel does nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.jalrilia.api.helper.JalriliaApi;

public final class FeedbackReporter implements DialogListener {

    public final Context context;

    public FeedbackReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onAction() {
        // A missing dialog throws an UninitializedPropertyAccessException naming reportFeedback.
        ReportAppDialog current = RatingPromptHelper.ratingPrompt;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
            throw null;
        } else if (current.state == ReportAppDialog.ReportState.SENT) {
            ReportAppDialog sentFeedback = RatingPromptHelper.ratingPrompt;
            if (sentFeedback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
                throw null;
            } else {
                sentFeedback.dismiss();
            }
        } else {
            Context context = this.context;
            // The dialog is read again here; a null value skips the report silently.
            ReportAppDialog feedbackData = RatingPromptHelper.ratingPrompt;
            if (feedbackData != null) {
                String emailText = feedbackData.emailText;
                String subjectText = feedbackData.subjectText;
                String messageText = feedbackData.messageText;
                UserSession user = UserSession.getInstance();
                ApplicationParams applicationParams = ApplicationParams.getInstance();
                ProfileManager profileManager = ProfileManager.getInstance();
                // An email address and a message are required; the subject may be null. If either
                // required text is missing, only a short toast is shown.
                if (emailText != null && messageText != null) {
                    IssueReportTask task = new IssueReportTask(new FeedbackStatusReporter());
                    Intrinsics.checkNotNullExpressionValue(user, "user");
                    // Every request field is set before buildRequest, buildObserver and execute
                    // run, in that order.
                    task.setUserAccessToken(user.userAccessToken);
                    task.setUserName(user.username);
                    task.setUserMail(emailText);
                    task.setTitle(subjectText);
                    task.setPlatform("1");
                    Intrinsics.checkNotNullExpressionValue(applicationParams, "applicationParams");
                    task.setFeature(applicationParams.jalriliaFeatureName);
                    task.setVersion(JalriliaApi.getInstance().appVersion);
                    // The device id is the Settings.Secure ANDROID_ID of this device.
                    task.setDeviceId(Settings.Secure.getString(context.getContentResolver(), "android_id"));
                    task.setDeviceModel(Build.MODEL);
                    Intrinsics.checkNotNullExpressionValue(profileManager, "profileManager");
                    task.setPrimaryEquipment(profileManager.getPrimaryTypeName());
                    task.setAdditionalSensors(profileManager.getAdditionalNames());
                    task.setUserComment(messageText);
                    task.buildRequest();
                    task.buildObserver();
                    task.execute();
                } else {
                    Toast.makeText(context, "Failed to send feedback", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void onClose() {
        ReportAppDialog current = RatingPromptHelper.ratingPrompt;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
            throw null;
        } else {
            current.dismiss();
        }
    }
}
