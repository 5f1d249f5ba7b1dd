package unnamed;

import android.content.Context;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import java.util.List;

/**
 * The trainings kept on the device (JalriliaDatabase's V1 tables) as the drawer main screen
 * manages them: how many are not sent yet, their sending state to the partner account, and a
 * dump into the debug log.
 */
public class TrainingLogManager {
    private static TrainingLogManager instance;
    public TrainingSessionDao activityDao;
    public ActivityEntityDao sessionDao;
    public SessionDataEntityDao sessionDataDao;
    public PartnerAccountManager partnerAccountManager = PartnerAccountManager.getInstance();

    public static TrainingLogManager getInstance() {
        if (instance == null) {
            instance = new TrainingLogManager();
        }
        return instance;
    }

    /** Opens the database once. */
    public boolean open(Context context) {
        if (activityDao == null) {
            JalriliaDatabase database = JalriliaDatabase.getInstance(context);
            activityDao = database.activityDao();
            sessionDao = database.sessionDao();
            sessionDataDao = database.sessionDataDao();
        }
        return true;
    }

    public int countUnsynced(Context context) {
        return open(context) ? sessionDao.countUnsent() : 0;
    }

    public void saveActivity(Context context, TrainingSession session) {
        if (open(context)) {
            activityDao.updateSyncStatus(session);
        }
    }

    public void saveSessionData(Context context, SessionData data) {
        if (open(context)) {
            sessionDataDao.update(data);
        }
    }

    public void dumpToLog(Context context) {
        if (!open(context)) {
            return;
        }
        List<TrainingSession> activities = activityDao.getAll();
        LogFileManager log = LogFileManager.getInstance();
        for (TrainingSession session : activities) {
            log.log(session.toString());
        }
        log.log("Total activities: " + activities.size());
    }
}
