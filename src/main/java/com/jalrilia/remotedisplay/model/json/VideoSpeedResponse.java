/*
 * Holds the reply to a speed change, read from the JSON keys id, speed, success, error and code.
 * Unlike the other fields, code is a primitive int, so a missing key leaves 0 rather than null;
 * the other fields are wrappers that start at null.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class VideoSpeedResponse implements Serializable {
    public static final long serialVersionUID = 2871190460960390503L;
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
    public int code = 0;

    public static final class Companion {

    }

    @Override
    public String toString() {
        return "VideoSpeedResponse(videoId=" + this.videoId + ", videoSpeed=" + this.videoSpeed + ", success=" + this.success + ", error=" + this.error + ", code=" + this.code + ')';
    }
}
