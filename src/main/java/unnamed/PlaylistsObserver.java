package unnamed;

import androidx.lifecycle.Observer;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

import java.util.ArrayList;

/**
 * The browse-all page's playlists of the sport (its second tab), grown by a page: shown in its list,
 * and the page may ask for the next one.
 */
public class PlaylistsObserver<T> implements Observer<T> {
    public final BrowseAllSectionFragment fragment;

    public PlaylistsObserver(BrowseAllSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(T t) {
        ArrayList<PlaylistModel> items = (ArrayList<PlaylistModel>) t;
        if (items != null && !items.isEmpty()) {
            this.fragment.adapterPlaylist.submitList(new ArrayList<>(items));
            this.fragment.loading = false;
        }
        this.fragment.viewModel.loading.setValue(Boolean.FALSE);
    }
}
