/*
 * Adds system window insets to a view's padding and then hands off. The bottom inset and the
 * horizontal insets are added only where enabled, and the horizontal ones are mapped to start or
 * end by layout direction. The padding state is changed in place and applied with
 * setPaddingRelative. It is then passed to the optional delegate, which sees the updated values.
 * With no delegate, the insets are returned unchanged.
 */
package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener {
    public final boolean applyBottomInset;
    public final boolean applyStartInset;
    public final boolean applyEndInset;
    public final com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener delegate;

    public WindowInsetsPaddingListener(boolean applyBottomInset, boolean applyStartInset, boolean applyEndInset, com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener delegate) {
        this.applyBottomInset = applyBottomInset;
        this.applyStartInset = applyStartInset;
        this.applyEndInset = applyEndInset;
        this.delegate = delegate;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, com.google.android.material.internal.ViewUtils.RelativePadding paddingState) {
        // The insets are added onto whatever paddingState already holds.
        if(this.applyBottomInset) {
            paddingState.bottom = paddingState.bottom + insets.getSystemWindowInsetBottom();
        }
        // In right-to-left layouts the left inset lies at the end and the right inset at the
        // start; e.g. with RTL, a left inset of 24 and applyStartInset, end padding grows by 24.
        boolean isRtl = com.google.android.material.internal.ViewUtils.isLayoutRtl(view);
        if(this.applyStartInset) {
            if(isRtl) {
                paddingState.end = paddingState.end + insets.getSystemWindowInsetLeft();
            }
            else {
                paddingState.start = paddingState.start + insets.getSystemWindowInsetLeft();
            }
        }
        if(this.applyEndInset) {
            if(isRtl) {
                paddingState.start = paddingState.start + insets.getSystemWindowInsetRight();
            }
            else {
                paddingState.end = paddingState.end + insets.getSystemWindowInsetRight();
            }
        }
        // Top padding passes through unchanged.
        view.setPaddingRelative(paddingState.start, paddingState.top, paddingState.end, paddingState.bottom);
        com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener delegate = this.delegate;
        return delegate == null ? insets : delegate.onApplyWindowInsets(view, insets, paddingState);
    }
}
