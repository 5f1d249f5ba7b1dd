/*
 * Measures how long a screen has been in use and reports it as an "_e" analytics event carrying
 * the duration under "_et". lastEventTime marks the last reported event and lastTickTime the point
 * the next duration is measured from; both start at SystemClock.elapsedRealtime, so times passed
 * in must use that clock. recordEngagement runs on the worker thread after initialization, logs
 * the event when enough time has passed, then restarts a one-hour timer task.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class ScreenEngagementTracker {
    public long lastTickTime;
    public long lastEventTime;
    public final DelayedTask timer;
    public final ActivityResumeOwner helper;

    public ScreenEngagementTracker(final ActivityResumeOwner helper) {
        this.helper = helper;
        this.timer = new ElapsedTimeSyncTask(this, helper.runtime);
        ((DeviceClock)helper.runtime.clock).getClass();
        final long now = SystemClock.elapsedRealtime();
        this.lastEventTime = now;
        this.lastTickTime = now;
    }

    public final boolean recordEngagement(final boolean force, final boolean finishing, final long lastEventTime) {
        this.helper.checkOnWorkerThread();
        this.helper.checkInitialized();
        // The last-engagement preference gets wall-clock time unless both flags are on while
        // runtime.isEnabled() is false.
        if (!SessionFlag.isEnabled() || !this.helper.runtime.config.isFlagEnabled(FeatureFlags2.RECORD_ENGAGEMENT_TIME) || this.helper.runtime.isEnabled()) {
            final LongPreference lastEngagement = this.helper.getPreferences().lastEngagementTime;
            ((DeviceClock)this.helper.runtime.clock).getClass();
            lastEngagement.set(System.currentTimeMillis());
        }
        long engagementMs = lastEventTime - this.lastEventTime;
        // Below 1000 ms and not forced, nothing is sent and no state changes; a 400 ms gap returns
        // false and leaves the timer as scheduled.
        if (!force && engagementMs < 1000L) {
            this.helper.getLogger().verboseLog.logWithValue("Screen exposed for less than 1000 ms. Event not sent. time", engagementMs);
            return false;
        }
        // With engagement tracking on and not finishing, the time reported becomes the time since
        // the last tick, taken from the caller's time or the current clock, and lastTickTime moves
        // forward.
        if (this.helper.runtime.config.isFlagEnabled(FeatureFlags2.ENGAGEMENT_TRACKING) && !finishing) {
            if (((EngagementTimingSettings) EngagementTimingFlag.supplier.get()).isEnabled() && this.helper.runtime.config.isFlagEnabled(FeatureFlags2.EVENT_TIME_DELTA)) {
                engagementMs = lastEventTime - this.lastTickTime;
                this.lastTickTime = lastEventTime;
            }
            else {
                engagementMs = this.getElapsedTime();
            }
        }
        this.helper.getLogger().verboseLog.logWithValue("Recording user engagement, ms", engagementMs);
        final Bundle bundle = new Bundle();
        bundle.putLong("_et", engagementMs);
        final boolean omitDetails = this.helper.runtime.config.isScreenDetailDisabled();
        final Bundle bundle2 = this.helper.getScreenTracker().getScreenParams(!omitDetails);
        AnalyticsService.mergeParams(bundle2, bundle, true);
        // When finishing with tracking on and the skip flag off, _fr is set to 1 on the event.
        if (this.helper.runtime.config.isFlagEnabled(FeatureFlags2.ENGAGEMENT_TRACKING) && !this.helper.runtime.config.isFlagEnabled(FeatureFlags2.SKIP_FINAL_ENGAGEMENT_EVENT) && finishing) {
            bundle.putLong("_fr", 1L);
        }
        // Finishing with the skip flag on suppresses the event, yet lastEventTime is still
        // updated, the timer restarted and true returned.
        if (!this.helper.runtime.config.isFlagEnabled(FeatureFlags2.SKIP_FINAL_ENGAGEMENT_EVENT) || !finishing) {
            this.helper.getEventLogger().logEvent("auto", "_e", bundle);
        }
        this.lastEventTime = lastEventTime;
        this.timer.cancel();
        // 3600000 ms is one hour.
        this.timer.schedule(3600000L);
        return true;
    }

    /**
     * Returns the time since lastTickTime and resets it to now, so two calls in a row split the
     * interval instead of counting it twice.
     */
    public final long getElapsedTime() {
        ((DeviceClock)this.helper.runtime.clock).getClass();
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final long elapsed = elapsedRealtime - this.lastTickTime;
        this.lastTickTime = elapsedRealtime;
        return elapsed;
    }
}
