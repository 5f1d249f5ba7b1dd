/*
 * Downloads a URL into a local file. It wraps an AsyncDownload that writes to a buffered stream on
 * that file, and it forwards that download's callbacks to the caller's Observer with the file
 * attached. begin prepares the file, opens the stream, records the AsyncDownload under the ML lock
 * and starts it. cancel reads the download under the same lock. On failure the partial file is
 * deleted before the observer is told.
 */
package com.ralrevio.connector.util.net;

import android.content.Context;

import com.ralrevio.common.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Convenience class around {@link AsyncDownload} which downloads
 * data to a file at the given src Url.
 */
public class AsyncFileDownload {

    /**
     * Prefixed with the URL, so the log lines of each instance name their download.
     */
    public final Logger L;

    public interface Observer {
        void onDownloadProgressChanged(AsyncFileDownload asyncFileDownload, int progress);

        void onDownloadComplete(AsyncFileDownload asyncFileDownload, File destFile);

        void onDownloadFailed(AsyncFileDownload asyncFileDownload, AsyncDownload.AsyncDownloadError error);
    }

    public final Observer mObserver;

    /**
     * Groups state that is touched only while holding ML: the current AsyncDownload, which begin
     * sets and cancel reads.
     */
    public static class MustLock {
        public AsyncDownload download;

        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    public final Context mContext;
    public final int mConnectionTimeoutMs;
    public final String mUrl;
    public final File mFile;

    public final AsyncDownload.Observer mDownloadObserver = new AsyncDownload.Observer() {
        @Override
        public void onDownloadProgressChanged(AsyncDownload download, int progress) {
            L.d("<< onDownloadProgressChanged", progress);
            mObserver.onDownloadProgressChanged(AsyncFileDownload.this, progress);
        }

        @Override
        public void onDownloadComplete(AsyncDownload download) {
            L.d("<< onDownloadComplete");
            // Reports mFile itself, which holds whatever bytes the stream received.
            mObserver.onDownloadComplete(AsyncFileDownload.this, mFile);
        }

        @Override
        public void onDownloadFailed(AsyncDownload download, AsyncDownload.AsyncDownloadError error) {
            L.d("<< onDownloadFailed", error);

            // Delete any partially downloaded mFile on failure
            if (mFile.isFile() && !mFile.delete())
                L.e("onDownloadFailed delete FAILED", mFile);

            // Called after the delete attempt, so the observer does not see a partial file unless
            // the deletion failed.
            mObserver.onDownloadFailed(AsyncFileDownload.this, error);
        }
    };

    public AsyncFileDownload(String url, File file, Context context, Observer listener) {
        // Passes a timeout of 0 through unchanged; AsyncDownload decides what 0 means.
        this(url, file, context, 0, listener);
    }

    public AsyncFileDownload(String url, File file, Context context, int connectionTimeoutMs, Observer listener) {
        this.L = new Logger("AsyncFileDownload").setPrefix(url);
        this.mUrl = url;
        this.mFile = file;
        this.mContext = context;
        this.mConnectionTimeoutMs = connectionTimeoutMs;
        this.mObserver = listener;
    }

    /**
     * Will initiate the download in the background. Will notify Observer via onDownloadProgressChanged, onDownloadComplete, onDownloadFailed.
     *
     * @return AsyncStartDownloadResult detailing if download started successfully
     */
    public AsyncDownload.AsyncStartDownloadResult begin() {
        // A failed delete is only logged. The FileOutputStream opened below truncates the file
        // anyway.
        if (mFile.exists()) {
            if (!mFile.delete()) {
                L.w("begin delete FAILED", mFile);
            }
        }

        // The results of mkdirs and createNewFile are ignored, so only an exception gives
        // FILE_ERROR. For example, a file with no parent path makes getParentFile return null, and
        // the resulting exception is caught here.
        try {
            //noinspection ResultOfMethodCallIgnored
            mFile.getParentFile().mkdirs();
            //noinspection ResultOfMethodCallIgnored
            mFile.createNewFile();
        } catch (Exception e) {
            L.e("begin Exception", e);
            e.printStackTrace();
            return AsyncDownload.AsyncStartDownloadResult.FILE_ERROR;
        }

        try {
            // If the file cannot be opened, begin returns FILE_ERROR and no AsyncDownload is
            // created.
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(mFile));
            AsyncDownload download = new AsyncDownload(mUrl, outputStream, mContext, mConnectionTimeoutMs, mDownloadObserver);
            // The download is stored before it starts, so a cancel issued during start-up can
            // reach it.
            synchronized (ML) {
                ML.download = download;
            }

            return download.begin();
        } catch (FileNotFoundException e) {
            L.e("begin open output stream FAILED", e.getMessage());
            e.printStackTrace();
            return AsyncDownload.AsyncStartDownloadResult.FILE_ERROR;
        }
    }

    public void cancel() {
        L.d("cancel");
        AsyncDownload download;
        synchronized (ML) {
            download = ML.download;
        }
        // A cancel before begin finds null and does nothing.
        if (download != null) {
            download.cancel();
        }
    }

    /**
     * @return The File this download is downloading to. NOTE: parent directories will not exist
     * until this download is begun
     */
    public File getFile() {
        return mFile;
    }

    /**
     * @return The url of this download
     */
    public String getUrl() {
        return mUrl;
    }
}
