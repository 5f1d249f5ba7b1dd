/*
 * Carries a single integer read from the JSON key video_time. Equality, hashing and the text form
 * all rest on that one value.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class BroadCastDataResponse implements Serializable {

    @SerializedName("video_time")
    public int videoTime;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BroadCastDataResponse)) return false;

        return videoTime == ((BroadCastDataResponse) other).videoTime;
    }

    @Override
    public int hashCode() {
        // The value itself is the hash, so equal objects always hash alike and distinct values
        // never collide.
        return videoTime;
    }

    @Override
    public String toString() {
        return "BroadCastDataResponse(videoTime=" + videoTime + ")";
    }

}
