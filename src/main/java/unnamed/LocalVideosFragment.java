/*
 * Lists downloaded videos as text rows of URL and progress percent, read from the shared download
 * store or, when that is absent, from a new store on this fragment's context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import unnamed.drawer.TextRowsFragment;

/**
 * The videos downloaded for offline play, with their progress.
 */
public class LocalVideosFragment extends TextRowsFragment {
    public List<VideoDownload> videos = new ArrayList<>();
    public DownloadManager localVideoStore;

    @Override
    public void refresh() {
        localVideoStore = FetchManager.getInstance().localVideoStore != null
                ? FetchManager.getInstance().localVideoStore : new DownloadManager(getContext());
        videos = localVideoStore.getAll();
        List<String> loaded = new ArrayList<>();
        for (VideoDownload video : videos) {
            // For example, url "v.mp4" with status 40 shows as "v.mp4 40%".
            loaded.add(video.url + " " + video.status + "%");
        }
        showRows(loaded);
    }
}
