package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * All fields are final and set once, so equals and hashCode stay stable after construction.
 */
public final class CheckPair implements Serializable {

    @SerializedName("device_id")
    public final String deviceId;

    @SerializedName("name")
    public final String deviceName;

    @SerializedName("type")
    public final String type;

    @SerializedName("username")
    public final String userName;

    @SerializedName("user_avatar_url")
    public final String avatarUrl;

    @SerializedName("browser_id")
    public final String browserId;

    @SerializedName("version_name")
    public final String versionName;

    @SerializedName("application_name")
    public final String applicationName;

    @SerializedName("lang")
    public final String lang;

    @SerializedName("units")
    public final String units;

    @SerializedName("is_osm")
    public final boolean map;

    /**
     * Arguments follow field order, and the ten consecutive String parameters mean a swapped pair
     * still compiles.
     */
    public CheckPair(final String deviceId,
                     final String deviceName,
                     final String type,
                     final String userName,
                     final String avatarUrl,
                     final String browserId,
                     final String versionName,
                     final String applicationName,
                     final String lang,
                     final String units,
                     final boolean map) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.type = type;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.browserId = browserId;
        this.versionName = versionName;
        this.applicationName = applicationName;
        this.lang = lang;
        this.units = units;
        this.map = map;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // The class is final, so this instanceof check stays symmetric.
        if (!(other instanceof CheckPair)) return false;

        final CheckPair o = (CheckPair) other;

        // This compares all eleven fields, and hashCode below must keep covering the same set.
        return Intrinsics.areEqual(deviceId, o.deviceId)
                && Intrinsics.areEqual(deviceName, o.deviceName)
                && Intrinsics.areEqual(type, o.type)
                && Intrinsics.areEqual(userName, o.userName)
                && Intrinsics.areEqual(avatarUrl, o.avatarUrl)
                && Intrinsics.areEqual(browserId, o.browserId)
                && Intrinsics.areEqual(versionName, o.versionName)
                && Intrinsics.areEqual(applicationName, o.applicationName)
                && Intrinsics.areEqual(lang, o.lang)
                && Intrinsics.areEqual(units, o.units)
                && map == o.map;
    }

    @Override
    public int hashCode() {
        // This builds the usual 31-based polynomial over the ten strings in declaration order,
        // then map; a null string counts as 0.
        int i31;
        String deviceId = this.deviceId;
        int i = 0;
        if (deviceId != null) {
            i31 = deviceId.hashCode();
        } else {
            i31 = 0;
        }
        String deviceName = this.deviceName;
        int i2;
        if (deviceName != null) {
            i2 = deviceName.hashCode();
        } else {
            i2 = 0;
        }
        String type = this.type;
        int i3;
        if (type != null) {
            i3 = type.hashCode();
        } else {
            i3 = 0;
        }
        String userName = this.userName;
        int i4;
        if (userName != null) {
            i4 = userName.hashCode();
        } else {
            i4 = 0;
        }
        String userAvatarUrl = this.avatarUrl;
        int i5;
        if (userAvatarUrl != null) {
            i5 = userAvatarUrl.hashCode();
        } else {
            i5 = 0;
        }
        String browserId = this.browserId;
        int i6;
        if (browserId != null) {
            i6 = browserId.hashCode();
        } else {
            i6 = 0;
        }
        String versionName = this.versionName;
        int i7;
        if (versionName != null) {
            i7 = versionName.hashCode();
        } else {
            i7 = 0;
        }
        String applicationName = this.applicationName;
        int i8;
        if (applicationName != null) {
            i8 = applicationName.hashCode();
        } else {
            i8 = 0;
        }
        String lang = this.lang;
        int i9;
        if (lang != null) {
            i9 = lang.hashCode();
        } else {
            i9 = 0;
        }
        String units = this.units;
        int i10;
        if (units != null) {
            i10 = units.hashCode();
        } else {
            i10 = 0;
        }
        // The expansion is ((h(deviceId)*31 + h(deviceName))*31 + h(type))*31 and so on. Int
        // arithmetic wraps on overflow, and reordering the fields changes the result.
        int result = ((i31 * 31 + i2) * 31 + i3) * 31;
        result = ((result + i4) * 31 + i5) * 31;
        result = ((result + i6) * 31 + i7) * 31;
        result = ((result + i8) * 31 + i9) * 31;
        // The last string is multiplied by 31 here so that map can be added as the final term.
        result = (result + i10) * 31;

        // map adds 1 when true and 0 when false. With every string null, the hash is 1 for map
        // true and 0 for false.
        boolean i11 = this.map;
        if (i11) {
            i = i11 ? 1 : 0;
        }
        return result + i;
    }

    @Override
    public String toString() {
        return "CheckPair("
                + "deviceId="
                + deviceId
                + ", deviceName="
                + deviceName
                + ", type="
                + type
                + ", userName="
                + userName
                + ", avatarUrl="
                + avatarUrl
                + ", browserId="
                + browserId
                + ", versionName="
                + versionName
                + ", applicationName="
                + applicationName
                + ", lang="
                + lang
                + ", units="
                + units
                + ", map="
                + map
                + ")";
    }

}
