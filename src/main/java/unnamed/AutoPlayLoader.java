package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.jalrilia.trainingapps.api.Video;

import unnamed.drawer.V3Request;

/**
 * Loads the video the app is set to play at once (a console's "autoplay" mode, or a link into the
 * app) from the API v3 (videos/ID).
 */
public class AutoPlayLoader extends AsyncTask<Void, Void, Video> {
    private final AutoPlayListener listener;
    private final String videoId;

    public AutoPlayLoader(AutoPlayListener listener, Context context, String videoId) {
        this.listener = listener;
        this.videoId = videoId;
    }

    @Override
    protected Video doInBackground(Void... voids) {
        JsonElement answer = V3Request.get("videos/" + videoId);
        if (answer == null || !answer.isJsonObject() || !answer.getAsJsonObject().has("data")) {
            return null;
        }
        return VideoListFragment.fromApi(answer.getAsJsonObject().getAsJsonObject("data"));
    }

    @Override
    protected void onPostExecute(Video video) {
        if (video != null) {
            listener.onVideoLoaded(video);
        } else {
            listener.onVideoNotAvailable();
        }
    }
}
