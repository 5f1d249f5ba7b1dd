/*
 * Fetches the user's settings in the background and tells the listener on the main thread whether
 * the named feature is set to true. A missing answer, non-object data or a non-primitive value all
 * count as false.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.drawer.V3Request;

/**
 * Asks the user's settings (API v3 me/settings) whether a beta feature is open to them.
 */
public class MultiplayerLoader extends AsyncTask<Void, Void, Boolean> {
    private final FeatureListener listener;
    private final String feature;

    public MultiplayerLoader(FeatureListener listener, String feature) {
        this.listener = listener;
        this.feature = feature;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        JsonElement answer = V3Request.get("me/settings");
        if (answer == null || !answer.isJsonObject() || !answer.getAsJsonObject().has("data")
                || !answer.getAsJsonObject().get("data").isJsonObject()) {
            return false;
        }
        JsonObject settings = answer.getAsJsonObject().getAsJsonObject("data");
        // For example, data {"x": true} with feature "x" gives true, while {"x": "no"} is a
        // primitive whose getAsBoolean reads false.
        return settings.has(feature) && settings.get(feature).isJsonPrimitive() && settings.get(feature).getAsBoolean();
    }

    @Override
    protected void onPostExecute(Boolean enabled) {
        listener.onFeatureLoaded(feature, enabled);
    }
}
