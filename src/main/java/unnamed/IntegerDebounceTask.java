/*
 * Timer task created by DebouncedListener with a marker-id pair. It reloads videos for the
 * viewport unless the controller's markerIds changed since scheduling or the view model is
 * loading.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import java.util.TimerTask;

public final class IntegerDebounceTask extends TimerTask {

    public final Integer[] ids;
    public final DebouncedListener listener;

    public IntegerDebounceTask(Integer[] ids, DebouncedListener listener) {
        this.ids = ids;
        this.listener = listener;
    }

    // reloads only if the ids did not change meanwhile and nothing is loading
    @Override
    public void run() {
        // Arrays.equals compares element by element, so a later update carrying the same two ids
        // still matches.
        if (Arrays.equals(this.listener.controller.markerIds, this.ids)) {
            // A null loading state blocks the reload, the same as true.
            if (Intrinsics.areEqual(this.listener.controller.viewModel.isLoading.getValue(), Boolean.FALSE)) {
                this.listener.controller.viewModel.loadVideos(this.listener.controller.getViewportBounds());
            }
        }
    }
}
