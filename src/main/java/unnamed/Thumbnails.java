/*
 * Gson model of a video's thumbnail URLs in three sizes. Each field reads the JSON key that
 * matches its name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The three sizes of a video's thumbnail, as URLs.
 */
public final class Thumbnails {

    @SerializedName("small")
    public final String small;

    @SerializedName("medium")
    public final String medium;

    @SerializedName("large")
    public final String large;

    public Thumbnails(String small, String medium, String large) {
        this.small = small;
        this.medium = medium;
        this.large = large;
    }
}
