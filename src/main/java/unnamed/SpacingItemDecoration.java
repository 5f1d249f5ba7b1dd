/*
 * Gives each RecyclerView item top, bottom and usually left spacing, taken from a dimension
 * resource. The first and last items differ by orientation: in landscape the first gets no left
 * inset, and in portrait the last also gets a right inset.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;
    public final int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewAdapterPosition();
        // Clearing first means an item with no adapter position keeps zero offsets rather than old
        // values in the reused Rect.
        outRect.set(0, 0, 0, 0);
        // spacing is a resource id, converted to whole pixels on every call.
        int dimens = this.context.getResources().getDimensionPixelSize(this.spacing);
        int record = parent.getChildAdapterPosition(view);
        // -1 means the view has no adapter position; such views get no spacing.
        if (record != -1) {
            // Position 0 always takes this branch, so a one-item list gets first-item insets and
            // never the right inset.
            if (record == 0) {
                Resources resources = this.context.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                Configuration configuration = resources.getConfiguration();
                boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (isLandscape) {
                    outRect.set(0, dimens, 0, dimens);
                } else if (!isLandscape) {
                    outRect.set(dimens, dimens, 0, dimens);
                }
            } else {
                RecyclerView.Adapter<?> adapter = parent.getAdapter();
                if (adapter != null) {
                    Intrinsics.checkExpressionValueIsNotNull(adapter, "parent.adapter!!");
                    // Example with 8 px spacing and three items in portrait: positions 0 and 1 get
                    // (8, 8, 0, 8), and position 2 gets (8, 8, 8, 8).
                    if (record == adapter.getItemCount() - 1) {
                        Resources resources2 = this.context.getResources();
                        Intrinsics.checkExpressionValueIsNotNull(resources2, "context.resources");
                        Configuration configuration2 = resources2.getConfiguration();
                        boolean isLandscape = configuration2.orientation == Configuration.ORIENTATION_LANDSCAPE;
                        if (isLandscape) {
                            outRect.set(dimens, dimens, 0, dimens);
                        } else if (!isLandscape) {
                            outRect.set(dimens, dimens, dimens, dimens);
                        }
                    } else {
                        outRect.set(dimens, dimens, 0, dimens);
                    }
                } else {
                    // A null adapter with a valid child position throws NullPointerException here.
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    public SpacingItemDecoration(Context context, int spacing) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.spacing = spacing;
    }
}
