package unnamed;

import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

/**
 * The browse-all page's recommended playlists (its fourth tab), grown by a page: shown as
 * PlaylistsObserver shows the sport's.
 */
public final class FavoritesObserver<T> extends PlaylistsObserver<T> {
    public FavoritesObserver(BrowseAllSectionFragment fragment) {
        super(fragment);
    }
}
