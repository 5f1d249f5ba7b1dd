package unnamed;

import com.tonyodev.fetch2.Download;

/**
 * A download as FetchManager reports it: its URL and its progress in percent.
 */
public class DownloadItem {
    public final Download download;

    public DownloadItem(Download download) {
        this.download = download;
    }

    public String getUrl() {
        return download.getUrl();
    }

    public int getStatus() {
        return download.getProgress();
    }
}
