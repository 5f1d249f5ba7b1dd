package com.tonyodev.fetch2;

/**
 * Stand-in for Fetch2's download events (not served here): the events the stand-in sends, on the
 * main thread.
 */
public interface FetchListener {
    void onAdded(Download download);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onCompleted(Download download);

    void onError(Download download, Error error, Throwable throwable);
}
