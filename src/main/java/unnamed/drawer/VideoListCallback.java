package unnamed.drawer;

import unnamed.PlaylistItem;

/**
 * What UserVideosLoader reports to the drawer main screen: the user's videos as one list. (The
 * drawer screen's version; unnamed.VideoListCallback is the newer screens' video request callback.)
 */
public interface VideoListCallback {
    void onVideosLoaded(PlaylistItem item);
}
