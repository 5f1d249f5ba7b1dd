/*
 * Runnable that looks up the binder of the held callbacks, removes its entry from the map h of the
 * connection's outer service, and unlinks the removed recipient.
 */
package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

/**
 * Removes the connection registered for the callbacks' binder
 * and stops watching that binder for death.
 */
public class BinderDeathUnlinker implements Runnable {
    public final MediaBrowserServiceCompat.n connection;
    public final MediaBrowserServiceCompat.o callbacks;

    public BinderDeathUnlinker(MediaBrowserServiceCompat.n connection, MediaBrowserServiceCompat.o callbacks) {
        this.connection = connection;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        IBinder callbacksBinder = ((MediaBrowserServiceCompat.p) callbacks).a();
        MediaBrowserServiceCompat.f recipient = this.connection.this$0.h.remove(callbacksBinder);
        // Unlinking happens only when an entry existed, so a second run for the same binder does
        // nothing.
        if (recipient != null) {
            callbacksBinder.unlinkToDeath(recipient, 0);
        }
    }
}
