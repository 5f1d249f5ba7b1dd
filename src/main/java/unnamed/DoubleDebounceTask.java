/*
 * Timer task scheduled by DebouncedListener with the zoom it saw. When it fires, it reloads videos
 * for the current viewport, unless a newer zoom has replaced the controller's value or the view
 * model is loading.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.TimerTask;

public final class DoubleDebounceTask extends TimerTask {

    public final double zoom;
    public final DebouncedListener listener;

    public DoubleDebounceTask(double zoom, DebouncedListener listener)  {
        this.zoom = zoom;
        this.listener = listener;
    }

    // reloads only if the zoom did not change meanwhile and nothing is loading
    @Override
    public void run() {
        // Exact double equality is enough, because the controller field is assigned the same value
        // this task captured.
        if (this.listener.controller.zoom == this.zoom) {
            // A null loading state fails this check, so no reload happens before a value is set.
            if (Intrinsics.areEqual(this.listener.controller.viewModel.isLoading.getValue(), Boolean.FALSE)) {
                this.listener.controller.viewModel.loadVideos(this.listener.controller.getViewportBounds());
            }
        }
    }
}
