/*
 * Invokes a callback with the view whenever a global layout pass measures it at a new positive
 * width and a positive height. The listener removes itself once a pass reports the same width as
 * the last one reported. For example, widths 0, then 320, then 320 give one callback and then
 * removal.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public Integer lastWidth;
    public final Function1 callback;

    public GlobalLayoutWidthListener(View view, Function1 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Integer lastWidth = this.lastWidth;
        if (lastWidth != null) {
            int width = this.view.getMeasuredWidth();
            // The repeated null test is redundant after the outer check.
            if (lastWidth != null && lastWidth.intValue() == width) {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
        }

        if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
            Integer previousWidth = this.lastWidth;
            int width = this.view.getMeasuredWidth();
            if (previousWidth == null || previousWidth.intValue() != width) {
                this.lastWidth = this.view.getMeasuredWidth();
                this.callback.invoke(this.view);
            }
        }

    }
}
