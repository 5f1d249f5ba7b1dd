/*
 * Drives the profile screens end to end against one stub back-end, which is started once for the
 * class and shared by all its tests. Before each test the app process is reset and a session for
 * the same user is saved, so every test launches from the start into the main screen. The helpers
 * settle, openProfileTab and current run the main looper and find the fragment shown by the
 * visible navigation host. A test that edits the server's data restores it, since the later tests
 * read the same server.
 */
package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendServer;

/**
 * The profile, from the program's start: alice's saved session opens the main screen, whose
 * profile tab shows her profile, badges, trainings and playlists from the stub back-end; a new avatar is
 * uploaded; another user is followed; the training log shows her sessions by year and month; the
 * dashboard page of a training loads with a one-time OAuth code.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Static so the class-level methods can start and stop it once; what it records, such as
     * avatars and follows, stays across tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before every test, pointing the app at the server and then resetting the process and
     * saving a session.
     */
    @Before
    public void aliceIsSignedIn() throws Exception {
        server.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(server, "alice@example.com", "alice-pass");
    }

    /**
     * Gives background work about two seconds of wall-clock time: 40 rounds of a 50 ms sleep, each
     * followed by running everything queued on the main looper, so results posted back to the main
     * thread get handled.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Selects the profile tab, waits, and casts whatever the visible navigation host shows, so it
     * fails with a cast error if another fragment is on top.
     */
    private static ProfileFragment openProfileTab(BottomNavigationActivity main) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.profile);
        settle();
        return (ProfileFragment) current(main);
    }

    /**
     * Among the activity's fragments only the visible navigation host counts; its primary
     * navigation fragment is the destination now shown. Returns null when no host is visible.
     */
    private static Fragment current(BottomNavigationActivity main) {
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment && host.isVisible()) {
                return host.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        return null;
    }

    @Test
    public void profileShowsTheUserAndANewAvatarIsUploaded() throws Exception {
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
        ProfileFragment profile = openProfileTab(main);
        assertTrue(profile.isPersonal());
        assertEquals("alice", ((TextView) profile.getView().findViewById(R.id.timelineProfileName)).getText().toString());
        // The count at the top and the activities list must agree at 2.
        assertEquals("2", ((TextView) profile.getView().findViewById(R.id.activitiesNumberTop)).getText().toString());
        assertEquals(2, ((RecyclerView) profile.getView().findViewById(R.id.activitiesRecyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) profile.getView().findViewById(R.id.badgesRecyclerView)).getAdapter().getItemCount());
        RecyclerView playlists = profile.getView().findViewById(R.id.playlistsRecyclerView);
        assertEquals(1, playlists.getAdapter().getItemCount());
        assertEquals("Alpine week", ((unnamed.PlaylistAdapter) playlists.getAdapter()).playlists.get(0).name);

        // the crop screen hands back a picture; it is uploaded as alice's avatar
        File picture = new File(main.getCacheDir(), "avatar.jpg");
        // Writes 2048 zero bytes so the picture exists with a known size.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        }
        // Builds the result the crop screen would return, carrying the file's URI, and passes it
        // straight to onActivityResult.
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(picture)));
        profile.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, result);
        // Waits up to 100 settle rounds, about 200 s, until the server has an avatar recorded for
        // user id 1.
        for (int i = 0; i < 100 && !server.avatars.containsKey(1); i++) {
            settle();
        }
        // The size the server recorded must exceed the 2048 bytes written.
        assertTrue(server.avatars.get(1) > 2048);
    }

    @Test
    public void aTotalTrainingTimeOverADayKeepsItsDays() throws Exception {
        // Edits the shared server's profile data in place.
        com.google.gson.JsonObject alice = server.user("email", "alice@example.com").getAsJsonObject("profile");
        // 93784 s is 26 h 3 min 4 s (93600 + 180 + 4); the expected text keeps all 26 hours rather
        // than turning 24 of them into a day, and leaves out the 4 seconds.
        alice.addProperty("training_duration", 93784);
        try {
            BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
            ProfileFragment profile = openProfileTab(main);
            assertEquals("26 h 3 min", ((TextView) profile.getView().findViewById(R.id.activitiesDuration)).getText().toString());
        } finally {
            // Restored in finally, even when the assertion fails, because the server outlives this
            // test.
            alice.addProperty("training_duration", 5400);
        }
    }

    @Test
    public void anotherUsersProfileIsFollowedAndTheTrainingLogListsTheSessions() throws Exception {
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
        ProfileFragment own = openProfileTab(main);
        android.os.Bundle bob = new android.os.Bundle();
        bob.putInt("profile_user_id", 2);
        // Opens user 2's profile by navigating to the same profile destination with an argument,
        // on top of the signed-in user's own profile.
        NavHostFragment.findNavController(own).navigate(R.id.profile_dest, bob);
        settle();
        ProfileFragment profile = (ProfileFragment) current(main);
        // his header, though he wrote no description
        assertEquals("bob", ((TextView) profile.getView().findViewById(R.id.timelineProfileName)).getText().toString());
        Button follow = profile.getView().findViewById(R.id.btnProfileFollow);
        assertEquals("Follow", follow.getText().toString());
        // After the click and a settle, the button reads Unfollow and the server lists user 1
        // among user 2's followers.
        follow.performClick();
        settle();
        assertEquals("Unfollow", follow.getText().toString());
        assertTrue(server.follows.get(2).contains(1));

        // Back pops the other user's profile, so the own profile is the current destination again.
        main.onBackPressed();
        settle();
        own = (ProfileFragment) current(main);
        own.getView().findViewById(R.id.trainingsSeeMore).performClick();
        settle();
        TrainingLogFragment log = (TrainingLogFragment) current(main);
        RecyclerView years = log.getView().findViewById(R.id.trainingLogRecyclerView);
        // one year, one month: both sessions are of December 2025
        assertEquals(2, years.getAdapter().getItemCount());
        // Measuring and laying out the list gives it real child views; without this,
        // findViewHolderForAdapterPosition finds no holder to click.
        years.measure(0, 0);
        years.layout(0, 0, 1000, 1000);
        // Of the 2 rows, position 1 is the month under the year; clicking it fills the sessions
        // list.
        years.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals(2, ((RecyclerView) log.getView().findViewById(R.id.trainingLogSessionsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void dashboardPageLoadsTheActivityWithAnOauthCode() throws Exception {
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
        settle();
        android.os.Bundle activity = new android.os.Bundle();
        activity.putInt("extraActivityId", 31);
        // Navigates from whatever destination is current, passing activity id 31 as the argument.
        NavHostFragment.findNavController(current(main)).navigate(R.id.webViewFragment, activity);
        settle();
        WebViewFragment page = (WebViewFragment) current(main);
        String url = shadowOf((android.webkit.WebView) page.getView().findViewById(R.id.activityWebView)).getLastLoadedUrl();
        // The loaded URL must carry the activity id, a code of word characters and the language
        // parameter; the URL itself is the failure message.
        assertTrue(url, url.matches(".*/en/embedded/activities/31\\?oauthCode=\\w+&_lang=en"));
        // the page takes the one-time code once
        String code = url.replaceAll(".*oauthCode=(\\w+).*", "$1");
        assertEquals("alice", server.userOfOauthCode(code).get("userName").getAsString());
        // The second lookup of the same code returns null, so the server honours each code once.
        assertNull(server.userOfOauthCode(code));
    }
}
