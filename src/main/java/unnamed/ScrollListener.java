/*
 * Reacts to scrolling of the browse-all grid and dispatches to the fragment loader that matches
 * the selected tab.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

/**
 * Loads the browse-all page's next page, for the tab it shows, when its list is scrolled to the
 * last item, one page at a time.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final BrowseAllSectionFragment fragment;

    public ScrollListener(BrowseAllSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls, layout passes with dy 0, a load in progress and a missing layout manager
        // all stop here. Example: with 20 items the last index is 19, so loading starts only once
        // item 19 is visible.
        if (dy <= 0 || this.fragment.loading || this.fragment.gridLayoutManager == null
                || this.fragment.gridLayoutManager.findLastVisibleItemPosition() < this.fragment.gridLayoutManager.getItemCount() - 1) {
            return;
        }
        Integer tab = this.fragment.viewModel.selectedTabIndex.getValue();
        if (tab == null) {
            return;
        }
        // Tab values outside 0 to 5 load nothing.
        switch (tab) {
            case 0: this.fragment.loadFilteredVideos(); break;
            case 1: this.fragment.loadSportVideos(); break;
            case 2: this.fragment.loadPlaylists(); break;
            case 3: this.fragment.loadSportPlaylists(); break;
            case 4: this.fragment.loadFavorites(); break;
            case 5: this.fragment.loadSectionVideos(); break;
        }
    }
}
