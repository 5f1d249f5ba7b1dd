package com.jalrilia.api.helper.model;

import unnamed.Video2;

/**
 * A coaching video (an indoor session with a coach): the fields of every video plus its language,
 * equipment, counts and the user's like and favourite. VideoRequest.parseCoaching fills it.
 */
public class VideoCoaching extends Video2 {

    public boolean soundAvailable;
    public int completionPercent;
    public boolean favorite;
    public boolean hasLiked;
    public boolean hasCommented;
    public int commentsCount;
    public int likesCount;
    public String equipmentType = "";
    public String hardware = "";
    public int langId;
    public String langCode = "";
    public String langName = "";
    public String langNativeName = "";
    public long createdAt;

    public final void setId(int id) { this.videoId = id; }

    public final boolean isSoundAvailable() { return soundAvailable; }

    public final void setSoundAvailable(boolean soundAvailable) { this.soundAvailable = soundAvailable; }

    public final boolean isFavorite() { return favorite; }

    public final void setFavorite(boolean favorite) { this.favorite = favorite; }

    public final boolean isHasLiked() { return hasLiked; }

    public final void setHasLiked(boolean hasLiked) { this.hasLiked = hasLiked; }

    public final boolean isHasCommented() { return hasCommented; }

    public final void setHasCommented(boolean hasCommented) { this.hasCommented = hasCommented; }
}
