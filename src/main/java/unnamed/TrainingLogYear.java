/*
 * Holds one calendar year of a training log: its session count, total time and distance, and its
 * list of months, read from JSON under the Gson names. Equality, hashing and the text form all
 * cover all five fields. Two years are therefore equal only when their months lists are equal as
 * well.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TrainingLogYear extends TrainingLogItem {

    /**
     * Calendar year.
     */
    @SerializedName("year")
    public int year;

    /**
     * Number of training sessions in this calendar year.
     */
    @SerializedName("total_sessions_by_year")
    public int totalSessions;

    /**
     * Total elapsed time of the training sessions in this calendar year.
     */
    @SerializedName("elapsed_time_by_year")
    public int totalElapsedTime;

    /**
     * Total distance of the training sessions in this calendar year.
     */
    @SerializedName("total_distance_by_year")
    public int totalDistance;

    /**
     * Months of this calendar year.
     */
    @SerializedName("months")
    public List<TrainingLogMonth> months;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrainingLogYear)) {
            return false;
        }
        TrainingLogYear other = (TrainingLogYear) o;
        // Intrinsics.areEqual treats two null months lists as equal and otherwise uses
        // List.equals, which compares the months in order.
        return year == other.year
            && totalSessions == other.totalSessions
            && totalElapsedTime == other.totalElapsedTime
            && totalDistance == other.totalDistance
            && Intrinsics.areEqual(months, other.months);
    }

    @Override
    public int hashCode() {
        // Each int field is folded in with the factor 31, left to right. For example, year 1 with
        // all other fields zero gives 31^4 = 923521 before the months hash is added. Large values
        // wrap silently in int arithmetic.
        int result = (((year * 31 + totalSessions) * 31 + totalElapsedTime) * 31 + totalDistance) * 31;
        List<TrainingLogMonth> months = this.months;
        // A null months list adds 0, which keeps the hash consistent with the null-tolerant
        // equals.
        return result + (months != null ? months.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("TrainingLogYear(year=").append(year)
            .append(", totalSessions=").append(totalSessions)
            .append(", totalElapsedTime=").append(totalElapsedTime)
            .append(", totalDistance=").append(totalDistance)
            .append(", months=").append(months)
            .append(")").toString();
    }
}
