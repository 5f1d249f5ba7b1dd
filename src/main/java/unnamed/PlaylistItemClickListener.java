package unnamed;

import android.view.View;

import androidx.navigation.Navigation;

/** A playlist row of the playlists tab (PlaylistsTabAdapter): opens that playlist's details. */
public final class PlaylistItemClickListener implements View.OnClickListener {
    public final PlaylistsTabAdapter owner;
    public final PlaylistsTabAdapter.PlaylistViewHolder holder;

    public PlaylistItemClickListener(PlaylistsTabAdapter owner, PlaylistsTabAdapter.PlaylistViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The three fixed rows come before the first playlist.
        int playlistId = owner.playlists.get(holder.getAdapterPosition() - 3).id;
        Navigation.findNavController(view).navigate(ViewIds.action_browseVideoFragment_to_playlist,
                StringHelpers.bundleWithInt("playlistId", playlistId));
    }
}
