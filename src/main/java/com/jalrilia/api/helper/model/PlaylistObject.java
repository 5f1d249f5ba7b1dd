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

    public final boolean isFavorite() { return favorite; }

    public final void setFavorite(boolean favorite) { this.favorite = favorite; }

    public final boolean isPurchased() { return purchased; }

    public final void setPurchased(boolean purchased) { this.purchased = purchased; }
}
