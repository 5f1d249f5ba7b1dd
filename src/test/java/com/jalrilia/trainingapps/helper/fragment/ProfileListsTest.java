/*
 * Starts its own stub back-end, saves a session and launches the app into the main screen. It then
 * opens the profile tab and taps the playlists' see-more button. The test checks that the current
 * tab has become ProfileListsFragment and that its list adapter holds exactly the one playlist the
 * server returns.
 */
package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;
import unnamed.PlaylistAdapter;

/**
 * The profile's whole lists from the program's start: the profile tab's "see more" of the
 * playlists opens the list of all alice's playlists from the stub back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest {

    private BackendServer server;

    /**
     * Runs after the test even when it fails; the server is started inside the test, so this is
     * where it is stopped.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void seeMoreListsAllThePlaylists() throws Exception {
        server = BackendServer.start();
        server.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(server, "alice@example.com", "alice-pass");
        // launch starts the app and openNextScreen follows it to the screen that comes next; with
        // a saved session that is the main screen, hence the cast.
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.profile);
        // Lets the tab finish loading before its view is searched for the button.
        StartCommand.settle();
        ((Button) StartCommand.currentTab(main).getView().findViewById(R.id.playlistsSeeMore)).performClick();
        StartCommand.settle();

        ProfileListsFragment lists = (ProfileListsFragment) StartCommand.currentTab(main);
        // The adapter is cast so its playlists field can be read directly.
        PlaylistAdapter playlists = (PlaylistAdapter) ((RecyclerView) lists.getView().findViewById(R.id.profileListsRecyclerView)).getAdapter();
        assertEquals(1, playlists.getItemCount());
        assertEquals("Alpine week", playlists.playlists.get(0).name);
    }
}
