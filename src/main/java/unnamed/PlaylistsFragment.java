/*
 * Lists playlists as text rows of TextRowsFragment. refresh fetches "me/playlists" or "playlists"
 * in a background task, builds a Playlist for each element of the "data" array, and then, on the
 * main thread, replaces the full list and calls search(null) to show every entry. search keeps
 * shown in step with the rows it passes to showRows, so onRowClick can map a row position to its
 * playlist. When autoOpen is set, the first loaded playlist is selected a single time.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import unnamed.drawer.TextRowsFragment;
import unnamed.drawer.V3Request;

/**
 * The playlists (the user's own with "playlist_type" 2), searchable by name; a click hands the
 * playlist to the activity (Callback.onPlaylistClick), which lists its videos.
 */
public class PlaylistsFragment extends TextRowsFragment {

    public interface Callback {
        void onPlaylistClick(Playlist playlist);

        void onPlaylistBannerClick(Playlist playlist);

        void onPlaylistSelected(Playlist playlist, boolean isMyPlaylist);
    }

    public List<NameValuePair> params;
    public boolean autoOpen;
    private final List<Playlist> all = new ArrayList<>();
    private final List<Playlist> shown = new ArrayList<>();

    @Override
    public void refresh() {
        // Read once per refresh, so the endpoint and the isMyPlaylist flag stay the same for the
        // whole load even if the arguments change.
        final boolean mine = getArguments() != null && getArguments().getInt("playlist_type") == 2;
        new AsyncTask<Void, Void, List<Playlist>>() {
            @Override
            protected List<Playlist> doInBackground(Void... voids) {
                List<Playlist> playlists = new ArrayList<>();
                // Anything other than an object holding a "data" array leaves the list empty,
                // which clears the rows just as an empty result does.
                JsonElement answer = V3Request.get(mine ? "me/playlists" : "playlists");
                if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("data")
                        && answer.getAsJsonObject().get("data").isJsonArray()) {
                    for (JsonElement element : answer.getAsJsonObject().getAsJsonArray("data")) {
                        JsonObject item = element.getAsJsonObject();
                        // A missing "videos_count" counts as 0. "id" and "name" must be present,
                        // and the user name, colours and info URL stay null.
                        playlists.add(new Playlist.Builder().setInfo(item.has("videos_count") ? item.get("videos_count").getAsInt() : 0,
                                item.get("id").getAsString(), item.get("name").getAsString(), null, null, null, null).build());
                    }
                }
                return playlists;
            }

            @Override
            protected void onPostExecute(List<Playlist> playlists) {
                all.clear();
                all.addAll(playlists);
                // Passing null drops any earlier query, so every playlist is shown after a
                // refresh.
                search(null);
                if (autoOpen && !all.isEmpty() && getActivity() instanceof Callback) {
                    // Cleared before the callback runs, so later refreshes do not open a playlist
                    // again.
                    autoOpen = false;
                    ((Callback) getActivity()).onPlaylistSelected(all.get(0), mine);
                }
            }
        }.execute();
    }

    /** Shows the playlists whose name holds the query (all for none). */
    public void search(String query) {
        // shown and names are filled in the same order, which keeps row index i pointing at
        // shown.get(i).
        shown.clear();
        List<String> names = new ArrayList<>();
        for (Playlist playlist : all) {
            // The match ignores case, so the query "yo" matches "Morning Yoga". An empty query
            // also matches every name.
            if (query == null || playlist.name.toLowerCase().contains(query.toLowerCase())) {
                shown.add(playlist);
                names.add(playlist.name);
            }
        }
        showRows(names);
    }

    /**
     * A filter change reloads the playlists from the API, and the search text is not kept.
     */
    public FilterDialog.Listener createFilterListener() {
        return new FilterDialog.Listener() {
            @Override
            public void onFilterChanged() {
                refresh();
            }
        };
    }

    @Override
    protected void onRowClick(int position) {
        // The bounds check ignores a position outside shown. Nothing happens when the activity
        // does not implement Callback.
        if (position >= 0 && position < shown.size() && getActivity() instanceof Callback) {
            ((Callback) getActivity()).onPlaylistClick(shown.get(position));
        }
    }
}
