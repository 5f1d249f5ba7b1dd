package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A videos page (fragment_browse_video: the coaching and the section page) shows
 * videosAllItems, the videos of the profile's sports, into the recommended list (recyclerViewVideosRecommended), whose "BUTTON" entry opens the see-all page's first tab.
 */
public final class VideosAllObserver<T> implements Observer {
    public final Fragment fragment;

    public VideosAllObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object items) {
        if (items != null) {
            RecyclerView list = this.fragment.requireView().findViewById(ViewIds.recyclerViewVideosRecommended);
            ((VideoListAdapter) list.getAdapter()).submitList((List<VideoListModel>) items);
        }
    }
}
