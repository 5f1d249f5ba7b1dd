/*
 * Checks the profile tab's playlist adapter in two ways. Rows are bound one at a time outside any
 * list and their text views are read back. The adapter is then attached to a laid-out
 * RecyclerView, so a click goes through the real position lookup before reaching the listener. In
 * every test the items, listener or empty flag are set before any row is bound, because binding
 * reads them. One test only asks the playlists tab's adapter for its view types by position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.model.PlaylistObject;
import com.jalrilia.api.helper.model.UserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The profile's playlist rows: a playlist's name, author, count and progress (shown only once
 * started), the "no playlist" row while empty, and a tap handed to the profile's listener with the
 * tapped playlist's id (PlaylistClickListener: a set listener takes the place of navigation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaylistAdapterTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts from an empty adapter
     * with the same two false flags and the profile-tab filter.
     */
    private final PlaylistAdapter adapter = new PlaylistAdapter(false, false, PlaylistAdapter.PlaylistFilter.PROFILE_TAB);

    private View bind(int position) {
        // The holder is made with view type 0 against a bare FrameLayout and never joins a
        // RecyclerView, so it has no adapter position; the ignored-tap test depends on this.
        PlaylistAdapter.PlaylistViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Every playlist gets 5 videos and the author "alice", so only the id, name and completion
     * differ between rows; the "5" and "alice" the test expects come from here.
     */
    private static PlaylistObject playlist(int id, String name, int completion) {
        PlaylistObject playlist = new PlaylistObject();
        playlist.id = id;
        playlist.name = name;
        playlist.videosCount = 5;
        playlist.completionPercent = completion;
        playlist.author = new UserObject();
        playlist.author.username = "alice";
        return playlist;
    }

    @Test
    public void rowsShowThePlaylistsAndATapGoesToTheListener() {
        List<Integer> selected = new ArrayList<>();
        adapter.playListAdapterInterface = selected::add;
        // Playlist 41 is 40 % done and playlist 42 is at 0, which counts as not started, so its
        // progress must stay hidden.
        adapter.setItems(Arrays.asList(playlist(41, "Alpine week", 40), playlist(42, "Flat out", 0)));

        View started = bind(0);
        assertEquals("Alpine week", text(started, R.id.playlistTitleView));
        assertEquals("alice", text(started, R.id.playlistAuthorName));
        assertEquals("5", text(started, R.id.playlistCount));
        assertEquals("40 %", text(started, R.id.playlistProgress));
        assertEquals(View.VISIBLE, started.findViewById(R.id.playlistProgressBar).getVisibility());
        assertEquals(View.GONE, bind(1).findViewById(R.id.playlistProgress).getVisibility());

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // A zero measure spec is UNSPECIFIED with size 0. Laying out at 1000 by 1000 makes the
        // layout manager create and place the holders; without it findViewHolderForAdapterPosition
        // would find none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Only the second row was clicked, so the listener got exactly its id, 42.
        assertEquals(Collections.singletonList(42), selected);
    }

    /** A tap on a row that has no position (being removed, layout pending) is ignored. */
    @Test
    public void aTapOnARowWithoutPositionIsIgnored() {
        List<Integer> selected = new ArrayList<>();
        adapter.playListAdapterInterface = selected::add;
        adapter.setItems(Collections.singletonList(playlist(41, "Alpine week", 40)));
        // bound outside a list, the row has no adapter position
        bind(0).performClick();
        assertEquals(Collections.emptyList(), selected);
    }

    /** The playlists tab's list (PlaylistsTabAdapter): its three header rows, then the playlists. */
    @Test
    public void thePlaylistsTabsRowsFollowTheirPositions() {
        PlaylistsTabAdapter tab = new PlaylistsTabAdapter(false);
        tab.playlists.add(playlist(41, "Alpine week", 40));
        // Positions 0 to 2 give the three header types 3, 7 and 4, and position 3, the first
        // playlist, gives type 6.
        assertEquals(Arrays.asList(3, 7, 4, 6), Arrays.asList(tab.getItemViewType(0), tab.getItemViewType(1), tab.getItemViewType(2), tab.getItemViewType(3)));
    }

    @Test
    public void anEmptyListShowsOneNoPlaylistRowOnlyWhenAsked() {
        adapter.setItems(Collections.emptyList());
        // With no items and showEmpty still false there are no rows; setting the flag adds the
        // single placeholder row.
        assertEquals(0, adapter.getItemCount());
        adapter.showEmpty = true;
        assertEquals(1, adapter.getItemCount());
        assertEquals("No playlist yet", text(bind(0), R.id.playlistTitleView));
    }
}
