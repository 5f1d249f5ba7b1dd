/*
 * Holds one mate activity record (four int metrics, a type string and a nested UserV3) as an
 * immutable value that Gson fills from the snake_case JSON keys and Android can pass between
 * components in a Parcel. writeToParcel and MateV3Creator.createFromParcel must agree on one field
 * order: the four ints, then the type string, then the user's own parcel data. equals, hashCode
 * and toString each cover all six fields, so instances with equal values compare and hash alike.
 */
package com.jalrilia.api.helper.model.mate;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrilia.api.helper.model.UserV3;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 *
 * A V3 representation of the mates data
 *
 * @param activityId the id of the activity
 * @param duration The duration of the activity
 * @param avgWatts The average watt value of this mate activity
 * @param avgCadence the average cadence value of this mate activity
 * @param type the type of mate
 * @param user the [userV3] stored in MatesV3
 */
public final class MateV3 implements Parcelable {

    /**
     * Rebuilds a MateV3 from a Parcel written by writeToParcel, and is reached through the static
     * CREATOR field that Android looks up by name.
     */
    public static final class MateV3Creator implements Parcelable.Creator {
        @Override
        public MateV3 createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Arguments are evaluated left to right, so the four readInt calls consume activityId,
            // duration, avgWatts and avgCadence in the same order writeToParcel wrote them;
            // UserV3.CREATOR then reads the user data that follows the type string.
            return new MateV3(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), (UserV3) UserV3.CREATOR.createFromParcel(parcel));
        }

        @Override
        public Object[] newArray(int size) {
            return new MateV3[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new MateV3Creator();

    @SerializedName("activity_id") public final int activityId;
    @SerializedName("duration") public final int duration;
    @SerializedName("avg_watts") public final int avgWatts;
    @SerializedName("avg_cadence") public final int avgCadence;
    @SerializedName("type") public final String type;
    @SerializedName("user") public final UserV3 user;

    /**
     * type and userV3 are rejected when null, so writeToParcel can call user.writeToParcel without
     * a null check; the int fields accept any value.
     */
    public MateV3(int activityId, int duration, int avgWatts, int avgCadence, String type, UserV3 userV3) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(userV3, "userV3");
        this.activityId = activityId;
        this.duration = duration;
        this.avgWatts = avgWatts;
        this.avgCadence = avgCadence;
        this.type = type;
        this.user = userV3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MateV3) {
                MateV3 v = (MateV3) other;
                if (this.activityId != v.activityId || this.duration != v.duration || this.avgWatts != v.avgWatts || this.avgCadence != v.avgCadence || !Intrinsics.areEqual(this.type, v.type) || !Intrinsics.areEqual(this.user, v.user)) {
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
        // Folds the four ints with the usual 31 multiplier, wrapping on int overflow; for example
        // activityId 1, duration 2, avgWatts 3, avgCadence 4 gives ((1*31+2)*31+3)*31+4 = 31810,
        // and 31810*31 = 986110 before type and user are added.
        int hash = ((((((this.activityId * 31) + this.duration) * 31) + this.avgWatts) * 31) + this.avgCadence) * 31;

        String typeValue = this.type;
        int typeHash = (hash + (typeValue != null ? typeValue.hashCode() : 0)) * 31;

        UserV3 userValue = this.user;
        return typeHash + (userValue != null ? userValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("MateV3(activityId=").append(this.activityId).append(", duration=").append(this.duration).append(", avgWatt=").append(this.avgWatts).append(", avgCadence=").append(this.avgCadence).append(", type=").append(this.type).append(", userV3=").append(this.user).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.activityId);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.avgWatts);
        parcel.writeInt(this.avgCadence);
        parcel.writeString(this.type);
        // Flags are passed as 0 and the user's fields are appended inline, with no presence
        // marker, which matches the reader calling UserV3.CREATOR unconditionally.
        this.user.writeToParcel(parcel, 0);
    }
}
