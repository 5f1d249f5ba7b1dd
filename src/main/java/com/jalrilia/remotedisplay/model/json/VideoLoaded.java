/*
 * Reports whether the video with the given id finished loading, read from the JSON keys id and
 * success. The success flag is a Boolean, so it can be null as well as true or false, and equality
 * treats null as its own value.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoLoaded implements Serializable {
    public static final long serialVersionUID = 6651072983149392644L;

    @SerializedName("id")
    public String videoId;
    @SerializedName("success")
    public Boolean success;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoLoaded.class != o.getClass()) return false;
        VideoLoaded that = (VideoLoaded) o;
        // Both fields must match, and Objects.equals makes two nulls equal.
        return Objects.equals(videoId, that.videoId) && Objects.equals(success, that.success);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, success);
    }

    @Override
    public String toString() {
        return "VideoLoaded{" +
                "videoId='" + videoId + '\'' +
                ", success=" + success +
                '}';
    }
}
