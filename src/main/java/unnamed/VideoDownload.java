package unnamed;

/**
 * A video downloaded, or being downloaded, for offline play.
 */
public class VideoDownload {
    public String url;
    public String title;
    public int status;
    public long downloadedBytes;
    public long totalBytes;

    @Override
    public String toString() {
        return "VideoDownload{url=" + url + ", status=" + status + ", " + downloadedBytes + "/" + totalBytes + "}";
    }
}
