package com.jalrilia.trainingapps.helper;

import unnamed.axj;
import unnamed.bkn;

/**
 * Forwards both callbacks to whichever issue dialog exists. reportIssueDialog takes precedence,
 * and if both are null nothing happens.
 */
final class ReportIssueCallback
    implements axj
{
	final MainActivity activity;

    ReportIssueCallback(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void a()
    {
        if (activity.reportIssueDialog != null)
        {
            activity.reportIssueDialog.a(bkn.a.c);
        } else
        if (activity.issueDialog != null)
        {
            activity.issueDialog.a(bkn.a.c);
            return;
        }
    }

    @Override
    public final void b()
    {
        if (activity.reportIssueDialog != null)
        {
            activity.reportIssueDialog.a(bkn.a.d);
        } else
        if (activity.issueDialog != null)
        {
            activity.issueDialog.a(bkn.a.d);
            return;
        }
    }
}
