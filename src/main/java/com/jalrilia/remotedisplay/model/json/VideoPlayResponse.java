/*
 * Holds the reply to a play request, read from the JSON keys id, speed, success, error and code.
 * Every field uses a wrapper type and starts at null, so an omitted key stays null rather than 0
 * or false, and the explicit no-argument constructor leaves all of them that way.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class VideoPlayResponse implements Serializable {
    public static final long serialVersionUID = 3236220461463001288L;
    public static final Companion Companion = new Companion();
    @SerializedName("id")
    public String videoId = null;
    @SerializedName("speed")
    public Double videoSpeed = null;
    @SerializedName("success")
    public Boolean success = null;
    @SerializedName("error")
    public String error = null;
    @SerializedName("code")
    public Integer code = null;

    public VideoPlayResponse() {
    }

    public static final class Companion {

    }

    @Override
    public String toString() {
        return "VideoPlayResponse(videoId=" + this.videoId + ", videoSpeed=" + this.videoSpeed + ", success=" + this.success + ", error=" + this.error + ", code=" + this.code + ')';
    }
}
