/*
 * Identifies a Custom Tabs session by a PendingIntent id, a callback, or both. Equality and
 * hashing use the PendingIntent when present and fall back to the callback's binder.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;

public class SessionToken {

    public final SessionCallback callback;

    public final PendingIntent sessionId;

    public SessionToken(SessionCallback callback, PendingIntent sessionId) {
        // At least one of the two must be given, which lets getCallbackBinder succeed whenever
        // sessionId is null.
        if (callback == null && sessionId == null) {
            throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
        }
        this.callback = callback;
        this.sessionId = sessionId;
    }

    public final IBinder getCallbackBinder() {
        SessionCallback callback = this.callback;
        if (callback != null) {
            return callback.asBinder();
        }
        // Reached only when callback is null; equals and hashCode never get here because they use
        // sessionId first.
        throw new IllegalStateException("CustomTabSessionToken must have valid binder or pending session");
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SessionToken)) {
            return false;
        }
        SessionToken other = (SessionToken) obj;
        PendingIntent pendingIntent = other.sessionId;
        // A token with a session id never equals one without.
        if ((this.sessionId == null) != (pendingIntent == null)) {
            return false;
        }
        PendingIntent pendingIntent2 = this.sessionId;
        if (pendingIntent2 != null) {
            return pendingIntent2.equals(pendingIntent);
        }
        // Neither token has a session id here, so both have callbacks by the constructor rule, and
        // their binders are compared.
        return getCallbackBinder().equals(other.getCallbackBinder());
    }

    public int hashCode() {
        PendingIntent pendingIntent = this.sessionId;
        // Uses the same field that equals compares, so equal tokens hash alike.
        return pendingIntent != null ? pendingIntent.hashCode() : getCallbackBinder().hashCode();
    }
}
