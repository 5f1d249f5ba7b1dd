package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Reply to play, echoing id and speed. All fields are boxed and start null, so unset values read
 * null rather than false, 0 or 0.0.
 */
public final class VideoPlayResponse implements Serializable {
    public static final long serialVersionUID = 3236220461463001288L;
    public static final Companion Companion = new Companion();
    @JsonField("id")
    public String videoId = null;
    @JsonField("speed")
    public Double videoSpeed = null;
    @JsonField("success")
    public Boolean success = null;
    @JsonField("error")
    public String error = null;
    @JsonField("code")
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
