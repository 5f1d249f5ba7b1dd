/*
 * Carries the id of a video whose end is reported, read from the JSON key id. Two instances are
 * equal when their ids match, including when both are null, and hashCode hashes that same id so
 * equal objects hash alike.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoEnd implements Serializable {
    public static final long serialVersionUID = -697847033249325769L;

    @SerializedName("id")
    public String videoId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoEnd.class != o.getClass()) return false;
        VideoEnd videoEnd = (VideoEnd) o;
        return Objects.equals(videoId, videoEnd.videoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId);
    }

    @Override
    public String toString() {
        return "VideoEnd{" +
                "videoId='" + videoId + '\'' +
                '}';
    }
}
