/*
 * Stores a heart rate zone setting: a type string, an optional resting heart rate and an ordered
 * list of BpmPercent points. The same data can leave the object in two ways, as a JSONObject built
 * by toJson or as a Parcel written by writeToParcel and read back by HeartRateZoneModelCreator.
 * The parcel layout is the type string, then a presence flag and optional rest value, then a count
 * followed by each point's bpm and percent. Reader and writer must change together, because
 * SettingsModel nests this layout inside its own parcel.
 */
package com.jalrilia.api.helper.model.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class HeartRateZoneModel implements Parcelable {

    public static final class HeartRateZoneModelCreator implements Parcelable.Creator {
        @Override
        public HeartRateZoneModel createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            String type = parcel.readString();
            // A zero flag means the rest heart rate was null and no value follows; a nonzero flag
            // is followed by the value itself, so 60 is stored as the two ints 1, 60.
            Integer restHeartrate = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            int count = parcel.readInt();
            ArrayList<BpmPercent> data = new ArrayList<>(count);
            // Reads exactly the count written by writeToParcel, so a list of two points consumes
            // 2, bpm, percent, bpm, percent; a count of 0 yields an empty list.
            while (count != 0) {
                data.add((BpmPercent) BpmPercent.CREATOR.createFromParcel(parcel));
                count--;
            }
            return new HeartRateZoneModel(type, restHeartrate, data);
        }

        @Override
        public Object[] newArray(int size) {
            return new HeartRateZoneModel[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new HeartRateZoneModelCreator();

    @SerializedName("type") public final String type;
    @SerializedName("rest_heartrate") public final Integer restHeartrate;
    @SerializedName("data") public final List<BpmPercent> data;

    /**
     * type and data are rejected when null, which toJson and writeToParcel rely on when they
     * iterate data; restHeartrate alone may be null.
     */
    public HeartRateZoneModel(String type, Integer restHeartrate, List<BpmPercent> data) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.type = type;
        this.restHeartrate = restHeartrate;
        this.data = data;
    }

    /**
     * Builds the same three keys that the SerializedName annotations declare, writing each point
     * as an object with bpm and percent in list order.
     */
    public JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", this.type);
            // On Android, putting a null value removes the key, so a missing rest heart rate is
            // left out of the JSON rather than written as null.
            jSONObject.put("rest_heartrate", this.restHeartrate);
            JSONArray jSONArray = new JSONArray();
            List<BpmPercent> list = this.data;
            for (BpmPercent bpmPercent : list) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("bpm", bpmPercent.bpm);
                jSONObject2.put("percent", bpmPercent.percent);
                jSONArray.put(jSONObject2);
            }
            jSONObject.put("data", jSONArray);
            return jSONObject;
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw keyword is there only so the compiler treats
            // this path as ending, while the checked JSONException reaches the caller unwrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HeartRateZoneModel) {
                HeartRateZoneModel heartRateZoneModel = (HeartRateZoneModel) other;
                if (!Intrinsics.areEqual(this.type, heartRateZoneModel.type) || !Intrinsics.areEqual(this.restHeartrate, heartRateZoneModel.restHeartrate) || !Intrinsics.areEqual(this.data, heartRateZoneModel.data)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.type;

        int typeHash = ((type != null ? type.hashCode() : 0) * 31);

        Integer restHeartrate = this.restHeartrate;
        int restHeartHash = (typeHash + (restHeartrate != null ? restHeartrate.hashCode() : 0)) * 31;

        List<BpmPercent> data = this.data;
        return restHeartHash + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("HeartRateZoneModel(type=").append(this.type).append(", restHeartrate=").append(this.restHeartrate).append(", data=").append(this.data).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.type);
        Integer restHeartrate = this.restHeartrate;
        // Writes the presence flag that createFromParcel checks before reading a second int.
        if (restHeartrate != null) {
            parcel.writeInt(1);
            parcel.writeInt(restHeartrate.intValue());
        } else {
            parcel.writeInt(0);
        }
        List<BpmPercent> data = this.data;
        // The size goes first so the reader knows how many BpmPercent entries follow.
        parcel.writeInt(data.size());
        for (BpmPercent bpmPercent : data) {
            bpmPercent.writeToParcel(parcel, 0);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original exception object is thrown unchanged.
        throw (T) thrown;
    }
}
