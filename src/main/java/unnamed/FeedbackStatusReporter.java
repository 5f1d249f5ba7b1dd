/*
 * Passes the result of sending feedback to the shared rating prompt dialog, setting it to SENT on
 * success or ERROR on failure. Both callbacks read RatingPromptHelper.ratingPrompt and throw if it
 * has not been set, so the dialog must be assigned before a result arrives.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receiving status from sending feedback
 */
public final class FeedbackStatusReporter implements FeedbackCallback {
    @Override
    public void onSuccess() {
        ReportAppDialog reportFeedback = RatingPromptHelper.ratingPrompt;
        if (reportFeedback != null) {
            reportFeedback.setState(ReportAppDialog.ReportState.SENT);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
            throw null;
        }
    }

    @Override
    public void onFailure() {
        ReportAppDialog reportFeedback = RatingPromptHelper.ratingPrompt;
        if (reportFeedback != null) {
            reportFeedback.setState(ReportAppDialog.ReportState.ERROR);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
            throw null;
        }
    }
}
