/*
 * Runnable that removes a connection record from the outer service's map h, keyed by the binder of
 * the given callbacks, and unregisters that record as a death recipient.
 */
package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public class ConnectionCleanupTask implements Runnable {
    public final MediaBrowserServiceCompat.n service;
    public final MediaBrowserServiceCompat.o callbacks;

    public ConnectionCleanupTask(MediaBrowserServiceCompat.n service, MediaBrowserServiceCompat.o callbacks) {
        this.service = service;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        IBinder b = ((MediaBrowserServiceCompat.p)callbacks).a();
        // If remove returns null, no record exists for that binder and nothing is unlinked;
        // otherwise the record is unlinked from its own callbacks' binder with flags 0.
        MediaBrowserServiceCompat.f c=service.this$0.h.remove(b);if(c!=null){((MediaBrowserServiceCompat.p)c.e).a().unlinkToDeath(c,0);}
    }
}
