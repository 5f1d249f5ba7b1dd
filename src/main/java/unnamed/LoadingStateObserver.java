/*
 * Observes a boolean loading flag for a map search fragment and switches which view groups of its
 * binding are shown.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.mapsearch.MapSearchFragment;

public final class LoadingStateObserver<T> implements Observer {
    public final MapSearchFragment fragment;


    @Override
    public void onChanged(final Object value) {
        final Boolean isLoading = (Boolean) value;
        // A null value fails this check with an exception instead of being treated as false.
        Intrinsics.checkExpressionValueIsNotNull(isLoading, "isLoading");
        if (isLoading) {
            final VideoSectionAdapter sectionAdapter = MapSearchFragment.getResultsAdapter(this.fragment);
            // Old results are cleared and the adapter notified before the loading view appears, so
            // the list is empty when results are next shown.
            sectionAdapter.videos.clear();
            sectionAdapter.notifyDataSetChanged();
            final FragmentMapSearchBinding binding = MapSearchFragment.getBinding(this.fragment);
            final View placeholderSearchGroup = binding.placeholderSearchGroup;
            Intrinsics.checkExpressionValueIsNotNull(placeholderSearchGroup, "placeholderSearchGroup");
            // 4 is View.INVISIBLE, so placeholder and results are hidden but keep their layout
            // space; the 0 below is View.VISIBLE.
            placeholderSearchGroup.setVisibility(4);
            final View searchResultsGroup = binding.searchResultsGroup;
            Intrinsics.checkExpressionValueIsNotNull(searchResultsGroup, "searchResultsGroup");
            searchResultsGroup.setVisibility(4);
            final View loadingGroup = binding.loadingGroup;
            Intrinsics.checkExpressionValueIsNotNull(loadingGroup, "loadingGroup");
            loadingGroup.setVisibility(0);
        }
        else {
            final View loadingGroup = MapSearchFragment.getBinding(this.fragment).loadingGroup;
            Intrinsics.checkExpressionValueIsNotNull(loadingGroup, "binding.loadingGroup");
            // 8 is View.GONE; only the loading group changes here, and placeholder and results
            // keep whatever visibility they already had.
            loadingGroup.setVisibility(8);
        }
    }

    public LoadingStateObserver(final MapSearchFragment mapSearchFragment) {
        this.fragment = mapSearchFragment;
    }
}
