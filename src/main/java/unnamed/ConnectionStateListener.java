/*
 * Callbacks for a map of states keyed by Video2.UrlType, and for a reset.
 */
package unnamed;

import java.util.EnumMap;

public interface ConnectionStateListener {
    void onStatesChanged(EnumMap<Video2.UrlType, String> statesMap);

    void onReset();
}
