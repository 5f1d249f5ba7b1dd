/*
 * Runs one download through Downloader.downloadAsync. begin() starts it and keeps the
 * AtomicBoolean that call returns, and cancel() sets that flag. The callback created in begin()
 * applies the timeout before connecting and passes progress on. When the download completes it
 * closes the stream, then turns the Downloader result into exactly one Observer call. begin and
 * cancel synchronize on the instance, so cancel sees either no flag or the running download's
 * flag. The Observer methods run inside Downloader's callbacks.
 */
package com.ralrevio.connector.util.net;

import android.content.Context;

import com.ralrevio.common.log.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads a URL into an output stream in the background (Downloader.downloadAsync) and reports
 * progress, completion or failure to its Observer. The stream is closed when the download ends.
 */
public class AsyncDownload {

    public interface Observer {
        void onDownloadProgressChanged(AsyncDownload download, int progress);

        void onDownloadComplete(AsyncDownload download);

        void onDownloadFailed(AsyncDownload download, AsyncDownloadError error);
    }

    public enum AsyncStartDownloadResult {
        SUCCESS, ALREADY_STARTED, FILE_ERROR;

        public boolean success() {
            return this == SUCCESS;
        }
    }

    public enum AsyncDownloadError {
        CANCELLED, CONNECTION_ERROR, CONNECTION_TIMEOUT, SERVER_ERROR
    }

    public final Logger L;

    public final String mUrl;

    public final OutputStream mOutputStream;

    public final Context mContext;

    public final int mConnectionTimeoutMs;

    public final Observer mObserver;

    /** Set by begin(); the cancel flag of the running download. */
    public AtomicBoolean mCancelled;

    /**
     * Uses Downloader.CONNECTION_TIMEOUT_MS for both the connect and read timeouts.
     */
    public AsyncDownload(String url, OutputStream outputStream, Context context, Observer observer) {
        this(url, outputStream, context, Downloader.CONNECTION_TIMEOUT_MS, observer);
    }

    public AsyncDownload(String url, OutputStream outputStream, Context context, int connectionTimeoutMs, Observer observer) {
        L = new Logger("AsyncDownload").setPrefix(url);
        mUrl = url;
        mOutputStream = outputStream;
        mContext = context;
        mConnectionTimeoutMs = connectionTimeoutMs;
        mObserver = observer;
    }

    public synchronized AsyncStartDownloadResult begin() {
        // A non-null flag means begin() has already run. Even after the download has ended, a
        // later call returns ALREADY_STARTED and starts nothing, so each instance downloads at
        // most once.
        if (mCancelled != null) {
            L.e("begin already started");
            return AsyncStartDownloadResult.ALREADY_STARTED;
        }
        L.d("begin");
        mCancelled = Downloader.downloadAsync(mUrl, mOutputStream, new Downloader.DownloadCallback() {
            @Override
            public void onPreConnect(HttpURLConnection connection) {
                // The same value bounds both the wait to connect and each read.
                connection.setConnectTimeout(mConnectionTimeoutMs);
                connection.setReadTimeout(mConnectionTimeoutMs);
            }

            @Override
            public void onProgress(int percent) {
                mObserver.onDownloadProgressChanged(AsyncDownload.this, percent);
            }

            @Override
            public void onComplete(Downloader.DownloadResult downloadResult) {
                // The stream is closed before the observer hears the result, whatever that result
                // is. A failed close is only logged and does not change the reported outcome.
                closeOutputStream();
                L.d("onComplete", downloadResult);
                switch (downloadResult) {
                    case SUCCESS:
                        mObserver.onDownloadComplete(AsyncDownload.this);
                        break;
                    case CANCELLED:
                        mObserver.onDownloadFailed(AsyncDownload.this, AsyncDownloadError.CANCELLED);
                        break;
                    case CONNECTION_TIMEOUT:
                        mObserver.onDownloadFailed(AsyncDownload.this, AsyncDownloadError.CONNECTION_TIMEOUT);
                        break;
                    case SERVER_ERROR:
                        mObserver.onDownloadFailed(AsyncDownload.this, AsyncDownloadError.SERVER_ERROR);
                        break;
                    default:
                        // The connection, the URL or the stream failed: nothing came through.
                        mObserver.onDownloadFailed(AsyncDownload.this, AsyncDownloadError.CONNECTION_ERROR);
                        break;
                }
            }
        });
        return AsyncStartDownloadResult.SUCCESS;
    }

    /** Before begin() this does nothing. */
    public synchronized void cancel() {
        // This only raises the flag. The download stops when Downloader checks it, and the
        // observer learns of the end only through onComplete.
        if (mCancelled != null) {
            mCancelled.set(true);
        }
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public String getUrl() {
        return mUrl;
    }

    private void closeOutputStream() {
        try {
            mOutputStream.close();
        } catch (IOException e) {
            L.w("closeOutputStream", e.getMessage());
        }
    }
}
