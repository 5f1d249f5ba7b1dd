/*
 * Pager callback holding a LinearLayoutManager. Its two single-int callbacks do nothing. On b, for
 * each index i below layoutManager.y(), it passes the view from layoutManager.x(i) and a float
 * offset from the current position to listener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class PageChangeTransformer extends ViewPager2.g {
    public final LinearLayoutManager layoutManager;
    public ViewPager2.i listener;
    public PageChangeTransformer(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void c(int position) {
    }

    @Override
    public void b(int position, float positionOffsetPx, int positionOffset) {
        // Without a listener no view is visited.
        if (listener == null) {
            return;
        }
        float currPosOffset;
        float offset = -positionOffsetPx;
        // set offset for all visible pages
        for (int i = 0; i < layoutManager.y(); i++) {
            View view = layoutManager.x(i);
            // A null view stops the pass with an IllegalStateException naming its index.
            if (view == null) {
                throw new IllegalStateException(
                        String.format(
                                Locale.US,
                                "LayoutManager returned a null child at pos %d/%d while transforming pages",
                                i,
                                layoutManager.y()));
            }
            // Example: Q(view) 3, position 2 and positionOffsetPx 0.25 give 3 - 2 - 0.25 = 0.75.
            currPosOffset = (float) (layoutManager.Q(view) - position) + offset;
            listener.a(view, currPosOffset);
        }
    }
}
