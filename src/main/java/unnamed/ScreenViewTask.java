/*
 * Deferred task that logs a screen_view event for a move from one screen to another.
 */
package unnamed;

import android.os.Bundle;

public final class ScreenViewTask implements Runnable {
    public final AnalyticsService service;
    public final Bundle params;
    public final CacheEntry fromScreen;
    public final CacheEntry toScreen;
    public final long timestamp;

    public ScreenViewTask(AnalyticsService service, Bundle bundle, CacheEntry fromScreen, CacheEntry toScreen, long timestamp) {
        this.service = service;
        this.params = bundle;
        this.fromScreen = fromScreen;
        this.toScreen = toScreen;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AnalyticsService service = this.service;
        Bundle bundle = this.params;
        CacheEntry fromScreen = this.fromScreen;
        CacheEntry toScreen = this.toScreen;
        long timestamp = this.timestamp;
        // The name and class keys are removed from the caller's bundle itself, so they are gone
        // afterwards and never reach the event. A null bundle is passed on unchanged.
        if (bundle != null) {
            bundle.remove("screen_name");
            bundle.remove("screen_class");
        }
        // The event is built from the cleaned bundle and handed to recordScreenView together with
        // both screens and the captured timestamp.
        service.recordScreenView(fromScreen, toScreen, timestamp, true, service.getAppMeasurement().createEvent(null, "screen_view", bundle, null, true));
    }
}
