/*
 * Holds one user's profile data and counters in public fields that callers read and write
 * directly. Only country starts with a non-null value, an empty Country. The masked constructor
 * fills every field in one call, and a few final setters change the profile fields. Unlike
 * PlaylistObject, a set mask bit here skips the assignment, so the field keeps what its
 * declaration gave it: the empty Country, null, zero or false.
 */
package com.jalrilia.api.helper.model;

import com.jalrilia.api.helper.Country;

/**
 * A user as the API describes it (profile fetch, feed, notifications, video authors): who they
 * are, whether the signed-in user follows them, and their counters.
 */
public class UserObject {

    public int id;
    public String username;
    public String gender;
    public String avatarUrl;
    public String description;
    public boolean isFollowed;
    public boolean isContributor;
    // a user without a country keeps an empty one (id 0): the profile shows it without a flag
    public Country country = new Country();
    public int followingsCount;
    public String name;
    public int followersCount;
    public int badgesCount;
    public int playlistsCount;
    public int videosCount;
    public int videosCoachingCount;
    public int activitySessionsCount;
    public int trainingDistance;
    public int trainingDuration;
    public int uploadedVideoDistance;
    public int uploadedVideoDuration;
    public int favoriteVideosCount;
    public int favoritePlaylistsCount;
    public int activitiesCount;
    public boolean isInitialized;
    public String countryCode;
    public boolean locked;

    public UserObject() {
    }

    /**
     * Each bit of mask (bit 0 for id, in the order of the parameters) keeps that field at its
     * default instead of the value passed in.
     */
    public UserObject(int id, String username, String gender, String avatarUrl, String description,
                      boolean isFollowed, boolean isContributor, Country country, int followingsCount,
                      String name, int followersCount, int badgesCount, int playlistsCount, int videosCount,
                      int videosCoachingCount, int activitySessionsCount, int trainingDistance,
                      int trainingDuration, int uploadedVideoDistance, int uploadedVideoDuration,
                      int favoriteVideosCount, int favoritePlaylistsCount, int activitiesCount,
                      boolean isInitialized, String countryCode, boolean locked, int mask) {
        // Bit n guards the (n+1)th parameter. With mask 2, id is stored but username stays null;
        // mask 0 stores every argument, including any nulls passed in.
        if ((mask & 1) == 0) this.id = id;
        if ((mask & 1 << 1) == 0) this.username = username;
        if ((mask & 1 << 2) == 0) this.gender = gender;
        if ((mask & 1 << 3) == 0) this.avatarUrl = avatarUrl;
        if ((mask & 1 << 4) == 0) this.description = description;
        if ((mask & 1 << 5) == 0) this.isFollowed = isFollowed;
        if ((mask & 1 << 6) == 0) this.isContributor = isContributor;
        // When bit 7 is set, country keeps the empty Country from its initializer. When the bit is
        // clear, the passed country replaces it, so a null argument leaves country null.
        if ((mask & 1 << 7) == 0) this.country = country;
        if ((mask & 1 << 8) == 0) this.followingsCount = followingsCount;
        if ((mask & 1 << 9) == 0) this.name = name;
        if ((mask & 1 << 10) == 0) this.followersCount = followersCount;
        if ((mask & 1 << 11) == 0) this.badgesCount = badgesCount;
        if ((mask & 1 << 12) == 0) this.playlistsCount = playlistsCount;
        if ((mask & 1 << 13) == 0) this.videosCount = videosCount;
        if ((mask & 1 << 14) == 0) this.videosCoachingCount = videosCoachingCount;
        if ((mask & 1 << 15) == 0) this.activitySessionsCount = activitySessionsCount;
        if ((mask & 1 << 16) == 0) this.trainingDistance = trainingDistance;
        if ((mask & 1 << 17) == 0) this.trainingDuration = trainingDuration;
        if ((mask & 1 << 18) == 0) this.uploadedVideoDistance = uploadedVideoDistance;
        if ((mask & 1 << 19) == 0) this.uploadedVideoDuration = uploadedVideoDuration;
        if ((mask & 1 << 20) == 0) this.favoriteVideosCount = favoriteVideosCount;
        if ((mask & 1 << 21) == 0) this.favoritePlaylistsCount = favoritePlaylistsCount;
        if ((mask & 1 << 22) == 0) this.activitiesCount = activitiesCount;
        if ((mask & 1 << 23) == 0) this.isInitialized = isInitialized;
        if ((mask & 1 << 24) == 0) this.countryCode = countryCode;
        // Bit 25 is the highest bit used, for locked, the twenty-sixth parameter; higher bits are
        // ignored.
        if ((mask & 1 << 25) == 0) this.locked = locked;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Replaces the whole Country object, so passing null also drops the empty default that a user
     * without a country otherwise keeps.
     */
    public final void setCountry(Country country) {
        this.country = country;
    }
}
