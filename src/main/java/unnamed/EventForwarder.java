/*
 * Forwards a measurement event to the filter's sink only when its name is allowed, sending message
 * code 2 with the mapped name under "events"; other events are dropped.
 */
package unnamed;

import android.os.Bundle;

public final class EventForwarder implements MeasurementApi.EventListener {
    public final EventFilter eventFilter;

    public EventForwarder(EventFilter eventFilter) {
        this.eventFilter = eventFilter;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        // only events listed in the filter are forwarded
        if (!this.eventFilter.allowedEvents.contains(name)) {
            return;
        }
        Bundle payload = new Bundle();
        payload.putString("events", EventNameMapper.map(name));
        ((MessageSink) this.eventFilter.sink).send(2, payload);
    }
}
