/*
 * Holds the reply to a pause request, read from the JSON keys id, success, error and code. Each
 * field is a wrapper type that starts at null, so an absent key differs from false or 0, and
 * toString prints all four values.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class VideoPauseResponse implements Serializable {
    public static final long serialVersionUID = 1058521185849965806L;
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
        return "VideoPauseResponse(videoId=" + this.videoId + ", success=" + this.success + ", error=" + this.error + ", code=" + this.code + ')';
    }
}
