/*
 * Delivers a list of media items to a ResultWrapper callback as parcels. When a result is sent, a
 * null list is forwarded as null; otherwise the list may first be passed through applyOptions with
 * the stored options, then each item is written into its own Parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public class ChildrenResult extends MediaBrowserServiceCompat.Result {

    public final MediaBrowserServiceCompat.j service;

    public final MediaBrowserServiceCompat.ResultWrapper callback;

    public final Bundle options;

    public ChildrenResult(MediaBrowserServiceCompat.j service, Object obj, MediaBrowserServiceCompat.ResultWrapper callback, Bundle options) {

        super(obj);
        this.service = service;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public void onResultSent(Object result) {
        List<MediaBrowserCompat.MediaItem> list = (List<MediaBrowserCompat.MediaItem>) result;
        if (list == null) {
            this.callback.sendResult((List<Parcel>) null);
            return;
        }
        // The lowest bit of mFlags decides whether the options are applied; with the bit clear the
        // list is sent unchanged.
        if ((1 & this.mFlags) != 0) {
            list = this.service.this$0$$.applyOptions(list, this.options);
        }
        List<Parcel> arrayList = new ArrayList();
        for (MediaBrowserCompat.MediaItem mediaItem : list) {
            Parcel obtain = Parcel.obtain();
            mediaItem.writeToParcel(obtain, 0);
            arrayList.add(obtain);
        }
        this.callback.sendResult(arrayList);
    }
}
