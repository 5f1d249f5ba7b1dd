package unnamed;

import android.os.AsyncTask;

/**
 * Run when the player leaves a video. The back-end of this version keeps no video open for a
 * player, so there is nothing to tell it; the task only ends.
 */
public class CloseVideoTask extends AsyncTask<Void, Void, Void> {
    final String videoId;

    public CloseVideoTask(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
