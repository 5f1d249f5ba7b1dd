/*
 * Names the video to stop by its id, under the JSON key id. The one-argument constructor sets the
 * id, and the no-argument one leaves it null. equals and hashCode both use videoId alone, and
 * toString prints the label VideoStop followed by a space.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoStop implements Serializable {
    public static final long serialVersionUID = 1309241548314603519L;

    @SerializedName("id")
    public String videoId;

    public VideoStop() {
    }

    public VideoStop(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoStop.class != o.getClass()) return false;
        VideoStop videoStop = (VideoStop) o;
        return Objects.equals(videoId, videoStop.videoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId);
    }

    @Override
    public String toString() {
        return "VideoStop {" +
                "videoId='" + videoId + '\'' +
                '}';
    }
}
