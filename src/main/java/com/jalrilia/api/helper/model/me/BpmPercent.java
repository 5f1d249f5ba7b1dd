package com.jalrilia.api.helper.model.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * A simple data class to represent a bpm and a percentage.
 *
 * @param bpm the amount of beats per minute
 * @param percent the amount of percent
 */
public final class BpmPercent implements Parcelable {

    public static final class BpmPercentCreator implements Parcelable.Creator {
        @Override
        public BpmPercent createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads bpm then percent, the same order writeToParcel writes them.
            return new BpmPercent(parcel.readInt(), parcel.readInt());
        }

        @Override
        public BpmPercent[] newArray(int size) {
            return new BpmPercent[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new BpmPercentCreator();

    @SerializedName("bpm") public final int bpm;
    @SerializedName("percent") public final int percent;

    /**
     * Constructor of the [BpmPercent] class
     * @param bpm the beats per minute value
     * @param percent the percentage value
     */
    public BpmPercent(int bpm, int percent) {
        this.bpm = bpm;
        this.percent = percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BpmPercent) {
                BpmPercent bpmPercent = (BpmPercent) other;
                // Both values must match, the same pair hashCode uses.
                if (this.bpm != bpmPercent.bpm || this.percent != bpmPercent.percent) {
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
        // For bpm=120 and percent=60 this gives 120*31+60 = 3780. Equal pairs always hash equal,
        // as equals requires.
        return (this.bpm * 31) + this.percent;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("BpmPercent(bpm=").append(this.bpm).append(", percent=").append(this.percent).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The order bpm, percent is the parcel format read back by BpmPercentCreator.
        parcel.writeInt(this.bpm);
        parcel.writeInt(this.percent);
    }
}
