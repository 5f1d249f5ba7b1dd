package unnamed;

import org.json.JSONObject;

/**
 * What PlaylistLoader reports: the playlist as the API gives it, or a failure.
 */
public interface PlaylistLoadListener {
    void onPlaylistLoaded(JSONObject result);

    void onPlaylistLoadFailed();
}
