package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Reply to a stop. Boxed fields start null, so an unset success or code reads null, not false or
 * 0. Without equals, instances compare by identity.
 */
public final class VideoStopResponse implements Serializable {
    public static final long serialVersionUID = 1058521185849965806L;
    public static final Companion Companion = new Companion();

    @JsonField("id")
    public String videoId = null;
    @JsonField("success")
    public Boolean success = null;
    @JsonField("error")
    public String error = null;
    @JsonField("code")
    public Integer code = null;

    public static final class Companion {

    }

    @Override
    public String toString() {
        return "VideoStopResponse(videoId=" + this.videoId + ", success=" + this.success + ", error=" + this.error + ", code=" + this.code + ')';
    }
}
