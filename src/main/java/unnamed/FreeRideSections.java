package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Data model of section for freeride-activities.
 */
public final class FreeRideSections {

    @SerializedName("elapsed_time")
    public long elapsedTime;

    @SerializedName("distance")
    public float distance;

    @SerializedName("altitude")
    public float altitude;

    @SerializedName("slope")
    public int slope;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FreeRideSections)) {
            return false;
        }
        FreeRideSections other = (FreeRideSections) o;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
        return elapsedTime == other.elapsedTime
            && Float.compare(distance, other.distance) == 0
            && Float.compare(altitude, other.altitude) == 0
            && slope == other.slope;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields that equals compares, so equal sections hash alike; slope is
        // added last with no multiplier.
        int result = Long.hashCode(elapsedTime) * 31;
        result = CodeHelper.hashFloat(distance, result, 31);
        return CodeHelper.hashFloat(altitude, result, 31) + slope;
    }

    @Override
    public String toString() {
        return CodeHelper.appendAndBuild(CodeHelper.builderOf("FreeRideSections(elapsedTime=").append(elapsedTime)
            .append(", distance=").append(distance)
            .append(", altitude=").append(altitude)
            .append(", slope="), slope, ")");
    }
}
