/*
 * Scroll listener for a NestedScrollView wrapping a grid, which asks the playlist details fragment
 * for the next page when the user scrolls down to the bottom and the last item is visible. It
 * reads and updates the fragment's loading flag and page counter, so only one request starts until
 * loading is cleared again.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrilia.trainingapps.helper.fragment.PlaylistDetailsFragment;

public abstract class LoadMoreScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(GridLayoutManager gridLayoutManager) {
        Intrinsics.checkParameterIsNotNull(gridLayoutManager, "layoutManager");
        this.layoutManager = gridLayoutManager;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        Intrinsics.checkParameterIsNotNull(nestedScrollView, "v");
        int itemCount = this.layoutManager.I();
        // Empty scroll view: no child to measure, so nothing loads.
        if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1) != null) {
            View childAt = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            Intrinsics.checkExpressionValueIsNotNull(childAt, "v.getChildAt(v.childCount - 1)");
            // By the listener's signature, i2 is the new scroll Y and i4 the old one: this is the
            // bottom edge while scrolling down. Example: child 3000 px tall in a 1000 px view
            // triggers at scrollY of 2000 or more.
            if (i2 >= childAt.getMeasuredHeight() - nestedScrollView.getMeasuredHeight() && i2 > i4) {
                int lastVisible = this.layoutManager.o1();
                // Works only when this instance is a PlaylistScrollListener; any other subclass
                // throws ClassCastException.
                PlaylistDetailsFragment fragment = ((PlaylistScrollListener) this).fragment;
                // Load the next page once the last item comes into view.
                if (!fragment.loading && itemCount - lastVisible == 1) {
                    // Set before the request, so later scroll events skip loading while it runs.
                    fragment.loading = true;
                    fragment.page++;
                    fragment.loadPage(fragment.playlistId);
                }
            }
        }
    }
}
