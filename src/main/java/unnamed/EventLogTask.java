package unnamed;

import android.os.Bundle;

/**
 * Logs an event with its parameters.
 */
public class EventLogTask implements Runnable {

    public final String eventName;
    public final Bundle params;

    /**
     * @param eventName the event name.
     * @param params    the event parameters.
     */
    public EventLogTask(
            final AnalyticsRequest.AnalyticsRequestBuilder analyticsRequestBuilder,
            final String eventName,
            final Bundle params) {
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        // The manager is looked up when the task runs, not at construction, using the application
        // context.
        AnalyticsManager mgr = AnalyticsManager.getInstance(SdkConfig.getApplicationContext());
        mgr.eventLogger.logEvent(this.eventName, this.params);
    }
}
