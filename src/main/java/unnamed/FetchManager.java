/*
 * Holds one Fetch client per process and turns its events into calls on the screen's
 * DownloadListener. Added downloads only notify onQueued. Progress and completion are first copied
 * into the local video store, then passed on. Errors pass only the URL and are not recorded. The
 * listener can be null or replaced through setListener, and events still update the store while no
 * listener is set.
 */
package unnamed;

import android.content.Context;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;

import unnamed.drawer.DownloadListener;

/**
 * The drawer main screen's video downloads: one Fetch client for the process, whose events it
 * records in the local video store and hands on to the screen.
 */
public class FetchManager {
    private static FetchManager instance;
    public Fetch client;
    public DownloadManager localVideoStore;
    private DownloadListener listener;
    public final FetchListener fetchListener = new FetchListener() {
        @Override
        public void onAdded(Download download) {
            if (listener != null) {
                listener.onQueued();
            }
        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            record(download);
            if (listener != null) {
                // Sends the wrapped download with its downloaded and total byte counts.
                listener.onProgress(new DownloadItem(download), download.getDownloaded(), download.getTotal());
            }
        }

        @Override
        public void onCompleted(Download download) {
            record(download);
            if (listener != null) {
                listener.onCompleted(new DownloadItem(download));
            }
        }

        @Override
        public void onError(Download download, Error error, Throwable throwable) {
            if (listener != null) {
                // The store keeps the last progress it recorded, because record is not called
                // here.
                listener.onUrlError(download.getUrl());
            }
        }
    };

    public static FetchManager getInstance() {
        if (instance == null) {
            instance = new FetchManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Repeated init calls keep the first client, so the listener is never added twice.
        if (client == null) {
            // The "drawer" namespace gives this client its own download database, apart from other
            // Fetch namespaces.
            client = Fetch.Impl.getInstance(new FetchConfiguration.Builder(context).setNamespace("drawer").build());
            client.addListener(fetchListener);
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the byte counts and progress into the stored video with the same URL, and does
     * nothing while no store is set.
     */
    private void record(Download download) {
        if (localVideoStore != null) {
            VideoDownload video = localVideoStore.getByUrl(download.getUrl());
            video.downloadedBytes = download.getDownloaded();
            video.totalBytes = download.getTotal();
            // status takes the progress percentage Fetch reports for the download.
            video.status = download.getProgress();
        }
    }
}
