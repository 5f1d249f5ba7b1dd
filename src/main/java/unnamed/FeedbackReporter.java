package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

public final class FeedbackReporter implements FeedbackCallback {

    public final Context context;

    public FeedbackReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void sendFeedback() {
        FeedbackData current = FeedbackState.current;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
            throw null;
        } else if (current.state == FeedbackData.SendState.SENT) {
            FeedbackData sentFeedback = FeedbackState.current;
            if (sentFeedback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
                throw null;
            } else {
                sentFeedback.dismiss();
            }
        } else {
            Context context = this.context;
            FeedbackData feedbackData = FeedbackState.current;
            if (feedbackData != null) {
                String emailText = feedbackData.emailText;
                String subjectText = feedbackData.subjectText;
                String messageText = feedbackData.messageText;
                UserSession user = UserSession.getInstance();
                AppParams applicationParams = AppParams.getInstance();
                ProfileManager profileManager = ProfileManager.getInstance();
                if (emailText != null && messageText != null) {
                    IssueReportTask task = new IssueReportTask(new FeedbackHttpClient());
                    Intrinsics.checkNotNullExpressionValue(user, "user");
                    task.userAccessToken = user.accessToken;
                    task.userName = user.username;
                    task.userMail = emailText;
                    task.title = subjectText;
                    task.platform = "1";
                    Intrinsics.checkNotNullExpressionValue(applicationParams, "applicationParams");
                    task.feature = applicationParams.feature;
                    task.version = applicationParams.version;
                    task.deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    task.deviceModel = Build.MODEL;
                    Intrinsics.checkNotNullExpressionValue(profileManager, "profileManager");
                    task.primaryEquipment = profileManager.getPrimaryTypeName();
                    task.additionalSensors = profileManager.getAdditionalNames();
                    task.userComment = messageText;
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
    public void dismissFeedback() {
        FeedbackData current = FeedbackState.current;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
            throw null;
        } else {
            current.dismiss();
        }
    }
}
