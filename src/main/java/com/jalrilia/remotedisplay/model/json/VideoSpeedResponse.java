package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import unnamed.JsonField;

public final class VideoSpeedResponse implements Serializable {
    public static final long serialVersionUID = 2871190460960390503L;
    public static final Companion Companion = new Companion();

    @JsonField("id")
    public String videoId = null;
    @JsonField("speed")
    public Double videoSpeed = null;
    @JsonField("success")
    public Boolean success = null;
    @JsonField("error")
    public String error = null;
    /**
     * Unlike the other replies, code is a primitive int starting at 0. An unset code therefore
     * reads 0 and cannot be told apart from a real code 0.
     */
    @JsonField("code")
    public int code = 0;

    public static final class Companion {

    }

    @Override
    public String toString() {
        return "VideoSpeedResponse(videoId=" + this.videoId + ", videoSpeed=" + this.videoSpeed + ", success=" + this.success + ", error=" + this.error + ", code=" + this.code + ')';
    }
}
