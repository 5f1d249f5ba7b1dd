package unnamed;

import androidx.lifecycle.Observer;

import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowsePlayListCoachingFragment;

import java.util.List;

/**
 * One class for the coaching playlists page's two lists, picked by index: 0 shows the recommended
 * playlists, 1 all playlists.
 */
public final class ListObserver<T> implements Observer {
    public final int index;
    public final BrowsePlayListCoachingFragment fragment;

    public ListObserver(int index, BrowsePlayListCoachingFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object items) {
        if (items != null) {
            (this.index == 0 ? this.fragment.adapterPlaylistRecommended : this.fragment.adapterPlaylistAll).submitList((List<PlaylistModel>) items);
        }
    }
}
