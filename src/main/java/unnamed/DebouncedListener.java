/*
 * Debounces map updates for VideosMapPresenter. Each marker-id pair or zoom value is stored on the
 * controller, and a task is scheduled 500 ms later. When the task fires, it reloads only if the
 * controller still holds that value.
 */
package unnamed;

public final class DebouncedListener implements DataListener {

    public final VideosMapPresenter controller;

    public DebouncedListener(VideosMapPresenter controller) {
        this.controller = controller;
    }

    @Override
    public boolean onIntegersChanged(IntegerPair markerIds) {
        if (markerIds != null) {
            Integer[] ids = {markerIds.first, markerIds.second};

            // purge only drops cancelled tasks; pending tasks stay queued and discard themselves
            // by comparing values when they run.
            controller.reloadTimer.purge();
            controller.reloadTimer.schedule(new IntegerDebounceTask(ids, this), 500L);

            controller.markerIds = ids;
        }
        // Always returns true, including for null input.
        return true;
    }

    @Override
    public boolean onDoubleChanged(DoubleValue zoomLive) {
        if (zoomLive != null) {
            double zoom = zoomLive.value;

            controller.reloadTimer.purge();
            controller.reloadTimer.schedule(new DoubleDebounceTask(zoom, this), 500L);

            controller.zoom = zoom;
        }
        return true;
    }
}
