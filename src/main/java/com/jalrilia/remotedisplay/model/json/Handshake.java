package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Handshake Information
 */
public class Handshake implements Serializable {

    /**
     * Changing this value breaks deserialization of instances stored under the old value.
     */
    public static final long serialVersionUID = -116999893594644127L;

    /**
     * Device id.
     */
    @SerializedName("device_id")
    public String deviceId;

    /**
     * Web socket ID.
     */
    @SerializedName("web_id")
    public String webSocketId;

    /**
     * Name of device.
     */
    @SerializedName("name")
    public String name;

    /**
     * Type of device.
     */
    @SerializedName("type")
    public String mobile;

    /**
     * User name.
     */
    @SerializedName("username")
    public String userName;

    /**
     * The URL of the user avatar.
     */
    @SerializedName("user_avatar_url")
    public String avatarUrl;

    /**
     * Current app version name.
     */
    @SerializedName("version_name")
    public String versionName;

    /**
     * Current app name.
     */
    @SerializedName("application_name")
    public String applicationName;

    /**
     * App lang.
     */
    @SerializedName("lang")
    public String lang;

    /**
     * The units.
     */
    @SerializedName("units")
    public String units;

    /**
     * OSM flag.
     */
    @SerializedName("is_osm")
    public boolean map;

    /**
     * This leaves every string null and map false; equals, hashCode and toString all accept null
     * fields.
     */
    public Handshake() {
    }

    /**
     * Create a new Handshake
     * @param deviceId The device ID
     * @param pairKey The web socket ID
     * @param name The name
     * @param mobile The device type
     * @param userName The user name
     * @param avatarUrl The avatar URL
     * @param versionName The name of version
     * @param applicationName The name of application
     * @param lang The language of device
     * @param units The units
     * @param map Is osm
     */
    public Handshake(final String deviceId
            , final String pairKey
            , final String name
            , final String mobile
            , final String userName
            , final String avatarUrl
            , final String versionName
            , final String applicationName
            , final String lang
            , final String units
            , final boolean map) {
        // There are eleven arguments, ten of them Strings, so the compiler catches no swap among
        // them.
        this.deviceId = deviceId;
        this.webSocketId = pairKey;
        this.name = name;
        this.mobile = mobile;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.versionName = versionName;
        this.applicationName = applicationName;
        this.lang = lang;
        this.units = units;
        this.map = map;
    }

    /**
     * Perform equality on two objects.
     *
     * @param object The object to compare to.
     * @return true if {@code object} is of the same type and has the same fields
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        // The class is not final, yet with the getClass comparison a subclass instance never
        // equals a Handshake.
        if (object == null || Handshake.class != object.getClass()) {
            return false;
        }
        final Handshake handshake = (Handshake) object;
        // All eleven fields must match. The boolean map is boxed for Objects.equals, which still
        // compares by value.
        return !(!Objects.equals(this.webSocketId, handshake.webSocketId)
                || !Objects.equals(this.name, handshake.name)
                || !Objects.equals(this.mobile, handshake.mobile)
                || !Objects.equals(this.deviceId, handshake.deviceId)
                || !Objects.equals(this.versionName, handshake.versionName)
                || !Objects.equals(this.applicationName, handshake.applicationName)
                || !Objects.equals(this.units, handshake.units)
                || !Objects.equals(this.lang, handshake.lang)
                || !Objects.equals(this.userName, handshake.userName)
                || !Objects.equals(this.map, handshake.map)
                || !Objects.equals(this.avatarUrl, handshake.avatarUrl));
    }

    /**
     * Hash of the web socket ID, name and device type.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        // All three hashed fields are also compared in equals, so equal handshakes hash alike.
        // Instances that differ only in other fields share a hash, and reassigning one of these
        // public fields moves an instance inside a hash-based collection.
        return Objects.hash(this.webSocketId
                , this.name
                , this.mobile);
    }

    @Override
    public String toString() {
        // map is printed inside quotes like the strings, so it reads as 'true' or 'false'.
        return "Handshake{"
                + "webSocketId='"
                + this.webSocketId
                + '\''
                + ", deviceId='"
                + this.deviceId
                + '\''
                + ", name='"
                + this.name
                + '\''
                + ", mobile='"
                + this.mobile
                + '\''
                + ", userName='"
                + this.userName
                + '\''
                + ", avatarUrl='"
                + this.avatarUrl
                + '\''
                + ", versionName='"
                + this.versionName
                + '\''
                + ", applicationName='"
                + this.applicationName
                + '\''
                + ", lang='"
                + this.lang
                + '\''
                + ", units='"
                + this.units
                + '\''
                + ", map='"
                + this.map
                + '\''
                + '}';
    }

}
