/*
 * When run, records a connecting client under its binder. It drops any old entry for that binder
 * from h and removes every entry in g whose c equals the caller's uid. It then stores a new f in h
 * for the binder and links that f to the binder's death.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import java.util.Iterator;

public class ServiceConnectRunnable implements Runnable {
    public final MediaBrowserServiceCompat.o callbacks;
    public final String packageName;
    public final int pid;
    public final Bundle rootHints;
    public final MediaBrowserServiceCompat.n serviceImpl;
    public final int uid;

    public ServiceConnectRunnable(MediaBrowserServiceCompat.n serviceImpl, MediaBrowserServiceCompat.o callbacks, int uid, String packageName, int pid, Bundle rootHints) {
        this.serviceImpl = serviceImpl;
        this.callbacks = callbacks;
        this.uid = uid;
        this.packageName = packageName;
        this.pid = pid;
        this.rootHints = rootHints;
    }

    @Override
    public void run() {
        IBinder binder = ((MediaBrowserServiceCompat.p) this.callbacks).a();
        this.serviceImpl.this$0.h.remove(binder);
        Iterator<MediaBrowserServiceCompat.f> it = this.serviceImpl.this$0.g.iterator();
        MediaBrowserServiceCompat.f connection = null;
        while (it.hasNext()) {
            MediaBrowserServiceCompat.f next = it.next();
            if (next.c == this.uid) {
                // With no package name or a non-positive pid, the new f takes a, b and c from the
                // matching entry. If several entries match, the last one wins, since each match
                // overwrites connection.
                if (TextUtils.isEmpty(this.packageName) || this.pid <= 0) {
                    connection = this.serviceImpl.this$0.new f(next.a, next.b, next.c, this.rootHints, this.callbacks);
                }
                it.remove();
            }
        }
        // No entry was reused, so the caller's own package, pid and uid are used.
        if (connection == null) {
            connection = this.serviceImpl.this$0.new f(this.packageName, this.pid, this.uid, this.rootHints, this.callbacks);
        }
        this.serviceImpl.this$0.h.put(binder, connection);
        try {
            // A RemoteException here, when the binder is already dead, is only logged; the entry
            // already put into h stays.
            binder.linkToDeath(connection, 0);
        } catch (RemoteException e) {
            Log.w("MBServiceCompat", "IBinder is already dead.");
        }
    }
}
