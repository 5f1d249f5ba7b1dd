/*
 * Runs loadVideos off the main thread, wraps the list in a PlaylistItem and hands it to the
 * callback on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import unnamed.drawer.VideoListCallback;

/**
 * Loads the signed-in user's own videos (API v3 me/videos) for the drawer main screen.
 */
public class UserVideosLoader extends AsyncTask<Void, Void, PlaylistItem> {
    private final VideoListCallback listener;
    private final String userName;

    public UserVideosLoader(VideoListCallback listener, String userName) {
        this.listener = listener;
        this.userName = userName;
    }

    @Override
    protected PlaylistItem doInBackground(Void... voids) {
        PlaylistItem item = new PlaylistItem();
        item.videos.addAll(VideoListFragment.loadVideos("me/videos"));
        return item;
    }

    @Override
    protected void onPostExecute(PlaylistItem item) {
        // A failed request reaches the callback as an empty item, never as an error.
        listener.onVideosLoaded(item);
    }
}
