package com.jalrilia.api.helper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One interval of a coaching video. It travels to the remote display inside VideoLoad, hence
 * Serializable; the display receives the type as its constant name.
 */
public class CoachingInterval implements Serializable {

    public enum CoachingType { WARM_UP, ENDURANCE, TEMPO, THRESHOLD, SPRINT, RECOVERY }

    @SerializedName("position")
    public int position;
    @SerializedName("value")
    public int value;
    @SerializedName("percentage")
    public int percentage;
    @SerializedName("coaching_type")
    public CoachingType type;

    /** The interval's target slope (or resistance), in percent. */
    public int getSlope() {
        return percentage;
    }

    /** The interval's target cadence (or speed on a treadmill). */
    public int getTargetValue() {
        return value;
    }
}
