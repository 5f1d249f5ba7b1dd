package unnamed;

/** Writes the user id of the given user info into a crash report. */
public class UserCallback implements ReportController.Listener {

    public final UserInfo userInfo;

    public UserCallback(ReportController controller, UserInfo info) {
        this.userInfo = info;
    }

    @Override
    public void onCrashReport(CrashReport crashData) {
        // Only the user id is written; the other two report values are null.
        ReportWriter.writeReport(crashData, userInfo.userId, null, null);
    }
}
