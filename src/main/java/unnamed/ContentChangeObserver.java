package unnamed;

import android.database.ContentObserver;

import java.util.Iterator;

// A ContentObserver that invalidates the QueryConfig cache and
// notifies the listeners when the observed content changes.
public final class ContentChangeObserver extends ContentObserver {
    // The config whose cache is invalidated.
    public final QueryConfig owner;

    // Instantiates a new instance of this content observer.
    // @param config the config to invalidate on changes
    public ContentChangeObserver(QueryConfig config) {
        // With a null handler, onChange runs on the thread that delivers the change, not on a
        // looper.
        super(null);
        this.owner = config;
    }

    // This method is called when a content change occurs.
    @Override
    public final void onChange(boolean selfChange) {
        final QueryConfig config = this.owner;
        // The cache is cleared and the version bumped under one lock, so readers never see one
        // change without the other.
        synchronized (config.lock) {
            config.cachedValue = null;
            ConfigFlag.globalVersion.incrementAndGet();
        }
        // Listeners are called while the config's monitor is held, after the cache lock is
        // released.
        synchronized (config) {
            Iterator<ConfigListener> it = config.listeners.iterator();
            while (it.hasNext()) {
                it.next().onConfigChanged();
            }
        }
    }
}
