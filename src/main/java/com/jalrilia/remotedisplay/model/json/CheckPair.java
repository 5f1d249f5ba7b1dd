/*
 * Immutable request body describing a device that asks to pair: device and user identity, avatar
 * URL, browser id, app name and version, language, units and the is_osm flag. The constructor sets
 * all eleven values once and they never change, so the hash stays stable for the object's
 * lifetime. Equality compares every field null-safely, and hashCode folds the same fields in
 * declaration order with the usual multiply-by-31 scheme.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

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
     * Arguments are stored without checks, so any String may be null; equals, hashCode and
     * toString all tolerate that.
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
        // instanceof is enough here because the class is final, so no subclass can break symmetry;
        // a null argument fails this test and returns false.
        if (!(other instanceof CheckPair)) return false;

        final CheckPair o = (CheckPair) other;

        // Intrinsics.areEqual is Kotlin's null-safe comparison: two nulls match, and otherwise it
        // defers to String.equals.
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
        // Each string is reduced to its hashCode, or to zero when null, before the values are
        // combined below.
        int deviceIdHash;
        String deviceId = this.deviceId;
        // Starts at zero so that a false flag adds nothing at the end.
        int mapHash = 0;
        if (deviceId != null) {
            deviceIdHash = deviceId.hashCode();
        } else {
            deviceIdHash = 0;
        }
        String deviceName = this.deviceName;
        int deviceNameHash;
        if (deviceName != null) {
            deviceNameHash = deviceName.hashCode();
        } else {
            deviceNameHash = 0;
        }
        String type = this.type;
        int typeHash;
        if (type != null) {
            typeHash = type.hashCode();
        } else {
            typeHash = 0;
        }
        String userName = this.userName;
        int userNameHash;
        if (userName != null) {
            userNameHash = userName.hashCode();
        } else {
            userNameHash = 0;
        }
        String userAvatarUrl = this.avatarUrl;
        int avatarUrlHash;
        if (userAvatarUrl != null) {
            avatarUrlHash = userAvatarUrl.hashCode();
        } else {
            avatarUrlHash = 0;
        }
        String browserId = this.browserId;
        int browserIdHash;
        if (browserId != null) {
            browserIdHash = browserId.hashCode();
        } else {
            browserIdHash = 0;
        }
        String versionName = this.versionName;
        int versionNameHash;
        if (versionName != null) {
            versionNameHash = versionName.hashCode();
        } else {
            versionNameHash = 0;
        }
        String applicationName = this.applicationName;
        int applicationNameHash;
        if (applicationName != null) {
            applicationNameHash = applicationName.hashCode();
        } else {
            applicationNameHash = 0;
        }
        String lang = this.lang;
        int langHash;
        if (lang != null) {
            langHash = lang.hashCode();
        } else {
            langHash = 0;
        }
        String units = this.units;
        int unitsHash;
        if (units != null) {
            unitsHash = units.hashCode();
        } else {
            unitsHash = 0;
        }
        // These lines build h(deviceId)*31^10 + h(deviceName)*31^9 + ... + h(units)*31 in int
        // arithmetic. Each line ends with *31, so the next hash is added to an already shifted
        // value, and overflow simply wraps.
        int result = ((deviceIdHash * 31 + deviceNameHash) * 31 + typeHash) * 31;
        result = ((result + userNameHash) * 31 + avatarUrlHash) * 31;
        result = ((result + browserIdHash) * 31 + versionNameHash) * 31;
        result = ((result + applicationNameHash) * 31 + langHash) * 31;
        result = (result + unitsHash) * 31;

        boolean map = this.map;
        // The flag adds 1 when set and leaves mapHash at 0 otherwise.
        if (map) {
            mapHash = map ? 1 : 0;
        }
        // Worked example: with every string null, result is 0 here, so the hash is 1 when map is
        // true and 0 when it is false.
        return result + mapHash;
    }

    @Override
    public String toString() {
        // Lists all eleven fields and prints null strings as the word null.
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
