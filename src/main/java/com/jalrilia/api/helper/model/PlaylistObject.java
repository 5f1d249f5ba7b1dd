/*
 * Holds one playlist's data in plain public fields. Each string field starts empty rather than
 * null, and the author starts null. A playlist can be built empty and filled field by field, or
 * built in one call from every value plus a bit mask that resets chosen fields to those defaults.
 * The favourite and purchased flags also have final accessors.
 */
package com.jalrilia.api.helper.model;

/**
 * A playlist as the playlist lists and the feed read it from the API.
 */
public class PlaylistObject {

    public int id;
    public String name = "";
    public String description = "";
    public int videosCount;
    public String squareImageUrl = "";
    public String bannerImageUrl = "";
    public int completionPercent;
    public String primaryColor = "";
    public String secondaryColor = "";
    public String url = "";
    public String status = "";
    public String type = "";
    public UserObject author;
    public int distance;
    public int duration;
    public int likesCount;
    public int commentsCount;
    public boolean hasLiked;
    public boolean hasCommented;
    public boolean favorite;
    public boolean purchased;

    public PlaylistObject() {
    }

    /** Each set bit of mask, in field order from bit 0 (id), gives that field its default. */
    public PlaylistObject(int id, String name, String description, int videosCount, String squareImageUrl, String bannerImageUrl, int completionPercent, String primaryColor, String secondaryColor, String url, String status, String type, UserObject author, int distance, int duration, int likesCount, int commentsCount, boolean hasLiked, boolean hasCommented, boolean favorite, boolean purchased, int mask) {
        // Bit 0 (0x1) guards id, and each later field takes the next power of two. With mask 0x3,
        // id becomes 0 and name becomes "" while every other argument is kept; mask 0 keeps all of
        // them.
        this.id = (mask & 0x1) != 0 ? 0 : id;
        this.name = (mask & 0x2) != 0 ? "" : name;
        this.description = (mask & 0x4) != 0 ? "" : description;
        this.videosCount = (mask & 0x8) != 0 ? 0 : videosCount;
        this.squareImageUrl = (mask & 0x10) != 0 ? "" : squareImageUrl;
        this.bannerImageUrl = (mask & 0x20) != 0 ? "" : bannerImageUrl;
        this.completionPercent = (mask & 0x40) != 0 ? 0 : completionPercent;
        this.primaryColor = (mask & 0x80) != 0 ? "" : primaryColor;
        this.secondaryColor = (mask & 0x100) != 0 ? "" : secondaryColor;
        this.url = (mask & 0x200) != 0 ? "" : url;
        this.status = (mask & 0x400) != 0 ? "" : status;
        this.type = (mask & 0x800) != 0 ? "" : type;
        // A set 0x1000 bit leaves author null, the same as the no-argument constructor does.
        this.author = (mask & 0x1000) != 0 ? null : author;
        this.distance = (mask & 0x2000) != 0 ? 0 : distance;
        this.duration = (mask & 0x4000) != 0 ? 0 : duration;
        this.likesCount = (mask & 0x8000) != 0 ? 0 : likesCount;
        this.commentsCount = (mask & 0x10000) != 0 ? 0 : commentsCount;
        this.hasLiked = (mask & 0x20000) != 0 ? false : hasLiked;
        this.hasCommented = (mask & 0x40000) != 0 ? false : hasCommented;
        this.favorite = (mask & 0x80000) != 0 ? false : favorite;
        // The highest bit used is 0x100000 (bit 20, the twenty-first field), so any bit above it
        // has no effect.
        this.purchased = (mask & 0x100000) != 0 ? false : purchased;
    }

    public final boolean isFavorite() { return favorite; }

    public final void setFavorite(boolean favorite) { this.favorite = favorite; }

    public final boolean isPurchased() { return purchased; }

    public final void setPurchased(boolean purchased) { this.purchased = purchased; }
}
