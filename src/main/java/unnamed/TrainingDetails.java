/*
 * Holds one training as read from JSON by Gson, each field bound by @SerializedName to its key,
 * with nested objects for cadence, heart rate, power, speed, thumbnails and sessions. equals
 * compares all 30 fields, and hashCode folds the same 30 in the same order with the multiplier 31.
 * toString lists them. So equal objects hash alike as long as the nested types do too. A key
 * missing from the JSON leaves its field at the Java default: 0, 0.0, false or null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class TrainingDetails {
    /**Accumulated Kcalories*/
    @SerializedName("accumulated_kcalories")
    public int accumulatedKcalories;
    /**Accumulated Power*/
    @SerializedName("accumulated_power")
    public int accumulatedPower;

    /**
     * This is null when the key is absent. equals and hashCode treat a null nested object as a
     * value of its own and hash it as 0.
     */
    @SerializedName("cadence")
    public Cadence cadence;

    @SerializedName("completion_percent")
    public int completionPercent;

    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a number comes in as a
     * Double and a string as a String, and equals then compares those objects.
     */
    @SerializedName("decathlon_id")
    public Object partnerId;

    @SerializedName("distance")
    public int distance;

    /**
     * equals compares this with Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
     * matches Double.hashCode below.
     */
    @SerializedName("duration")
    public double duration;

    @SerializedName("equipment_manufacturer")
    public String equipmentManufacturer;

    @SerializedName("equipment_model")
    public String equipmentModel;

    @SerializedName("equipment_type")
    public String equipmentType;

    @SerializedName("heart_rate")
    public HeartRateValue heartRate;

    /**
     * This is the record's own id, but equals treats it like any other field, so two objects with
     * the same id and any other difference are unequal.
     */
    @SerializedName("id")
    public int trainingId;

    /**
     * Like partnerId, its Java type follows the JSON value.
     */
    @SerializedName("interval_id")
    public Object intervalId;

    @SerializedName("is_complete")
    public boolean isComplete;

    @SerializedName("is_multiplayer")
    public boolean isMultiplayer;

    @SerializedName("jalrilia_primary_equipment_id")
    public int primaryEquipmentId;

    @SerializedName("last_start_date")
    public int lastStartDate;

    @SerializedName("mode")
    public String mode;

    @SerializedName("name")
    public String name;

    @SerializedName("power")
    public PowerStats power;

    /**
     * ratio gets the same Double.compare treatment as duration.
     */
    @SerializedName("ratio")
    public double ratio;

    /**
     * List equality is ordered and element-wise, so the same sessions in another order make the
     * records unequal.
     */
    @SerializedName("sessions")
    public List<Session> sessions;

    /**
     * This count is kept apart from sessions; nothing here checks it against sessions.size().
     */
    @SerializedName("sessions_count")
    public int sessionsCount;

    @SerializedName("speed")
    public SpeedStats speed;

    @SerializedName("sport")
    public String sport;

    @SerializedName("status")
    public String status;

    @SerializedName("thumbnails")
    public Thumbnails thumbnails;

    @SerializedName("timezone_offset")
    public int timezoneOffset;

    @SerializedName("video_id")
    public int videoId;

    @SerializedName("video_resume_time")
    public int videoResumeTime;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof TrainingDetails)) {
            return false;
        } else {
            TrainingDetails trainingdetailsmodel = (TrainingDetails)obj;
            // Primitives are compared with ==, doubles with Double.compare, and references with
            // areEqual, which is null-safe.
            return accumulatedKcalories == trainingdetailsmodel.accumulatedKcalories && accumulatedPower == trainingdetailsmodel.accumulatedPower && Intrinsics.areEqual(cadence, trainingdetailsmodel.cadence) && completionPercent == trainingdetailsmodel.completionPercent && Intrinsics.areEqual(partnerId, trainingdetailsmodel.partnerId) && distance == trainingdetailsmodel.distance && Double.compare(duration, trainingdetailsmodel.duration) == 0 && Intrinsics.areEqual(equipmentManufacturer, trainingdetailsmodel.equipmentManufacturer) && Intrinsics.areEqual(equipmentModel, trainingdetailsmodel.equipmentModel) && Intrinsics.areEqual(equipmentType, trainingdetailsmodel.equipmentType) && Intrinsics.areEqual(heartRate, trainingdetailsmodel.heartRate) && trainingId == trainingdetailsmodel.trainingId && Intrinsics.areEqual(intervalId, trainingdetailsmodel.intervalId) && isComplete == trainingdetailsmodel.isComplete && isMultiplayer == trainingdetailsmodel.isMultiplayer && primaryEquipmentId == trainingdetailsmodel.primaryEquipmentId && lastStartDate == trainingdetailsmodel.lastStartDate && Intrinsics.areEqual(mode, trainingdetailsmodel.mode) && Intrinsics.areEqual(name, trainingdetailsmodel.name) && Intrinsics.areEqual(power, trainingdetailsmodel.power) && Double.compare(ratio, trainingdetailsmodel.ratio) == 0 && Intrinsics.areEqual(sessions, trainingdetailsmodel.sessions) && sessionsCount == trainingdetailsmodel.sessionsCount && Intrinsics.areEqual(speed, trainingdetailsmodel.speed) && Intrinsics.areEqual(sport, trainingdetailsmodel.sport) && Intrinsics.areEqual(status, trainingdetailsmodel.status) && Intrinsics.areEqual(thumbnails, trainingdetailsmodel.thumbnails) && timezoneOffset == trainingdetailsmodel.timezoneOffset && videoId == trainingdetailsmodel.videoId && videoResumeTime == trainingdetailsmodel.videoResumeTime;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, in the
        // order equals uses; int overflow wraps around as Java int arithmetic does.
        int j = ((accumulatedKcalories * 31 + accumulatedPower) * 31 + (cadence != null ? cadence.hashCode() : 0)) * 31 + completionPercent;
        Object obj = partnerId;
        int k = (((j * 31 + (obj != null ? obj.hashCode() : 0)) * 31 + distance) * 31 + Double.hashCode(duration)) * 31;
        String s = equipmentManufacturer;
        int l = (k + (s != null ? s.hashCode() : 0)) * 31;
        String s1 = equipmentModel;
        int i1 = (l + (s1 != null ? s1.hashCode() : 0)) * 31;
        String s2 = equipmentType;
        int j1 = (i1 + (s2 != null ? s2.hashCode() : 0)) * 31;
        HeartRateValue heartratevalue = heartRate;
        int k1 = ((j1 + (heartratevalue != null ? heartratevalue.hashCode() : 0)) * 31 + trainingId) * 31;
        Object obj1 = intervalId;
        int l1 = (k1 + (obj1 != null ? obj1.hashCode() : 0)) * 31;
        // Booleans count as 1 or 0.
        int i = isComplete ? 1 : 0;
        int j2 = (l1 + i) * 31;
        int k2 = isMultiplayer ? 1 : 0;
        int l2 = (((j2 + k2) * 31 + primaryEquipmentId) * 31 + lastStartDate) * 31;
        String s3 = mode;
        int i3 = (l2 + (s3 != null ? s3.hashCode() : 0)) * 31;
        String s4 = name;
        int j3 = (i3 + (s4 != null ? s4.hashCode() : 0)) * 31;
        PowerStats powerstats = power;
        int k3 = ((j3 + (powerstats != null ? powerstats.hashCode() : 0)) * 31 + Double.hashCode(ratio)) * 31;
        List<Session> list = sessions;
        int l3 = ((k3 + (list != null ? list.hashCode() : 0)) * 31 + sessionsCount) * 31;
        SpeedStats speedstats = speed;
        int i4 = (l3 + (speedstats != null ? speedstats.hashCode() : 0)) * 31;
        String s5 = sport;
        int j4 = (i4 + (s5 != null ? s5.hashCode() : 0)) * 31;
        String s6 = status;
        int k4 = (j4 + (s6 != null ? s6.hashCode() : 0)) * 31;
        Thumbnails thumbnails1 = thumbnails;
        // Example: a record with every field 0, null or false hashes to 0. Set only videoId to 1
        // and the result is 31; set only videoResumeTime to 5 and it is 5.
        return ((((k4 + (thumbnails1 != null ? thumbnails1.hashCode() : 0)) * 31 + timezoneOffset) * 31 + videoId) * 31) + videoResumeTime;
    }

    @Override
    public String toString() {
        // The labels follow the JSON key style; the last value and the closing parenthesis go to a
        // helper together with the builder.
        return StringHelpers.appendIntString(StringHelpers.newBuilderOf("TrainingDetailsModel(accumulated_kcalories=").append(accumulatedKcalories).append(", accumulated_power=").append(accumulatedPower).append(", cadence=").append(cadence).append(", completion_percent=").append(completionPercent).append(", fabrikam_id=").append(partnerId).append(", distance=").append(distance).append(", duration=").append(duration).append(", equipment_manufacturer=").append(equipmentManufacturer).append(", equipment_model=").append(equipmentModel).append(", equipment_type=").append(equipmentType).append(", heart_rate=").append(heartRate).append(", id=").append(trainingId).append(", interval_id=").append(intervalId).append(", is_complete=").append(isComplete).append(", isMultiplayer=").append(isMultiplayer).append(", contoso_primary_equipment_id=").append(primaryEquipmentId).append(", last_start_date=").append(lastStartDate).append(", mode=").append(mode).append(", name=").append(name).append(", power=").append(power).append(", ratio=").append(ratio).append(", sessions=").append(sessions).append(", sessions_count=").append(sessionsCount).append(", speed=").append(speed).append(", sport=").append(sport).append(", status=").append(status).append(", thumbnails=").append(thumbnails).append(", timezone_offset=").append(timezoneOffset).append(", video_id=").append(videoId).append(", video_resume_time="), videoResumeTime, ")");
    }
}
