/*
 * Keeps one process-wide map from URL to VideoDownload record. The map is static and the
 * constructor ignores its context, so every instance shares the same entries. Each lookup,
 * creation, listing and removal locks the map, and its insertion order is kept.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The videos downloaded for offline play, by their URL, for the process.
 */
public class DownloadManager {
    private static final Map<String, VideoDownload> DOWNLOADS = new LinkedHashMap<>();

    public DownloadManager(Context context) {
    }

    public VideoDownload findByUrl(String url) {
        synchronized (DOWNLOADS) {
            return DOWNLOADS.get(url);
        }
    }

    /**
     * Unlike findByUrl, which returns null for an unknown URL, this creates and stores a record on
     * first request, so later calls return that same object.
     */
    public VideoDownload getByUrl(String url) {
        synchronized (DOWNLOADS) {
            VideoDownload download = DOWNLOADS.get(url);
            if (download == null) {
                download = new VideoDownload();
                download.url = url;
                DOWNLOADS.put(url, download);
            }
            return download;
        }
    }

    /**
     * A copy, so callers can iterate it while other threads change the map.
     */
    public List<VideoDownload> getAll() {
        synchronized (DOWNLOADS) {
            return new ArrayList<>(DOWNLOADS.values());
        }
    }

    public void delete(VideoDownload download) {
        synchronized (DOWNLOADS) {
            DOWNLOADS.remove(download.url);
        }
    }
}
