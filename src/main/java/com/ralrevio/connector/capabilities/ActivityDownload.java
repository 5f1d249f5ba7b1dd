package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.util.PairNonNull;

import java.util.Collection;
import java.util.List;

/**
 * Capability for reading activity summaries and full activity records from a sensor. Results
 * arrive through Listener callbacks.
 */
public interface ActivityDownload extends Capability {

    /**
     * Outcome of a summary or activity download request. Every value except SUCCESS is a failure
     * reason.
     */
    public static enum ActivityDownloadResult {
        /**
         * The visible downloaded activity summary is currently in use and can not be synced right now.
         */
        ACTIVITY_DOWNLOAD_IN_PROGRESS,

        /**
         * Busy executing another command.
         */
        BUSY,

        /**
         * Connection error.
         */
        CONNECTION_ERROR,

        /**
         * Failed to decode the data.
         */
        DECODING_ERROR,

        /**
         * Error on device side.
         */
        DEVICE_ERROR,

        /**
         * A step was attempted when it was not expected
         */
        OUT_OF_SEQUENCE_ERROR,

        SUCCESS,

        /**
         * The visible summary list is currently in use and can not be synced right now.
         */
        SUMMARY_DOWNLOAD_IN_PROGRESS,

        /**
         * The connection to the sensor has timed out.
         */
        TIMEOUT,

        /**
         * The activity did not match any record in the downloaded summary list.
         */
        UNEXPECTED_ACTIVITY,

        /**
         * The activity data was in a format that the app does not understand.
         */
        UNRECOGNIZED_FORMAT,

        /**
         * User cancelled download.
         */
        USER_CANCELLED,

        /**
         * Something was wrong.
         */
        ERROR,
        ;

        /**
         * True only for SUCCESS. Every other value, ERROR included, counts as failure.
         */
        public boolean success() {
            return this == SUCCESS;
        }
    }

    /**
     * Why an activity ended. The codes are fixed numbers that differ from declaration order, so
     * convert through code rather than ordinal().
     */
    public static enum ActivityCloseReason {

        FORCED( 2),

        MODIFIED( 3),

        NATURAL( 1),

        SHUTDOWN( 4),

        UNKNOWN( 0),
        ;

        /**
         * Cached because values() builds a new array on every call.
         */
        public static final ActivityCloseReason[] VALUES = ActivityCloseReason.values();
        
        public final int code;
        
        private ActivityCloseReason(int code) {
            this.code = code;
        }
        
        /**
         * Linear scan over VALUES. Returns null when no constant has the code, e.g. fromCode(7).
         */
        public static ActivityCloseReason fromCode(int code) {
            for (ActivityCloseReason reason : VALUES)
                if (reason.getCode() == code)
                    return reason;
            return null;
        }
        
        /**
         * Same lookup, but yields defaultReason instead of null; fromCode(9, UNKNOWN) returns
         * UNKNOWN.
         */
        public static ActivityCloseReason fromCode(int code, ActivityCloseReason defaultReason) {
            ActivityCloseReason type = fromCode(code); 
            return (type != null) ? type : defaultReason;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Whether an ended activity was kept. SAVED is code 0 and DISCARDED_LENGTH is code 1.
     */
    public static enum ActivitySaveState {
        DISCARDED_LENGTH(1),
        SAVED(0),
        ;

        public static final ActivitySaveState[] VALUES = ActivitySaveState.values();
        
        public final int code;
        
        private ActivitySaveState(int code) {
            this.code = code;
        }
        
        /**
         * Returns null for any code other than 0 or 1.
         */
        public static ActivitySaveState fromCode(int code) {
            for (ActivitySaveState isSaved : VALUES)
                if (isSaved.getCode() == code)
                    return isSaved;
            return null;
        }
        
        /**
         * Falls back to defaultState for unmatched codes.
         */
        public static ActivitySaveState fromCode(int code, ActivitySaveState defaultState) {
            ActivitySaveState type = fromCode(code); 
            return (type != null) ? type : defaultState;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * One recorded sample within an activity, stamped in milliseconds.
     */
    public static interface ActivitySample {

        public long getTimeMs();

        public int getHeartrateBpm();

        public int getCadenceRpm();

        /**
         * @return true if the sensor detected a double tap during this period.
         */
        public boolean hasDoubleTap();

    }

    public static interface ActivitySummary {

        /**
         * @return time when activity started
         */
        public TimeInstant getStartTime();

        /**
         * @return the activity duration.
         */
        public TimePeriod getDuration();

        public ActivityType getActivityType();

        /**
         * @return the average heart rate for the activity
         */
        public Rate getAvgHeartrate();

        /**
         * @return the number of active motion periods.
         */
        public int getMotionCount();
    }

    public static interface Activity {

        public ActivitySummary getActivitySummary();

        public List<ActivitySample> getActivitySamples();
    }

    /**
     * Callbacks for the requests below. Each failed download reports its ActivityDownloadResult.
     */
    public interface Listener {

        public void onActivityStarted(ActivitySummary activitySummary);

        public void onActivityEnded(TimeInstant activityTime, ActivityCloseReason closeReason, ActivitySaveState isSaved);

        public void onGetCurrentSummary(boolean isAvailable, ActivitySummary activitySummary);
        
        public void onStopCurrentActivity(boolean isAvailable, ActivitySummary activitySummary);

        public void onEraseActivities(boolean isAvailable);

        public void onDownloadSummariesFailed(ActivityDownloadResult result);

        public void onDownloadSummariesProgress(int progress);

        public void onDownloadSummaries(Collection<ActivitySummary> summaries);

        public void onDownloadActivityFailed(ActivitySummary summary, ActivityDownloadResult result);

        /**
         * The total is passed alongside progress so the count can be read against the number
         * expected.
         */
        public void onDownloadActivityProgress(ActivitySummary summary, int progress, int total);

        public void onDownloadActivity(ActivitySummary summary, Activity activity);

        public void onCancelDownload(boolean success);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public boolean sendGetCurrentSummary();

    public boolean sendStopCurrentActivity();

    /** Erase all activity data. */
    public boolean sendEraseActivities();

    public boolean isDownloading();

    public boolean isDownloadingSummaries();

    public boolean isDownloadingActivities();

    public boolean cancelDownload();

    /**
     * Activity download progress as a pair of integers that are never null.
     */
    public PairNonNull<Integer, Integer> getDownloadActivitiesProgress();

    public int getDownloadSummariesProgress();

    /**
     * Summaries are delivered through Listener.onDownloadSummaries and failures through
     * onDownloadSummariesFailed.
     */
    public ActivityDownloadResult downloadSummaries();

    public ActivityDownloadResult downloadActivities(Collection<ActivitySummary> summaries);

    public ActivityDownloadResult downloadActivity(ActivitySummary summary);

    public ActivitySummary getCurrentSummary();

}
