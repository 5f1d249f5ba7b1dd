package unnamed

/** The outcome of an IssueReportTask. */
interface FeedbackCallback {
    fun onSuccess()

    fun onFailure()
}

/** Moves the report dialog on once the report is sent (SENT) or has failed (ERROR, which offers a retry). */
class ReportCallback(private val dialog: ReportAppDialog?) : FeedbackCallback {
    override fun onSuccess() {
        dialog?.setState(ReportAppDialog.ReportState.SENT)
    }

    override fun onFailure() {
        dialog?.setState(ReportAppDialog.ReportState.ERROR)
    }
}
