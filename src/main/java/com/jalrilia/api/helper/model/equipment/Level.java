/*
 * Holds one resistance level of an equipment model and moves it between components as a
 * Parcelable. The Parcel constructor reads the eight fields in exactly the order writeToParcel
 * writes them: an int, two strings, then five floats. CREATOR rebuilds a level through that
 * constructor, so any new field must go in at the same place on both sides.
 */
package com.jalrilia.api.helper.model.equipment;

import android.os.Parcel;
import android.os.Parcelable;

/** A resistance level of a model: its names, its power curve coefficients and its slope range. */
public class Level implements Parcelable {
    public int id;
    public String name;
    public String nameShort;
    public float coefficientA;
    public float coefficientB;
    public float coefficientC;
    public float slopeMin;
    public float slopeMax;

    public Level() {
    }

    protected Level(Parcel in) {
        id = in.readInt();
        name = in.readString();
        nameShort = in.readString();
        // The three coefficients are read in A, B, C order to match their writes. Since all of
        // them are floats, swapping two would mix the curve's terms without any error.
        coefficientA = in.readFloat();
        coefficientB = in.readFloat();
        coefficientC = in.readFloat();
        slopeMin = in.readFloat();
        slopeMax = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(nameShort);
        dest.writeFloat(coefficientA);
        dest.writeFloat(coefficientB);
        dest.writeFloat(coefficientC);
        dest.writeFloat(slopeMin);
        dest.writeFloat(slopeMax);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
}
