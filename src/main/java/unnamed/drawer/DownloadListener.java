package unnamed.drawer;

import unnamed.DownloadItem;

/**
 * What FetchManager reports to the drawer main screen about the video downloads.
 */
public interface DownloadListener {
    void onQueued();

    void onProgress(DownloadItem item, long downloadedBytes, long totalBytes);

    void onCompleted(DownloadItem item);

    void onPaused(DownloadItem item);

    void onResumed(DownloadItem item);

    void onUrlError(String url);

    void onStartFailed();
}
