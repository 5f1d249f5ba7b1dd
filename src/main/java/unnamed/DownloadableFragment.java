package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.jalrilia.trainingapps.api.Video;

/**
 * A drawer screen whose videos can be downloaded: the main screen hands it the activity, and a
 * video waits in pendingVideo while the storage permission is asked.
 */
public class DownloadableFragment extends Fragment {
    public Activity activity;
    public Video pendingVideo;

    public void resumePendingDownload() {
        pendingVideo = null;
    }
}
