/*
 * Tags a request with a random UUID and its code. setAsCurrent puts this tracker into the static
 * current slot under a class lock and reports whether a tracker was already set.
 */
package unnamed;

import android.content.Intent;

import java.util.UUID;

public class RequestTracker {
    public static RequestTracker current;
    public Intent intent;
    public UUID uuid;
    public int requestCode;

    public RequestTracker(int requestCode) {
        this.uuid = UUID.randomUUID();
        this.requestCode = requestCode;
    }

    public boolean setAsCurrent() {
        RequestTracker previous;
        synchronized (RequestTracker.class) {
            previous = current;
            current = this;
        }
        return previous != null;
    }
}
