package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrilia.api.helper.JalriliaApi;

import org.json.JSONObject;

/** Fetches a video's data from the back-end (GET videos/ID): its route and its files. */
public class VideoLoadTask extends AsyncTask<Void, Void, JSONObject> {

    public interface Listener {
        /** The video's data, or null when the back-end gave none. */
        void onLoaded(JSONObject data);
    }

    final Listener listener;
    final Context context;
    final String videoId;

    public VideoLoadTask(Listener listener, Context context, String videoId) {
        this.listener = listener;
        this.context = context;
        this.videoId = videoId;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        Object answer = JalriliaApi.getInstance().requestWithMethod("videos/" + videoId, null, null, JalriliaApi.HttpMethod.GET);
        return answer instanceof JSONObject ? (JSONObject) answer : null;
    }

    @Override
    protected void onPostExecute(JSONObject data) {
        listener.onLoaded(data);
    }
}
