/*
 * Names the video to resume by the JSON key id. The class has only the implicit constructor, so
 * callers set videoId directly. equals and hashCode depend on that id alone, and two null ids
 * count as equal.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoResume implements Serializable {
    public static final long serialVersionUID = -697847033249325769L;

    @SerializedName("id")
    public String videoId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoResume.class != o.getClass()) return false;
        VideoResume that = (VideoResume) o;
        return Objects.equals(videoId, that.videoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId);
    }

    @Override
    public String toString() {
        return "VideoResume{" +
                "videoId='" + videoId + '\'' +
                '}';
    }
}
