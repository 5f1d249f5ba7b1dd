/*
 * Keyed object store shared across threads. get and putIfAbsent lock the map, so when two calls
 * race on one key, the first value stored wins and both callers get it back. A Closeable returned
 * while the cleared flag is set is closed before it is handed back.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class CloseableStore {
    public final Map<String, Object> values;
    public volatile boolean cleared;

    public CloseableStore() {
        this.values = new HashMap<>();
        this.cleared = false;
    }

    public void onCleared() {
    }

    public <T> T get(String key) {
        Map<String, Object> values = this.values;
        if (values == null) {
            return null;
        }
        else {
            synchronized (values) {
                return (T) this.values.get(key);
            }
        }
    }

    public <T> T putIfAbsent(String key, T value) {
        Object previous;
        synchronized (this.values) {
            previous = this.values.get(key);
            // A stored null counts as absent, so a later call replaces it.
            if (previous == null) {
                this.values.put(key, value);
            }
        }

        // A caller that loses the race gets the existing value, and its own value is dropped
        // without being closed.
        if (previous != null) {
            value = (T) previous;
        }

        // A store that is already cleared closes the value right away.
        if (this.cleared && value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            }
            catch (IOException e) {
                // close's IOException is rethrown unchecked, so putIfAbsent declares no checked
                // exception.
                throw new RuntimeException(e);
            }
        }

        return value;
    }
}
