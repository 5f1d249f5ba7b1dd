/*
 * Receives the result of sending feedback and moves the open issue dialog to DONE on success or
 * ERROR on failure. reportIssueDialog takes precedence over issueDialog, and when both are null
 * nothing happens.
 */
package com.jalrilia.trainingapps.helper;

import unnamed.FeedbackSender;
import unnamed.IssueDialog;

final class ReportIssueCallback
    implements FeedbackSender.Listener
{
	final MainActivity activity;

    ReportIssueCallback(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onSent()
    {
        // Only one dialog is updated, even if both are set.
        if (activity.reportIssueDialog != null)
        {
            activity.reportIssueDialog.setStep(IssueDialog.Step.DONE);
        } else
        if (activity.issueDialog != null)
        {
            activity.issueDialog.setStep(IssueDialog.Step.DONE);
            return;
        }
    }

    @Override
    public final void onFailed()
    {
        if (activity.reportIssueDialog != null)
        {
            activity.reportIssueDialog.setStep(IssueDialog.Step.ERROR);
        } else
        if (activity.issueDialog != null)
        {
            activity.issueDialog.setStep(IssueDialog.Step.ERROR);
            return;
        }
    }
}
