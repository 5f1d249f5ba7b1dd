package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receiving status from sending feedback
 */
public final class FeedbackStatusReporter implements FeedbackCallback {
    @Override
    public void reportSent() {
        // Reads the shared dialog field on every report. If it was never set, an
        // uninitialized-property exception is thrown and no state changes.
        ReportAppDialog reportFeedback = RatingPromptHelper.reportFeedback;
        if (reportFeedback != null) {
            reportFeedback.setState(ReportAppDialog.ReportState.SENT);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
            throw null;
        }
    }

    @Override
    public void reportError() {
        ReportAppDialog reportFeedback = RatingPromptHelper.reportFeedback;
        if (reportFeedback != null) {
            reportFeedback.setState(ReportAppDialog.ReportState.ERROR);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("reportFeedback");
            throw null;
        }
    }
}
