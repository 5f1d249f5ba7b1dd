/*
 * Describes a video to load on the remote display: its id, url, colors, training mode, resume
 * time, duration and length. It also holds either coaching intervals or a polyline with sections,
 * plus equipment and sound flags, and Gson maps each field from the JSON key in its annotation.
 * Each of the two constructors fills one of the two variants, and the other variant's fields keep
 * their defaults. Equality and hashing use only videoId and url, so loads that differ in any other
 * field still count as equal in sets and maps.
 */
package com.jalrilia.remotedisplay.model.json;

import com.jalrilia.api.helper.Section;
import com.jalrilia.api.helper.model.CoachingInterval;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class VideoLoad implements Serializable {
    public static final long serialVersionUID = -7830149939522067736L;
    @SerializedName("id")
    public String videoId;
    @SerializedName("url")
    public String url;
    @SerializedName("primary_color")
    public String primaryColor;
    @SerializedName("secondary_color")
    public String secondaryColor;
    @SerializedName("coaching_intervals")
    public CoachingInterval[] coachingIntervals;
    @SerializedName("training_mode")
    public String trainingMode;
    @SerializedName("video_resume_time")
    public int videoResumeTime;
    @SerializedName("video_duration")
    public int duration;
    @SerializedName("video_length")
    public int length;
    @SerializedName("polyline")
    public String polyline;
    @SerializedName("sections")
    public Section[] sections;
    @SerializedName("is_equipment_interactive")
    public boolean isEquipmentInteractive;
    @SerializedName("equipment_type")
    public String equipmentType;
    @SerializedName("soundAvailable")
    public boolean soundAvailable;

    /**
     * Leaves every field at its Java default (null, 0 or false), for callers that fill fields one
     * by one.
     */
    public VideoLoad() {
    }

    /**
     * Builds the interval-based variant: polyline, sections and length are not set, so they stay
     * null, null and 0.
     */
    public VideoLoad(String videoId, String url, int duration, CoachingInterval[] coachingIntervals, String trainingMode, int videoResumeTime, String primaryColor, String secondaryColor, boolean isEquipmentInteractive, String equipmentType, boolean soundAvailable) {
        this.videoId = videoId;
        this.url = url;
        this.coachingIntervals = coachingIntervals;
        this.duration = duration;
        this.trainingMode = trainingMode;
        this.videoResumeTime = videoResumeTime;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.isEquipmentInteractive = isEquipmentInteractive;
        this.equipmentType = equipmentType;
        this.soundAvailable = soundAvailable;
    }

    /**
     * Builds the section-based variant, leaving coachingIntervals null. The parameter order
     * differs from the other constructor: length, polyline and sections come between duration and
     * trainingMode.
     */
    public VideoLoad(String videoId, String url, int duration, int length, String polyline, Section[] sections, String trainingMode, int videoResumeTime, String primaryColor, String secondaryColor, boolean isEquipmentInteractive, String equipmentType, boolean soundAvailable) {
        this.videoId = videoId;
        this.url = url;
        this.polyline = polyline;
        this.duration = duration;
        this.length = length;
        this.sections = sections;
        this.trainingMode = trainingMode;
        this.videoResumeTime = videoResumeTime;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.isEquipmentInteractive = isEquipmentInteractive;
        this.equipmentType = equipmentType;
        this.soundAvailable = soundAvailable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares only videoId and url, and requires the exact class, so a subclass instance
        // never compares equal.
        if (o == null || VideoLoad.class != o.getClass()) return false;
        VideoLoad videoLoad = (VideoLoad) o;
        return Objects.equals(videoId, videoLoad.videoId) && Objects.equals(url, videoLoad.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, url);
    }

    /**
     * Arrays.toString prints the elements of sections and coachingIntervals, or the text null when
     * an array is null, rather than the array's identity.
     */
    @Override
    public String toString() {
        return "VideoLoad{" +
                "videoId='" + videoId + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", length=" + length +
                ", polyline='" + polyline + '\'' +
                ", sections=" + Arrays.toString(sections) +
                ", primaryColor='" + primaryColor + '\'' +
                ", secondaryColor='" + secondaryColor + '\'' +
                ", trainingMode='" + trainingMode + '\'' +
                ", videoResumeTime=" + videoResumeTime +
                ", isEquipmentInteractive=" + isEquipmentInteractive +
                ", coachingIntervals=" + Arrays.toString(coachingIntervals) +
                ", equipmentType='" + equipmentType + '\'' +
                ", soundAvailable=" + soundAvailable +
                '}';
    }
}
