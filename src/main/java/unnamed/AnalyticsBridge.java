package unnamed;

import android.os.Bundle;

public interface AnalyticsBridge {

    /** Handle returned when a listener is registered. */
    interface ListenerRegistration {}

    /** Listener passed to {@link #registerListener(String, ListenerCallback)}. */
    interface ListenerCallback {}

    ListenerRegistration registerListener(String origin, ListenerCallback listener);

    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);
}
