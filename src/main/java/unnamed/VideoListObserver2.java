package unnamed;

import androidx.lifecycle.Observer;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

import java.util.ArrayList;

/**
 * The browse-all page's recommended videos (its third tab), grown by a page: shown in its list,
 * and the page may ask for the next one.
 */
public final class VideoListObserver2<T> implements Observer<T> {
    public final BrowseAllSectionFragment fragment;

    public VideoListObserver2(BrowseAllSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(T t) {
        ArrayList<VideoListModel> items = (ArrayList<VideoListModel>) t;
        if (items != null && !items.isEmpty()) {
            this.fragment.adapterVideoAll.submitList(new ArrayList<>(items));
            this.fragment.loading = false;
        }
        this.fragment.viewModel.loading.setValue(Boolean.FALSE);
    }
}
