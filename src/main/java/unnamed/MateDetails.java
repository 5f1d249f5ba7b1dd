/*
 * Gson-mapped description of another user's recorded workout, which toWorkout turns into a
 * GhostMate. The user fields and the type fill the GhostMate constructor. Each training sample
 * then becomes an ActivityData in a map keyed by its timestamp, and the final sample is flagged.
 * equals, hashCode and toString cover all ten serialized fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;

/**
 * Serialized mate workout details, convertible to a ghost mate.
 */
public final class MateDetails {

    @SerializedName("type")
    public String type;

    @SerializedName("activity_id")
    public int activityId;

    @SerializedName("duration")
    public int duration;

    @SerializedName("training_data")
    public List<TrainingData> trainingData;

    @SerializedName("protocol")
    public String protocol;

    @SerializedName("manufacturer_id")
    public String manufacturerId;

    @SerializedName("equipment_model_id")
    public String equipmentModelId;

    @SerializedName("equipment_model_name")
    public String equipmentModelName;

    @SerializedName("user")
    public UserMate user;

    @SerializedName("hasFinished")
    public Boolean hasFinished;

    /**
     * user, user.premium and trainingData must be non-null. If one is missing, a
     * NullPointerException is thrown before any sample is read, because premium is unboxed and
     * trainingData.size() is called outside the try.
     */
    public final GhostMate toWorkout(Context context) {
        GhostMate workout = new GhostMate(user.name,
                user.avatar,
                ((GhostMate.MateType) null).valueOf(type),
                (long) duration,
                user.premium.booleanValue(),
                "FR");
        workout.userId = user.id;
        workout.activityId = activityId;

        HashMap<Integer, ActivityData> hashMapTrainingData = new HashMap<>();
        int size = trainingData.size();
        for (int i = 0; i < size; i++) {
            // Each sample has its own try, so a sample that throws is logged and skipped while the
            // rest still convert. If the last sample fails, no entry gets isLast.
            try {

                ActivityData dataActivity = new ActivityData();
                dataActivity.timeStamp = trainingData.get(i).timeStamp;
                dataActivity.position = new LatLng(trainingData.get(i).latitude, trainingData.get(i).longitude);
                dataActivity.distance = trainingData.get(i).distance;
                dataActivity.power = trainingData.get(i).power;
                dataActivity.cadence = trainingData.get(i).cadence;
                dataActivity.speed = trainingData.get(i).speed;

                // Only the sample at index size-1 is flagged; with three samples that is index 2.
                if (i == (trainingData.size() - 1)) {
                    dataActivity.isLast = true;
                }

                // The timestamp is narrowed to int for the key, and a later sample with the same
                // key overwrites the earlier one in the map.
                hashMapTrainingData.put((int) trainingData.get(i).timeStamp, dataActivity);
            } catch (Exception e) {
                Log.e("JORDANDEBUG", "katch " + e.getMessage());
            }
        }
        workout.activityData = hashMapTrainingData;
        return workout;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once. Otherwise the other object is equal only if it is a
        // MateDetails whose ten fields all match, primitives by == and the rest through
        // Checks.areEqual.
        if (this != o) {
            if (o instanceof MateDetails) {
                MateDetails another = (MateDetails) o;
                if (Checks.areEqual(type, another.type) && activityId == another.activityId && duration == another.duration && Checks.areEqual(trainingData, another.trainingData) && Checks.areEqual(protocol, another.protocol) && Checks.areEqual(manufacturerId, another.manufacturerId) && Checks.areEqual(equipmentModelId, another.equipmentModelId) && Checks.areEqual(equipmentModelName, another.equipmentModelName) && Checks.areEqual(user, another.user) && Checks.areEqual(hasFinished, another.hasFinished)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, with null fields counting 0, in int arithmetic that
        // wraps on overflow. With type null, activityId 1 and duration 2, this line gives
        // ((0*31+1)*31+2)*31 = 1023.
        int result = (((type != null ? type.hashCode() : 0) * 31 + activityId) * 31 + duration) * 31;
        result = (result + (trainingData != null ? trainingData.hashCode() : 0)) * 31;
        result = (result + (protocol != null ? protocol.hashCode() : 0)) * 31;
        result = (result + (manufacturerId != null ? manufacturerId.hashCode() : 0)) * 31;
        result = (result + (equipmentModelId != null ? equipmentModelId.hashCode() : 0)) * 31;
        result = (result + (equipmentModelName != null ? equipmentModelName.hashCode() : 0)) * 31;
        result = (result + (user != null ? user.hashCode() : 0)) * 31;
        return result + (hasFinished != null ? hasFinished.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text labels differ from the field names: trainingData prints as listTrainingData and
        // user as userMate.
        return "MateDetailsV3(type=" + type + ", activityId=" + activityId + ", duration=" + duration + ", listTrainingData=" + trainingData + ", protocol=" + protocol + ", manufacturerId=" + manufacturerId + ", equipmentModelId=" + equipmentModelId + ", equipmentModelName=" + equipmentModelName + ", userMate=" + user + ", hasFinished=" + hasFinished + ")";
    }
}
