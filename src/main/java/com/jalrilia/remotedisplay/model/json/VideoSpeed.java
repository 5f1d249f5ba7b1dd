/*
 * Requests a change of playback speed for one video, carried under the JSON keys id and speed.
 * Either constructor may be used, and the no-argument one leaves both fields null.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoSpeed implements Serializable {
    public static final long serialVersionUID = 4202212367287566899L;

    @SerializedName("id")
    public String videoId;
    @SerializedName("speed")
    public Double videoSpeed;

    public VideoSpeed() {
    }

    public VideoSpeed(String videoId, Double videoSpeed) {
        this.videoId = videoId;
        this.videoSpeed = videoSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoSpeed.class != o.getClass()) return false;
        VideoSpeed videoSpeed = (VideoSpeed) o;
        // The local variable has the same name as the field, so this.videoSpeed is needed to read
        // the field; without it, the local object would be compared with a Double and never match.
        return Objects.equals(videoId, videoSpeed.videoId) && Objects.equals(this.videoSpeed, videoSpeed.videoSpeed);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, videoSpeed);
    }

    @Override
    public String toString() {
        return "VideoSpeed{" +
                "videoId='" + videoId + '\'' +
                ", videoSpeed=" + videoSpeed +
                '}';
    }
}
