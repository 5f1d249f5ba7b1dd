package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of playlists from the API v3 in two parts, the playlists the user has (items) and the
 * others (moreItems), and the page's meta.
 */
public final class PlaylistResponse {

    public static final class Items {
        @SerializedName("items")
        public List<PlaylistModel> items;

        @SerializedName("more_items")
        public List<PlaylistModel> moreItems;
    }

    @SerializedName("data")
    public Items data;

    @SerializedName("meta")
    public ApiStatus meta;
}
