/*
 * Base fragment that inflates the drawer list layout, sets up a vertical RecyclerView with a
 * VideoRowAdapter and starts loading at once. A subclass supplies path(); refresh fetches that
 * path's videos through VideoListFragment.loadVideos on a background task and hands them to the
 * adapter on the main thread, showing the empty view when none come back. A click reaches the host
 * activity only if it implements VideoListFragment.Callback; otherwise it is ignored.
 */
package unnamed.drawer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.trainingapps.api.Video;

import java.util.List;

import unnamed.DownloadableFragment;
import unnamed.R;
import unnamed.VideoListFragment;

/**
 * A drawer screen that lists the videos of one API v3 list (path()), with a title above; a click
 * on a video hands it to the activity to play.
 */
public abstract class VideoRowsFragment extends DownloadableFragment {
    /**
     * Public but created in onCreateView, so it is null until the view exists.
     */
    public VideoRowAdapter adapter;
    protected TextView titleView;
    private TextView emptyView;

    protected abstract String path();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_list, container, false);
        titleView = view.findViewById(R.id.drawerListTitle);
        emptyView = view.findViewById(R.id.drawerListEmpty);
        RecyclerView list = view.findViewById(R.id.drawerList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoRowAdapter(new VideoRowAdapter.OnVideoClick() {
            @Override
            public void onVideoClick(Video video) {
                if (getActivity() instanceof VideoListFragment.Callback) {
                    ((VideoListFragment.Callback) getActivity()).onVideoSelected(video);
                }
            }
        });
        list.setAdapter(adapter);
        // Must come after the adapter and emptyView are assigned, as refresh and its task use
        // both.
        refresh();
        return view;
    }

    public void refresh() {
        final String path = path();
        if (path == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        new AsyncTask<Void, Void, List<Video>>() {
            @Override
            protected List<Video> doInBackground(Void... voids) {
                return VideoListFragment.loadVideos(path);
            }

            @Override
            protected void onPostExecute(List<Video> videos) {
                // The task can finish after the fragment's view is gone; without this check it
                // would touch views that are no longer shown.
                if (getView() != null) {
                    adapter.setVideos(videos);
                    emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }.execute();
    }
}
