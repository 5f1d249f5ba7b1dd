/*
 * Reacts to a new selection by passing it to the fragment's selection handler and finding the
 * selected video's index in the view model's current results. It then scrolls the results list to
 * that index and marks it as selected in the adapter.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.trainingapps.helper.fragment.mapsearch.MapSearchFragment;

import java.util.Iterator;
import java.util.List;

public final class SearchScrollObserver<T> implements Observer {
    public final MapSearchFragment fragment;

    public SearchScrollObserver(MapSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Integer num = (Integer) value;
        MapSearchFragment.getSelectionHandler(fragment).select(num);
        SearchViewModel viewModel = MapSearchFragment.getViewModel(fragment);
        // The lookup uses the view model's selectedVideoId, not the observed value, and reads it
        // again on every iteration; a null id never matches.
        List<Video2> videos = viewModel.videos.getValue();
        // Position of the selected video in the results, -1 if absent.
        Integer position;
        if (videos != null) {
            int index = 0;
            Iterator<Video2> iterator = videos.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    int videoId = iterator.next().videoId;
                    Integer selectedId = viewModel.selectedVideoId.getValue();
                    // For example, videos with ids 5, 8 and 3 and a selected id of 8 give position
                    // 1; an id that is not in the list gives -1.
                    if (!(selectedId != null && videoId == selectedId.intValue())) {
                        index++;
                    } else {
                        position = index;
                        break;
                    }
                } else {
                    position = -1;
                    break;
                }
            }
        } else {
            position = null;
        }
        // Only a null results list skips the update. A position of -1 is still passed to the
        // layout manager and stored as the adapter's selected position.
        if (position != null) {
            int intValue = position.intValue();
            RecyclerView recyclerView = MapSearchFragment.getBinding(fragment).searchResultsRecyclerView;
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.searchResultsRecyclerView");
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.M0(intValue);
            }
            DebugHelpers.logValue("scroll to ", intValue, "JORDANAUTO");
            SearchResultsAdapter adapter = MapSearchFragment.getResultsAdapter(fragment);
            adapter.selectedPosition = intValue;
            // Rebinding every row lets both the previously selected row and the newly selected row
            // redraw.
            adapter.notifyDataSetChanged();
        }
    }
}
