package unnamed;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data model of section for freeride-activities. The route points of a session are kept as such
 * sections (table JalriliaSessionSectionsV3, by sessionId) until ActivitiesRepository sends them.
 */
public final class FreeRideSections {

    public transient Long id;

    public transient long sessionId = -1;

    @SerializedName("elapsed_time")
    public long elapsedTime;

    @SerializedName("distance")
    public float distance;

    @SerializedName("altitude")
    public float altitude;

    @SerializedName("slope")
    public int slope;

    /** The section as the API v3 takes it, under its JSON names, or null when it can't be written. */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("elapsed_time", elapsedTime);
            json.put("distance", distance);
            json.put("altitude", altitude);
            json.put("slope", slope);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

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
        result = (result + Float.hashCode(distance)) * 31;
        return (result + Float.hashCode(altitude)) * 31 + slope;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FreeRideSections(elapsedTime=").append(elapsedTime)
            .append(", distance=").append(distance)
            .append(", altitude=").append(altitude)
            .append(", slope=").append(slope).append(")").toString();
    }
}
