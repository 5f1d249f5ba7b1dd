package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A videos page (fragment_browse_video: the coaching and the section page) shows
 * videosFavoriteItems, the videos recommended to the user, into the list recyclerViewAllVideos, whose "BUTTON_WHITE" entry opens the see-all page's recommended tab.
 */
public final class VideosFavoriteObserver<T> implements Observer {
    public final Fragment fragment;

    public VideosFavoriteObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object items) {
        if (items != null) {
            RecyclerView list = this.fragment.requireView().findViewById(ViewIds.recyclerViewAllVideos);
            ((VideoListAdapter) list.getAdapter()).submitList((List<VideoListModel>) items);
        }
    }
}
