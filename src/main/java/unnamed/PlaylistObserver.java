/*
 * Observer that feeds a list of playlists from LiveData into a browse fragment. A non-empty list
 * is submitted to the playlist adapter as a copy and ends loading. An empty list shows the
 * no-favorites state.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.Observer;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

import java.util.ArrayList;

public final class PlaylistObserver<T> implements Observer<T> {
    public final BrowseAllSectionFragment fragment;

    @Override
    public void onChanged(T t) {
        // The cast assumes the observed value is an ArrayList; another type throws
        // ClassCastException, and a null throws NullPointerException at isEmpty.
        ArrayList playlists = (ArrayList) t;
        if (!playlists.isEmpty()) {
            // toList builds a separate list, so later changes to the observed list don't alter
            // what the adapter holds.
            this.fragment.adapterPlaylist.submitList(CollectionsKt.toList(playlists));
            BrowseAllSectionFragment fragment = this.fragment;
            fragment.loading = false;
            fragment.viewModel.loading.setValue(Boolean.FALSE);
            // scrollCounter follows the size last shown; a list growing from 20 to 40 items sets
            // it to 40.
            if (this.fragment.scrollCounter != playlists.size()) {
                this.fragment.scrollCounter = playlists.size();
            }
        } else {
            // An empty result clears only the view model's loading flag. fragment.loading is
            // reset only for a non-empty list.
            BrowseAllSectionFragment.showNoFavoritesState(this.fragment);
            this.fragment.viewModel.loading.setValue(Boolean.FALSE);
        }
    }

    public PlaylistObserver(BrowseAllSectionFragment fragment) {
        this.fragment = fragment;
    }
}
