/*
 * onCreateView builds the list and its adapter and starts the first reload; reload picks the API
 * path from the arguments, or from the sport filter preferences, fetches it on an AsyncTask
 * through loadVideos and hands the videos to the adapter. isBusy and reloadPending keep at most
 * one fetch in flight: a reload asked for during a fetch is only recorded, the running fetch's
 * result is then dropped, and a fresh fetch starts. The filter dialog feeds the same reload
 * whenever the sports change.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrilia.trainingapps.api.Video;

import org.apache.http.NameValuePair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.drawer.V3Request;
import unnamed.drawer.VideoRowAdapter;

/**
 * The drawer main screen's video list (the bundle's "VideoListType": all videos in the sports
 * the filter keeps, the user's, a playlist's, a search or a place on the map), loaded from the
 * API v3; a click on a video hands it to the activity (Callback.onVideoSelected), which plays it.
 */
public class VideoListFragment extends Fragment {

    public interface Callback {
        void onVideoSelected(Video video);

        void onVideoSegmentsClick(Video video);

        void onSegmentsRequested(String videoId);

        void onUserClick(String username);

        void onStravaSegmentClick(int segmentId);
    }

    public interface NavigationCallback {
        void onLocalVideosClick();
    }

    /** The filter of the sports the list shows. */
    public class FilterDrawer {
        public void open() {
            // A change in the dialog triggers reload, which rereads the sport preferences in
            // path().
            new FilterDialog(getContext(), new FilterDialog.Listener() {
                @Override
                public void onFilterChanged() {
                    reload();
                }
            }).show();
        }
    }

    /**
     * Pairs of preference key and the sport name sent to the API; their order sets the order
     * inside the sports parameter.
     */
    private static final String[][] SPORTS = {{"filterCycling", "cycling"}, {"filterRunning", "running"},
            {"filterRowing", "rowing"}};
    /**
     * Read by param(); only "query" is looked up, for the search and map lists.
     */
    public List<NameValuePair> params;
    public boolean isBusy;
    private boolean reloadPending;
    public VideoRowAdapter adapter;
    public Video pendingVideo;
    public final FilterDrawer filterDrawer = new FilterDrawer();
    private TextView emptyView;

    /** The videos of an API v3 video list ({"data": [{"type": ..., "data": video}]}). */
    public static List<Video> loadVideos(String path) {
        List<Video> videos = new ArrayList<>();
        JsonElement answer = V3Request.get(path);
        if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("data")
                && answer.getAsJsonObject().get("data").isJsonArray()) {
            for (JsonElement item : answer.getAsJsonObject().getAsJsonArray("data")) {
                // Each entry may wrap its video under "data"; an entry without that wrapper is
                // taken as the video itself.
                JsonElement video = item.isJsonObject() && item.getAsJsonObject().has("data")
                        ? item.getAsJsonObject().get("data") : item;
                videos.add(fromApi(video.getAsJsonObject()));
            }
        }
        return videos;
    }

    /** A video of the API v3 as the older screens hand it on. */
    public static Video fromApi(JsonObject json) {
        Video video = new Video();
        // id and name are read without a check, unlike the fields below, which fall back to null,
        // 0 or no thumbnail.
        video.id = json.get("id").getAsString();
        video.title = json.get("name").getAsString();
        video.description = json.has("description") ? json.get("description").getAsString() : null;
        video.duration = json.has("duration") ? json.get("duration").getAsInt() : 0;
        if (json.has("thumbnails") && json.getAsJsonObject("thumbnails").has("medium")) {
            video.thumbnailUrl = json.getAsJsonObject("thumbnails").get("medium").getAsString();
        }
        // Only the exact value "free" sets FREE; any other value leaves the field as Video sets
        // it.
        if (json.has("access_type") && json.get("access_type").getAsString().equals("free")) {
            video.accessType = Video.AccessType.FREE;
        }
        return video;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_list, container, false);
        emptyView = view.findViewById(R.id.drawerListEmpty);
        RecyclerView list = view.findViewById(R.id.drawerList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoRowAdapter(new VideoRowAdapter.OnVideoClick() {
            @Override
            public void onVideoClick(Video video) {
                // The click reaches the activity only if it implements Callback; otherwise the tap
                // does nothing.
                if (getActivity() instanceof Callback) {
                    ((Callback) getActivity()).onVideoSelected(video);
                }
            }
        });
        list.setAdapter(adapter);
        reload();
        return view;
    }

    /**
     * Redraws the current rows without fetching; reload is the call that fetches anew.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reload() {
        // A detached fragment has no context to read the filter preferences from, so nothing is
        // fetched.
        if (getContext() == null) {
            return;
        }
        if (isBusy) {
            reloadPending = true;
            return;
        }
        isBusy = true;
        // The path is fixed on the main thread before the task starts, so later argument or filter
        // changes only take effect in the next reload.
        final String path = path();
        new AsyncTask<Void, Void, List<Video>>() {
            @Override
            protected List<Video> doInBackground(Void... voids) {
                return loadVideos(path);
            }

            @Override
            protected void onPostExecute(List<Video> videos) {
                // Cleared first, so the reload below is not itself deferred.
                isBusy = false;
                // A reload asked for during this fetch makes its result stale: the result is
                // dropped and a fresh fetch runs with the current path.
                if (reloadPending) {
                    reloadPending = false;
                    reload();
                    return;
                }
                if (adapter != null) {
                    adapter.setVideos(videos);
                    // The empty view shows whenever the fetched list is empty, which includes a
                    // failed request, since loadVideos then returns no videos.
                    emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }.execute();
    }

    public void onFilterDrawerClick(View view) {
        filterDrawer.open();
    }

    public void resumePendingDownload() {
        // Only clears the held video; nothing is downloaded here.
        pendingVideo = null;
    }

    private String path() {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        // Without a kind this is null, which falls through to the all-videos path built from the
        // filter.
        VideoListType.Kind kind = (VideoListType.Kind) arguments.getSerializable("VideoListType");
        if (kind == VideoListType.Kind.MY_VIDEOS) {
            return "me/videos";
        } else if (kind == VideoListType.Kind.PLAYLIST) {
            return "playlists/" + arguments.getSerializable("PlaylistListId") + "/videos";
        } else if (kind == VideoListType.Kind.SEARCH || kind == VideoListType.Kind.MAP) {
            // Search and map both send the "query" parameter; for example "alpe d'huez" becomes
            // term=alpe+d%27huez, and with no query the term is empty.
            return "videos/search/elastic?term=" + encode(param("query"));
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        StringBuilder sports = new StringBuilder();
        for (String[] sport : SPORTS) {
            if (preferences.getBoolean(sport[0], false)) {
                // The "|" goes only between names: with cycling and rowing on this builds
                // "cycling|rowing", sent as videos?sports=cycling%7Crowing; with no sport on, the
                // value is empty.
                sports.append(sports.length() > 0 ? "|" : "").append(sport[1]);
            }
        }
        return "videos?sports=" + encode(sports.toString());
    }

    private String param(String name) {
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair.getName().equals(name)) {
                    return pair.getValue();
                }
            }
        }
        // A missing name or list gives an empty string, so encode always gets a value.
        return "";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback exists only to satisfy the
            // checked exception.
            return value;
        }
    }
}
