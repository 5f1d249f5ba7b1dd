package com.jalrilia.api.helper.model;

import unnamed.Equipment;
import unnamed.Video2;

/**
 * A coaching video (an indoor session with a coach): the fields of every video plus its language,
 * equipment, counts and the user's like and favourite. VideoRequest.parseCoaching fills it.
 */
public class VideoCoaching extends Video2 {

    /** The equipment a coaching video is made for: key is its equipment_type value. */
    public enum EquipmentKind {
        EXERCISE_BIKE("exercise_bike", Equipment.DeviceType2.TYPE_BIKE),
        HOME_TRAINER("home_trainer", Equipment.DeviceType2.TYPE_HOME_TRAINER),
        TREADMILL("treadmill", Equipment.DeviceType2.TYPE_TREADMILL),
        ELLIPTICAL("elliptical", Equipment.DeviceType2.TYPE_ELLIPTICAL),
        ROWING_MACHINE("rowing_machine", Equipment.DeviceType2.TYPE_ROWING_MACHINE);

        public final String key;
        public final Equipment.DeviceType2 deviceType;

        EquipmentKind(String key, Equipment.DeviceType2 deviceType) {
            this.key = key;
            this.deviceType = deviceType;
        }
    }

    public boolean soundAvailable;
    public int completionPercent;
    public boolean favorite;
    public boolean hasCommented;
    public int commentsCount;
    public String equipmentType = "";
    public String hardware = "";
    public int langId;
    public String langCode = "";
    public String langName = "";
    public String langNativeName = "";
    public long createdAt;

    /** The kind of equipment of equipmentType; TYPE_NONE for a value no kind has. */
    public final Equipment.DeviceType2 getDeviceType() {
        for (EquipmentKind kind : EquipmentKind.values()) {
            if (kind.key.equals(equipmentType)) {
                return kind.deviceType;
            }
        }
        return Equipment.DeviceType2.TYPE_NONE;
    }

    public final void setId(int id) { this.videoId = id; }

    public final boolean isSoundAvailable() { return soundAvailable; }

    public final void setSoundAvailable(boolean soundAvailable) { this.soundAvailable = soundAvailable; }

    public final boolean isFavorite() { return favorite; }

    public final void setFavorite(boolean favorite) { this.favorite = favorite; }

    public final boolean isHasLiked() { return hasLiked; }

    public final void setHasLiked(boolean hasLiked) { this.hasLiked = hasLiked; }

    public final boolean isHasCommented() { return hasCommented; }

    public final void setHasCommented(boolean hasCommented) { this.hasCommented = hasCommented; }

    public static final Creator<VideoCoaching> CREATOR = creator(VideoCoaching.class);
}
