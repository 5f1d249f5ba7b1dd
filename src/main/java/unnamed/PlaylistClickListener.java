/*
 * Click handler for one playlist row in PlaylistAdapter. It looks up the playlist at the holder's
 * current adapter position. If the adapter's selection listener is set, the playlist id goes to
 * that listener. Otherwise the handler navigates from the row's view to a playlist details screen
 * with the id in the extras, and the adapter's source decides which navigation action is used.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.model.PlaylistObject;

import java.util.List;

public final class PlaylistClickListener implements View.OnClickListener {
    public final PlaylistAdapter owner;
    public final PlaylistAdapter.PlaylistViewHolder holder;

    @Override
    public final void onClick(View view) {
        int index = holder.getAdapterPosition();
        // A row that is being removed or is not yet laid out has no position, so the click is
        // ignored instead of reading the list at index -1.
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        List<PlaylistObject> list = owner.playlists;
        PlaylistObject playlist = list.get(index);
        int playlistId = playlist.id;
        PlaylistSelectListener playlistSelectListener = owner.playListAdapterInterface;
        // A listener that is set takes priority, and no navigation happens.
        if (playlistSelectListener != null) {
            playlistSelectListener.onPlaylistSelected(playlistId);
        } else {
            // The id is passed in the extras under the key "playlistId".
            Bundle extras = StringHelpers.bundleWithInt("playlistId", playlistId);
            View view2 = holder.itemView;
            NavController navController = StringHelpers.findNavController(view2, "holder.itemView", view2,
                    "$this$findNavController", view2, "Navigation.findNavController(this)");
            int which;
            // Ordinals 1 and 2 map to the same action. Any ordinal above 4 throws, so a new source
            // constant needs its own case here.
            switch (owner.source.ordinal()) {
                case 0: {
                    which = ViewIds.action_profileListsFragment_to_playlist_details_fragment;
                    break;
                }
                case 1: {
                    which = ViewIds.action_profile_to_playlist_details;
                    break;
                }
                case 2: {
                    which = ViewIds.action_profile_to_playlist_details;
                    break;
                }
                case 3: {
                    which = ViewIds.action_listVideoCoaching_to_playlistDetailsFragment;
                    break;
                }
                case 4: {
                    which = ViewIds.action_searchFragment_to_playlist;
                    break;
                }
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            navController.navigate(which, extras);
        }
    }

    public PlaylistClickListener(PlaylistAdapter playlistAdapter, PlaylistAdapter.PlaylistViewHolder playlistViewHolder) {
        this.owner = playlistAdapter;
        this.holder = playlistViewHolder;
    }
}
