package unnamed;

import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

/**
 * The browse-all page's recommended videos (its third tab), grown by a page: shown as
 * FilteredVideosObserver shows the filtered ones.
 */
public final class RecommendedVideosObserver<T> extends FilteredVideosObserver<T> {
    public RecommendedVideosObserver(BrowseAllSectionFragment fragment) {
        super(fragment);
    }
}
