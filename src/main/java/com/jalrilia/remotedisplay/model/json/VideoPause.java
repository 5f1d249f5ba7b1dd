/*
 * Names the video to pause by its id, which is written to and read from the JSON key id. One
 * constructor takes the id, while the no-argument one leaves it null so fields can be filled one
 * by one. Equality and hashCode both depend on videoId alone, which keeps them consistent.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoPause implements Serializable {
    public static final long serialVersionUID = 1309241548314603519L;

    @SerializedName("id")
    public String videoId;

    public VideoPause() {
    }

    public VideoPause(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoPause.class != o.getClass()) return false;
        VideoPause that = (VideoPause) o;
        return Objects.equals(videoId, that.videoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId);
    }

    @Override
    public String toString() {
        return "VideoPause{" +
                "videoId='" + videoId + '\'' +
                '}';
    }
}
