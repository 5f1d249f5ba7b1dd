package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import unnamed.drawer.V3Request;

/**
 * Loads the user's web links (API v3 me/web-links: the pages of the accounts linked to theirs)
 * that ConnectionsFragment opens.
 */
public class ConnectionsLoader extends AsyncTask<Void, Void, Void> {
    public static com.google.gson.JsonElement webLinks;

    public ConnectionsLoader(EmptyVideoListener listener, Context context) {
    }

    @Override
    protected Void doInBackground(Void... voids) {
        webLinks = V3Request.get("me/web-links");
        return null;
    }
}
