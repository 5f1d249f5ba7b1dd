/*
 * Carries a video id together with a speed and a time value, read from the JSON keys id, speed and
 * time. All three fields are wrapper types, so each of them may be null.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoTime implements Serializable {
    public static final long serialVersionUID = -6847310886140840312L;

    @SerializedName("id")
    public String videoId;
    @SerializedName("speed")
    public Double videoSpeed;
    @SerializedName("time")
    public Long time;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoTime.class != o.getClass()) return false;
        VideoTime videoTime = (VideoTime) o;
        // Instances are equal only when id, speed and time all match, with null matching null.
        // hashCode uses the same three fields, so equal objects share a hash.
        return Objects.equals(videoId, videoTime.videoId) &&
                Objects.equals(videoSpeed, videoTime.videoSpeed) &&
                Objects.equals(time, videoTime.time);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, videoSpeed, time);
    }

    @Override
    public String toString() {
        return "VideoTime{" +
                "videoId='" + videoId + '\'' +
                ", videoSpeed=" + videoSpeed +
                ", time=" + time +
                '}';
    }
}
