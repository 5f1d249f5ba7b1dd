package unnamed;

/**
 * Holds the playlist a notification asked for while the main screen was away.
 */
public class VideoDownloadManager {
    private static VideoDownloadManager instance;
    public boolean hasPendingPlaylist;
    public Playlist pendingPlaylist;

    public static VideoDownloadManager getInstance() {
        if (instance == null) {
            instance = new VideoDownloadManager();
        }
        return instance;
    }
}
