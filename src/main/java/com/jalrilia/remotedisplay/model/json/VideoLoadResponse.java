/*
 * Holds the reply to a video load request, read from the JSON keys id, success, error and code.
 * Wrapper types with null defaults let a missing key stay distinguishable from false or 0, and
 * toString prints each field, nulls included.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class VideoLoadResponse implements Serializable {
    public static final long serialVersionUID = 6651072983149392644L;
    public static final Companion Companion = new Companion();

    @SerializedName("id")
    public String videoId = null;
    @SerializedName("success")
    public Boolean success = null;
    @SerializedName("error")
    public String error = null;
    @SerializedName("code")
    public Integer code = null;

    public static final class Companion {

    }

    @Override
    public String toString() {
        return "VideoLoadResponse(videoId=" + this.videoId + ", success=" + this.success + ", error=" + this.error + ", code=" + this.code + ')';
    }
}
