/*
 * Deferred request that finds the registered connection for the caller's binder. If found, it
 * passes the media id, that connection and the result receiver to n of the enclosing service. If
 * no connection is found, it logs a warning naming the media id and returns without calling n.
 */
package unnamed;

import android.os.IBinder;
import android.support.v4.os.ResultReceiver;

import androidx.media.MediaBrowserServiceCompat;

public class MediaItemRequest implements Runnable {
        public final MediaBrowserServiceCompat.n callback;
        public final MediaBrowserServiceCompat.o binderCallback;
        public final String mediaId;
        public final ResultReceiver receiver;

        public MediaItemRequest(MediaBrowserServiceCompat.n callback, MediaBrowserServiceCompat.o binderCallback, String mediaId, ResultReceiver receiver) {
            this.callback = callback;
            this.binderCallback = binderCallback;
            this.mediaId = mediaId;
            this.receiver = receiver;
        }

        @Override
        public void run() {
            // binderCallback must be a MediaBrowserServiceCompat.p, and the binder from its a() is
            // the key looked up in h.
            IBinder binder = ((MediaBrowserServiceCompat.p) this.binderCallback).a();
            MediaBrowserServiceCompat.f connection = callback.this$0.h.get(binder);
            if (connection == null) {
                StringHelpers.logWarningAppend(StringHelpers.newBuilderOf("getMediaItem for callback that isn't registered id="), this.mediaId, "MBServiceCompat");
                return;
            }
            callback.this$0.n(this.mediaId, connection, this.receiver);
        }
    }
