package com.jalrilia.api.helper.model;

import com.jalrilia.api.helper.Country;

import unnamed.Video2;

/**
 * A section video (a filmed route): the fields of every video plus its route, place, counts and
 * the user's like and favourite. VideoRequest.parseSection fills it from the API's video object.
 */
public class VideoSection extends Video2 {

    public boolean soundAvailable;
    public int completionPercent;
    public boolean favorite;
    public int climbCategory;
    public int viewsCount;
    public Country startCountry = new Country();
    public double avgSpeed;
    public int avgPower;
    public String polylineImageUrl = "";
    public String polyline = "";
    public boolean hasCommented;
    public int commentsCount;
    public String langNativeName = "";

    public final void setId(int id) { this.videoId = id; }

    public final boolean isSoundAvailable() { return soundAvailable; }

    public final void setSoundAvailable(boolean soundAvailable) { this.soundAvailable = soundAvailable; }

    public final boolean isFavorite() { return favorite; }

    public final void setFavorite(boolean favorite) { this.favorite = favorite; }

    public final boolean isHasLiked() { return hasLiked; }

    public final void setHasLiked(boolean hasLiked) { this.hasLiked = hasLiked; }

    public final boolean isHasCommented() { return hasCommented; }

    public final void setHasCommented(boolean hasCommented) { this.hasCommented = hasCommented; }

    /** The code of the country the route starts in. */
    public final String getCountryCode() { return startCountry.code; }

    public static final Creator<VideoSection> CREATOR = creator(VideoSection.class);

    /** The route's sections (distance, elevation, position, slope) that the training follows. */
    public java.util.ArrayList<com.jalrilia.api.helper.Section> sections = new java.util.ArrayList<>();
}
