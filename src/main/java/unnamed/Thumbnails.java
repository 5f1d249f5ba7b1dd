package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A video's thumbnail URLs in three sizes (Video.thumbnails; Video2 builds one from its own).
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
