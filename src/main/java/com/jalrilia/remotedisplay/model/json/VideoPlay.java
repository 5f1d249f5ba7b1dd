/*
 * Asks the remote display to play a video, naming it by id and giving a playback speed under the
 * JSON keys id and speed. The speed is a Double, so it may be null when the sender omits it.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoPlay implements Serializable {
    public static final long serialVersionUID = 5371717606473709721L;

    @SerializedName("id")
    public String videoId;
    @SerializedName("speed")
    public Double videoSpeed;

    public VideoPlay() {
    }

    public VideoPlay(String videoId, Double videoSpeed) {
        this.videoId = videoId;
        this.videoSpeed = videoSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoPlay.class != o.getClass()) return false;
        VideoPlay videoPlay = (VideoPlay) o;
        // Two play requests are equal only when both id and speed match; a null speed equals only
        // another null speed, so 1.0 differs from null.
        return Objects.equals(videoId, videoPlay.videoId) && Objects.equals(videoSpeed, videoPlay.videoSpeed);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, videoSpeed);
    }

    @Override
    public String toString() {
        return "VideoPlay{" +
                "videoId='" + videoId + '\'' +
                ", videoSpeed=" + videoSpeed +
                '}';
    }
}
