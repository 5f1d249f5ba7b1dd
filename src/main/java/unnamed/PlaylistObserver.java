package unnamed;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.Observer;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment;

import java.util.ArrayList;

public final class PlaylistObserver<T> implements Observer {
    public final BrowseAllSectionFragment fragment;

    @Override
    public void onChanged(Object t) {
        // Expects a non-null ArrayList. A null value fails at isEmpty, and another type fails the
        // cast.
        ArrayList arrayList = (ArrayList) t;
        if (!arrayList.isEmpty()) {
            BrowseAllSectionFragment.getAdapter(this.fragment).setItems(CollectionsKt.toList(arrayList));
            BrowseAllSectionFragment fragment = this.fragment;
            fragment.isLoading = false;
            BrowseAllSectionFragment.getViewModel(fragment).loading.setValue(Boolean.FALSE);
            if (this.fragment.lastPlaylistCount != arrayList.size()) {
                this.fragment.lastPlaylistCount = arrayList.size();
            }
        } else {
            // An empty result clears only the view model's loading flag. fragment.isLoading is
            // reset only for a non-empty list.
            BrowseAllSectionFragment.handleEmptyResult(this.fragment);
            BrowseAllSectionFragment.getViewModel(this.fragment).loading.setValue(Boolean.FALSE);
        }
    }

    public PlaylistObserver(BrowseAllSectionFragment fragment) {
        this.fragment = fragment;
    }
}
