/*
 * Runs on the helper's thread and stamps the current elapsed-realtime value first into the owning
 * tracker's engagement record, then into the helper state.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedTimeSyncTask extends DelayedTask {

    public final ScreenEngagementTracker owner;

    public ElapsedTimeSyncTask(ScreenEngagementTracker screenEngagementTracker, TaskHost taskHost) {
        super(taskHost);
        owner = screenEngagementTracker;
    }

    @Override
    public final void runTask() {
        ScreenEngagementTracker engagementTracker = owner;
        // Each clock check throws a NullPointerException when the app has no clock, before any
        // time is read. Engagement is recorded before the state time.
        engagementTracker.helper.checkThread();
        if (engagementTracker.helper.app.clock == null) {
            throw null;
        }
        engagementTracker.recordEngagement(false, false, SystemClock.elapsedRealtime());
        HelperState helperState = engagementTracker.helper.getState();
        if (engagementTracker.helper.app.clock == null) {
            throw null;
        }
        helperState.recordTime(SystemClock.elapsedRealtime());
    }
}
