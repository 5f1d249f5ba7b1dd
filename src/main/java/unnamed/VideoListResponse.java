package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of videos from the API v3: the videos, each with its type, and the page's meta.
 */
public final class VideoListResponse {

    @SerializedName("data")
    public List<VideoListModel> data;

    @SerializedName("meta")
    public ApiStatus meta;
}
