package unnamed;

/**
 * The lists VideoListFragment and PlaylistsFragment show (the bundle's "VideoListType").
 */
public final class VideoListType {

    private VideoListType() {
    }

    public enum Kind {
        ALL_VIDEOS, MY_VIDEOS, PLAYLISTS, PLAYLIST, SEGMENT, SEARCH, MAP
    }
}
