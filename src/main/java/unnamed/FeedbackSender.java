/*
 * Gathers the report fields in public fields, then hands them to an IssueReportTask. Calls must
 * run in order: set the fields, then prepare() builds the task and copies them in, sign() builds
 * its request and observer, and execute() runs it. sign() or execute() before prepare() meets a
 * null task.
 */
package unnamed;

/**
 * Sends a report or feedback of the user, with the app's and the device's details: the drawer
 * main screen's form of IssueReportTask (report/issue), which does the sending.
 */
public class FeedbackSender {
    private final Listener listener;
    public String accessToken;
    public String userName;
    public String category;
    public String subject;
    public String source;
    public String featureName;
    public String appVersion;
    public String deviceId;
    public String deviceModel;
    public String profileSummary;
    public String equipments;
    public String message;
    private IssueReportTask task;

    public interface Listener {
        void onSent();

        void onFailed();
    }

    public FeedbackSender(Listener listener) {
        this.listener = listener;
    }

    public FeedbackSender prepare() {
        // The task's outcome is passed straight to the listener: success to onSent, failure to
        // onFailed.
        task = new IssueReportTask(new FeedbackCallback() {
            @Override
            public void onSuccess() {
                listener.onSent();
            }

            @Override
            public void onFailure() {
                listener.onFailed();
            }
        });
        task.setUserAccessToken(accessToken);
        task.setUserName(userName);
        // Category and subject are joined, so "Bug" and "Crash" give "Bug: Crash".
        task.setTitle(category + ": " + subject);
        task.setPlatform(source);
        task.setFeature(featureName);
        task.setVersion(appVersion);
        task.setDeviceId(deviceId);
        task.setDeviceModel(deviceModel);
        // equipments goes in as the primary equipment and profileSummary as the additional
        // sensors.
        task.setPrimaryEquipment(equipments);
        task.setAdditionalSensors(profileSummary);
        task.setUserComment(message);
        return this;
    }

    public FeedbackSender sign() {
        task.buildRequest();
        task.buildObserver();
        return this;
    }

    public void execute() {
        task.execute();
    }
}
