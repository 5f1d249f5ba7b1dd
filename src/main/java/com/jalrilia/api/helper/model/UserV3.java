/*
 * Carries a user as the v3 API returns it: Gson reads it through the SerializedName keys, and it
 * passes between Android components as a Parcelable. writeToParcel and CREATOR must agree field
 * for field. Only id, hashId, userName, userEmail, userAccessToken, countryCode, userAvatars and
 * roles cross a parcel. So onboardingCompleted, defaultDateFormat, unit and langId come back at
 * their defaults: false, null, null and 0.
 */
package com.jalrilia.api.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user as the v3 API returns it (log in, mates).
 */
public final class UserV3 implements Parcelable {

    public static final Parcelable.Creator<UserV3> CREATOR = new Parcelable.Creator<UserV3>() {
        @Override
        public UserV3 createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel writes.
            UserV3 user = new UserV3();
            user.id = parcel.readInt();
            user.hashId = parcel.readString();
            user.userName = parcel.readString();
            user.userEmail = parcel.readString();
            user.userAccessToken = parcel.readString();
            user.countryCode = parcel.readString();
            user.userAvatars = parcel.readString();
            // createStringArrayList builds a fresh list that replaces the empty one from the
            // initializer; it pairs with writeStringList in writeToParcel.
            user.roles = parcel.createStringArrayList();
            return user;
        }

        @Override
        public UserV3[] newArray(int size) {
            return new UserV3[size];
        }
    };

    @SerializedName("id")
    public int id;

    @SerializedName("hashId")
    public String hashId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("userEmail")
    public String userEmail;

    @SerializedName("userAccessToken")
    public String userAccessToken;

    @SerializedName("roles")
    public List<String> roles = new ArrayList<>();

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("userAvatars")
    public String userAvatars;

    @SerializedName("onboardingCompleted")
    public boolean onboardingCompleted;

    @SerializedName("defaultDateFormat")
    public String defaultDateFormat;

    @SerializedName("unit")
    public String unit;

    @SerializedName("langId")
    public int langId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(hashId);
        parcel.writeString(userName);
        parcel.writeString(userEmail);
        parcel.writeString(userAccessToken);
        parcel.writeString(countryCode);
        parcel.writeString(userAvatars);
        // Written last, so it must stay last in createFromParcel; a new field has to be added at
        // the same place on both sides.
        parcel.writeStringList(roles);
    }

}
