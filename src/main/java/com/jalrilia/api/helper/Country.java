/*
 * Carries a country's id, name and code, mapped from JSON by Gson and passed between Android
 * components as a Parcel. writeToParcel writes id, name and code, and CREATOR reads them back in
 * that order through the no-arg constructor and the setters.
 */
package com.jalrilia.api.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class Country implements Parcelable {

    /**
     * Starts from the no-arg defaults and overwrites each field, so the read order must stay id,
     * name, code to match writeToParcel.
     */
    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel parcel) {
            Country country = new Country();
            country.setId(parcel.readInt());
            country.setName(parcel.readString());
            country.setCode(parcel.readString());
            return country;
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    /**
     * Defaults are id 0 and empty strings, so a fresh instance has a non-null name and code.
     */
    public Country() {
        this.id = 0;
        String tmp = "";
        this.name = tmp;
        this.code = tmp;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the bare name, so a country shown as text displays only its name. When the name is
     * null, throw null raises a NullPointerException.
     */
    @Override
    public String toString() {
        String name = this.name;
        if (name != null) {
            return name;
        }
        throw null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.code);
    }

    public Country(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
}
