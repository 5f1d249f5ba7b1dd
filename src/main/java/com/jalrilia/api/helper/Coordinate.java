/*
 * Holds one route point as Gson-mapped public fields, and copies those fields into and out of an
 * Android Parcel so the point can pass between components. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order: two ints, four floats, then an int.
 * CREATOR calls that constructor when a parcel is read back.
 */
package com.jalrilia.api.helper;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Coordinate implements Serializable, Parcelable {

    /**
     * Rebuilds instances by delegating to the Parcel constructor, and makes typed arrays for
     * parcelable lists.
     */
    public static final Parcelable.Creator<Coordinate> CREATOR = new Parcelable.Creator<Coordinate>() {
        @Override
        public Coordinate createFromParcel(Parcel source) {
            return new Coordinate(source);
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };

    @SerializedName("index")
    public int index;

    @SerializedName("distance")
    public int distance;

    /**
     * Filled from the JSON key elevation_google, and toString labels it elevationGoogle.
     */
    @SerializedName("elevation_google")
    public float elevation;

    @SerializedName("lat")
    public float latitude;

    @SerializedName("lng")
    public float longitude;

    @SerializedName("position")
    public float position;

    @SerializedName("speed")
    public int speed;

    public Coordinate(int index, int distance, float elevation, float latitude, float longitude, float position, int speed) {
        this.index = index;
        this.distance = distance;
        this.elevation = elevation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.position = position;
        this.speed = speed;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "Coordinate{" +
                "index=" + index +
                ", distance=" + distance +
                ", elevationGoogle=" + elevation +
                ", lat=" + latitude +
                ", lng=" + longitude +
                ", position=" + position +
                ", speed=" + speed + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the read order in Coordinate(Parcel). Adding or moving a field means
     * changing both, or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(index);
        parcel.writeInt(distance);
        parcel.writeFloat(elevation);
        parcel.writeFloat(latitude);
        parcel.writeFloat(longitude);
        parcel.writeFloat(position);
        parcel.writeInt(speed);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so a parcel laid out any
     * other way misaligns.
     */
    public Coordinate(Parcel parcel){
        this.index = parcel.readInt();
        this.distance = parcel.readInt();
        this.elevation = parcel.readFloat();
        this.latitude = parcel.readFloat();
        this.longitude = parcel.readFloat();
        this.position = parcel.readFloat();
        this.speed = parcel.readInt();
    }
}
