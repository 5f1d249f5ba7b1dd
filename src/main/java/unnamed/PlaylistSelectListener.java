package unnamed;

/** Takes a tapped playlist row in place of PlaylistAdapter's own navigation (ProfileFragment). */
public interface PlaylistSelectListener {
    void onPlaylistSelected(int playlistId);
}
