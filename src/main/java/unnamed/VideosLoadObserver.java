/*
 * Observer for pages of loaded videos. Each emitted list is appended to the fragment's video strip
 * adapter and the loading flag is cleared. An empty page marks the end of the results.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import com.jalrilia.trainingapps.helper.fragment.mapsearch.SearchMapResultsListFragment;

import java.util.List;

public final class VideosLoadObserver<T> implements Observer {
    public final SearchMapResultsListFragment fragment;

    public VideosLoadObserver(SearchMapResultsListFragment searchMapResultsListFragment) {
        this.fragment = searchMapResultsListFragment;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        Log.d("TOMMAP", "add videos " + list.size());
        this.fragment.loading = false;
        // An empty batch sets endReached, but the adapter is still refreshed.
        if (list.isEmpty()) {
            this.fragment.endReached = true;
        }
        VideoStripAdapter videosAdapter = this.fragment.videosAdapter;
        if (videosAdapter == null) {
            // videosAdapter is a late-initialised property, so a batch that arrives before it is
            // set throws rather than being dropped.
            Intrinsics.throwUninitializedPropertyAccessException("videosAdapter");
        }
        List items = videosAdapter.items;
        Intrinsics.checkExpressionValueIsNotNull(list, "videosList");
        items.addAll(list);
        VideoStripAdapter adapter = this.fragment.videosAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videosAdapter");
        }
        // Items are appended, never replaced, so earlier pages stay in the list.
        adapter.notifyDataSetChanged();
    }
}
