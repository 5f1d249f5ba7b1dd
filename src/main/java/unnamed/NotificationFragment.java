/*
 * Fills a text-row list with the messages of the user's notifications. refresh fetches them off
 * the main thread and hands the strings to showRows on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.drawer.TextRowsFragment;
import unnamed.drawer.V3Request;

/**
 * The user's notifications (API v3 me/notifications).
 */
public class NotificationFragment extends TextRowsFragment {

    @Override
    public void refresh() {
        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread,
        // so the request does not block the UI and showRows runs where views may be touched.
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... voids) {
                List<String> texts = new ArrayList<>();
                JsonElement answer = V3Request.get("me/notifications");
                // A null answer, or one that is not an object with a data array, gives an empty
                // list, so showRows gets no rows.
                if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("data")
                        && answer.getAsJsonObject().get("data").isJsonArray()) {
                    for (JsonElement item : answer.getAsJsonObject().getAsJsonArray("data")) {
                        // Entries that are not objects, or that lack message, are skipped.
                        if (item.isJsonObject() && item.getAsJsonObject().has("message")) {
                            texts.add(item.getAsJsonObject().get("message").getAsString());
                        }
                    }
                }
                return texts;
            }

            @Override
            protected void onPostExecute(List<String> texts) {
                showRows(texts);
            }
        }.execute();
    }
}
