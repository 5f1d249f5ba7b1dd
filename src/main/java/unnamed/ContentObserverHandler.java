/*
 * When the observed content changes, it first clears ContentFlagLoader's cached flags under
 * cacheLock and then calls onUpdate on every registered Listener under listenersLock, so the cache
 * is already empty before any listener runs.
 */
package unnamed;

import android.database.ContentObserver;

public final class ContentObserverHandler extends ContentObserver {

    public final ContentFlagLoader owner;

    @Override  // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        synchronized (this.owner.cacheLock) {
            this.owner.cachedFlags = null;
        }
        synchronized (this.owner.listenersLock) {
            for (Listener listener : this.owner.listeners) {
                listener.onUpdate();
            }
        }
    }

    public ContentObserverHandler(ContentFlagLoader owner) {
        // With no Handler, onChange runs on whichever thread delivers the change, which is why
        // both owner locks are taken.
        super(null);
        this.owner = owner;
    }
}
