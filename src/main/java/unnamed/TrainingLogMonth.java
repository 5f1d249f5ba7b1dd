package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One month of the training log, as the API gives it under its year; year and isInSelectedPeriod
 * are set by TrainingLogFragmentViewModel.
 */
public final class TrainingLogMonth extends TrainingLogItem {

    /** Month of the year, 1 to 12. */
    @SerializedName("month")
    public int month;

    @SerializedName("total_sessions_by_month")
    public int totalSessions;

    @SerializedName("elapsed_time_by_month")
    public int totalElapsedTime;

    @SerializedName("total_distance_by_month")
    public int totalDistance;

    public int year;

    /** True for the current month. */
    public boolean isInSelectedPeriod;
}
