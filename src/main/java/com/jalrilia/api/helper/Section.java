package com.jalrilia.api.helper;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable and Parcelable are separate paths. A new field has to be added to writeToParcel and
 * the Parcel constructor as well.
 */
public class Section implements Serializable, Parcelable {

    @SerializedName("distance")
    public int mDistance;
    @SerializedName("elevation")
    public float mElevation;
    @SerializedName("position")
    public float mPosition;
    @SerializedName("slope")
    public float mSlope;

    public Section(int distance, float elevation, float position, float slope) {
        mDistance = distance;
        mElevation = elevation;
        mPosition = position;
        mSlope = slope;
    }

    public int getDistance() {
        return mDistance;
    }

    public float getPosition() {
        return mPosition;
    }

    public float getSlope() {
        return mSlope;
    }

    @Override
    public String toString() {
        return "Section{" +
                "mDistance=" + mDistance +
                ", mElevation=" + mElevation +
                ", mPosition=" + mPosition +
                ", mSlope=" + mSlope +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Flatten an object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Always write in the same order : distance, elevation, position, slope
        dest.writeInt(mDistance);
        dest.writeFloat(mElevation);
        dest.writeFloat(mPosition);
        dest.writeFloat(mSlope);
    }

    /**
     * Reads one int then three floats in exactly the order writeToParcel writes them. Swapping two
     * float reads would silently move values between fields.
     */
    public Section(Parcel in) {
        mDistance = in.readInt();
        mElevation = in.readFloat();
        mPosition = in.readFloat();
        mSlope = in.readFloat();
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR field that
     * generates instances of your Parcelable class from a Parcel.
     */
    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
