/*
 * Runs a single GET on a background thread, turns the response's "data" member into an org.json
 * JSONObject, and reports the result to the listener on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.drawer.V3Request;

/**
 * Loads a playlist by its id (API v3 playlists/ID), in the user's language.
 */
public class PlaylistLoader extends AsyncTask<Void, Void, JSONObject> {
    private final PlaylistLoadListener listener;
    private final String playlistId;
    private final String language;

    public PlaylistLoader(PlaylistLoadListener listener, String playlistId, String language) {
        this.listener = listener;
        this.playlistId = playlistId;
        this.language = language;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JsonElement answer = V3Request.get("playlists/" + playlistId + "?lang=" + language);
        // A null answer, an answer that is not an object, and an object without "data" all end as
        // a failure.
        if (answer == null || !answer.isJsonObject() || !answer.getAsJsonObject().has("data")) {
            return null;
        }
        try {
            // The Gson element is serialised back to text and parsed by org.json. A "data" value
            // that is not a JSON object throws JSONException and becomes a failure.
            return new JSONObject(answer.getAsJsonObject().get("data").toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // null stands for every failure path above, so exactly one listener method runs per load.
        if (result != null) {
            listener.onPlaylistLoaded(result);
        } else {
            listener.onPlaylistLoadFailed();
        }
    }
}
