package unnamed;

import androidx.lifecycle.Observer;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

import java.util.ArrayList;

/**
 * The browse-all page's favorite videos (its fifth tab), grown by a page: shown in its list, and
 * the page may ask for the next one; none at all shows the no-favorites message instead.
 */
public final class VideosObserver<T> implements Observer<T> {
    public final BrowseAllSectionFragment fragment;

    public VideosObserver(BrowseAllSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(T t) {
        ArrayList<VideoListModel> videos = (ArrayList<VideoListModel>) t;
        if (videos != null && !videos.isEmpty()) {
            this.fragment.adapterVideoAll.submitList(new ArrayList<>(videos));
            this.fragment.loading = false;
        } else {
            BrowseAllSectionFragment.showNoFavoritesState(this.fragment);
        }
        this.fragment.viewModel.loading.setValue(Boolean.FALSE);
    }
}
