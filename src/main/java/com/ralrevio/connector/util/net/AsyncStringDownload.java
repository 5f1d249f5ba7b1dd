/*
 * Downloads a URL into memory and delivers the body as a String. The constructor builds the
 * AsyncDownload on a ByteArrayOutputStream. The completion callback reads that same stream back
 * and decodes it. begin, cancel and getUrl delegate to the download.
 */
package com.ralrevio.connector.util.net;

import android.content.Context;

import com.ralrevio.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Convenience class around {@link AsyncDownload} which
 * downloads data to a {@link String} specified at the given url.
 */
public class AsyncStringDownload {
    public final Logger L;

    public interface Observer {
        void onDownloadProgressChanged(AsyncStringDownload asyncStringDownload, int progress);

        void onDownloadComplete(AsyncStringDownload asyncStringDownload, String resultString);

        void onDownloadFailed(AsyncStringDownload asyncStringDownload, AsyncDownload.AsyncDownloadError error);
    }

    public final Observer mObserver;

    /**
     * Created in the constructor, so cancel and getUrl work even before begin.
     */
    public final AsyncDownload mDownload;

    public final AsyncDownload.Observer mDownloadObserver = new AsyncDownload.Observer() {
        @Override
        public void onDownloadProgressChanged(AsyncDownload download, int progress) {
            L.d("<< onDownloadProgressChanged", progress);
            mObserver.onDownloadProgressChanged(AsyncStringDownload.this, progress);
        }

        @Override
        public void onDownloadComplete(AsyncDownload download) {
            L.d("<< onDownloadComplete");
            OutputStream outputStream = download.getOutputStream();
            // The cast depends on getOutputStream returning the stream the constructor passed in,
            // which is a ByteArrayOutputStream.
            ByteArrayOutputStream byteOutputStream = (ByteArrayOutputStream) outputStream;
            // Decodes with the platform default charset; an empty body gives "".
            String resultString = new String(byteOutputStream.toByteArray());
            mObserver.onDownloadComplete(AsyncStringDownload.this, resultString);
        }

        @Override
        public void onDownloadFailed(AsyncDownload download, AsyncDownload.AsyncDownloadError error) {
            L.e("<< onDownloadFailed", error);
            mObserver.onDownloadFailed(AsyncStringDownload.this, error);
        }
    };

    public AsyncStringDownload(String url, Context context, Observer observer) {
        this.L = new Logger("AsyncStringDownload").setPrefix(url);
        this.mObserver = observer;
        // Field initializers run before the constructor body, so mDownloadObserver is already
        // non-null when it is passed here.
        this.mDownload = new AsyncDownload(url, new ByteArrayOutputStream(), context, mDownloadObserver);
    }

    /**
     * Will initiate the download in the background. Will notify Observer via onDownloadProgressChanged, onDownloadComplete, onDownloadFailed.
     *
     * @return AsyncStartDownloadResult detailing if download started successfully
     */
    public AsyncDownload.AsyncStartDownloadResult begin() {
        L.d("begin");
        return mDownload.begin();
    }

    public void cancel() {
        L.d("cancel");
        mDownload.cancel();
    }

    /**
     * @return The url of this download
     */
    public String getUrl() {
        return mDownload.getUrl();
    }
}
