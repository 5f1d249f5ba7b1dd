/*
 * Runs the bottom-navigation main screen from a real splash launch against a fresh stub back-end
 * for each test. Before each test the server starts and the app points at it.
 * StartCommand.openMainScreen then restores a saved session and lets the first answers land. After
 * each test the server stops and the shared database instance is closed and cleared. Tests switch
 * tabs through the BottomNavigationView and read the visible tab's fragment with
 * StartCommand.currentTab. They drive adapters, dialogs, navigation and result intents by hand.
 * The checks cover what the server recorded, such as likes and one-time codes, and what the views
 * show.
 */
package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.FilterActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import unnamed.JalriliaVideo;
import unnamed.JalriliaVideoDao2;
import unnamed.RecommendedVideosAdapter;
import unnamed.TimelineAdapter;
import unnamed.TimelineEventType;
import unnamed.TimelineObject;

/**
 * Jobs 8 to 11 from the program's start: alice's saved session opens the main screen on the feed;
 * browse lists the section videos and the filter keeps one sport; a video's details are liked and it is
 * downloaded; the notifications and news are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A new server per test, so records one test leaves on the server do not reach the next.
     */
    private BackendServer server;
    private BottomNavigationActivity main;

    @Before
    public void aliceOpensTheMainScreen() throws Exception {
        server = BackendServer.start();
        server.pointAppAtThisServer();
        main = StartCommand.openMainScreen(server, "alice@example.com", "alice-pass");
    }

    @After
    public void stopServer() {
        server.stop();
        // The database singleton outlives the test in this JVM; closing and nulling it keeps the
        // next start from reusing this instance.
        if (com.jalrilia.api.helper.db.JalriliaDatabase.INSTANCE != null) {
            com.jalrilia.api.helper.db.JalriliaDatabase.INSTANCE.close();
            com.jalrilia.api.helper.db.JalriliaDatabase.INSTANCE = null;
        }
    }



    /**
     * Selecting the item switches tabs; settle lets the new fragment's requests land before the
     * visible fragment is read.
     */
    private Fragment openTab(int tab) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(tab);
        StartCommand.settle();
        return StartCommand.currentTab(main);
    }

    @Test
    public void savedSessionOpensTheFiveTabsOnTheFeed() throws Exception {
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigation);
        // Five menu items, with home selected right after start.
        assertEquals(5, tabs.getMenu().size());
        assertEquals(R.id.home, tabs.getSelectedItemId());
        FeedFragment feed = (FeedFragment) StartCommand.currentTab(main);
        RecyclerView list = feed.getView().findViewById(R.id.feedRecyclerView);
        TimelineAdapter timeline = (TimelineAdapter) list.getAdapter();
        // the ads above the feed's first page of 10 entries
        assertEquals("Winter offer", timeline.timeline.get(0).adList.get(0).name);
        // The first entry holds two ads.
        assertEquals(2, timeline.timeline.get(0).adList.size());
        assertEquals("Lakes of the north", timeline.timeline.get(1).playlistObject.name);
        // 11 = the ad entry plus the first page of 10 feed entries.
        assertEquals(11, timeline.getItemCount());

        // scrolled to its end, the feed loads its next page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Scrolls far beyond the content so the last row is reached whatever the row heights.
        list.scrollBy(0, 100000);
        StartCommand.settle();
        // The next page adds one entry, 11 + 1 = 12, which sits at index 11.
        assertEquals(12, timeline.getItemCount());
        assertEquals("Tempo blocks", timeline.timeline.get(11).playlistObject.name);
    }

    @Test
    public void browsedVideosAreFilteredBySport() throws Exception {
        openTab(R.id.browse).getView().findViewById(R.id.soloVideoCard).performClick();
        StartCommand.settle();
        Fragment sections = StartCommand.currentTab(main);
        assertTrue(sections instanceof SectionTabsFragment);
        RecyclerView list = sections.getView().findViewById(R.id.listVideosRecyclerView);
        // Three videos before any filter.
        assertEquals(3, ((RecommendedVideosAdapter) list.getAdapter()).getItems().size());
        // Takes the second child fragment of the section tabs as the playlists page, so this
        // depends on the order the tabs add their fragments.
        ListPlaylistsSectionFragment playlists = (ListPlaylistsSectionFragment) sections.getChildFragmentManager().getFragments().get(1);
        // before any filter, the playlists tab lists the first page of every sport's section playlists
        assertEquals(java.util.Arrays.asList("Coastal classics", "Alpine passes", "River sprints"),
                playlists.getAdapter().playlists.stream().map(playlist -> playlist.name).collect(java.util.stream.Collectors.toList()));

        // the filter screen, opened for a result as the browse list's filter button does
        main.startActivityForResult(new Intent(main, FilterActivity.class).putExtra("filter_extra_key", "video_filter"), 665);
        // FilterActivity is built from the exact intent main started, so it sees the same extras.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        ((CheckBox) filter.findViewById(R.id.trainingTypeRunning)).setChecked(false);
        ((CheckBox) filter.findViewById(R.id.trainingTypeRowing)).setChecked(false);
        // With running and rowing unchecked only cycling stays selected; showing results must set
        // result code 666.
        filter.findViewById(R.id.filterShowResults).performClick();
        assertEquals(666, shadowOf(filter).getResultCode());
        // Hands the filter's result to main as if FilterActivity had finished, matched to the
        // recorded request 665.
        shadowOf(main).receiveResult(request, 666, shadowOf(filter).getResultIntent());
        StartCommand.settle();

        RecommendedVideosAdapter videos = (RecommendedVideosAdapter) list.getAdapter();
        // Of the three videos, one is left and it is cycling.
        assertEquals(1, videos.getItems().size());
        assertEquals("cycling", videos.getItems().get(0).sport);
        // the playlists tab: the cycling playlists, the one alice unlocked first
        assertEquals(java.util.Arrays.asList("Coastal classics", "Alpine passes"),
                playlists.getAdapter().playlists.stream().map(playlist -> playlist.name).collect(java.util.stream.Collectors.toList()));
        // The first remaining playlist is the purchased one.
        assertTrue(playlists.getAdapter().playlists.get(0).isPurchased());
    }

    @Test
    public void theVideosListsFilterButtonOpensTheFilterScreen() throws Exception {
        openTab(R.id.browse).getView().findViewById(R.id.soloVideoCard).performClick();
        StartCommand.settle();
        RecyclerView list = StartCommand.currentTab(main).getView().findViewById(R.id.listVideosRecyclerView);
        // The filter button sits in the row at position 2; scrolling and settling binds its view
        // holder, since findViewHolderForAdapterPosition returns null for a position not laid out.
        list.scrollToPosition(2);
        StartCommand.settle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.headerFilterBtn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult filter = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        assertEquals("video_filter", filter.intent.getStringExtra("filter_extra_key"));
        // The same request code 665 the filter test above passes by hand.
        assertEquals(665, filter.requestCode);
    }

    @Test
    public void aVideosDetailsShowItALikeIsRecordedAndItsDownloadListed() throws Exception {
        Bundle video = new Bundle();
        video.putInt("videoId", 101);
        video.putString("videoType", "section");
        // Navigates the home graph straight to the details of video 101 of type section, without
        // tapping a feed row.
        NavHostFragment.findNavController(StartCommand.currentTab(main)).navigate(R.id.action_home_dest_to_videoDetailsFragment, video);
        StartCommand.settle();
        VideoDetailsFragment details = (VideoDetailsFragment) StartCommand.currentTab(main);
        assertEquals("Lakeside loop", ((TextView) details.getView().findViewById(R.id.videoDetailsTitleTextView)).getText().toString());
        Button like = details.getView().findViewById(R.id.btnLike);
        // The like button shows the count: 3 before the click, 4 after it, while the server's
        // likes for video 101 gain user id 1.
        assertEquals("3", like.getText().toString());

        like.performClick();
        StartCommand.settle();
        assertTrue(server.likes.get(101).contains(1));
        assertEquals("4", like.getText().toString());
        assertTrue(like.isSelected());

        // downloaded in SD: the file lands in the row that VideoDownloads lists
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.getView().findViewById(R.id.videoDetailsDownloadContainer).performClick();
        android.app.Dialog quality = ShadowDialog.getLatestDialog();
        ((RadioButton) quality.findViewById(R.id.sdQualityTextView)).setChecked(true);
        quality.findViewById(R.id.downloadButtonView).performClick();
        JalriliaVideoDao2 downloads = new JalriliaVideoDao2(main);
        // Polls up to 100 settles, about 200 s at most, until the row for video 101 exists and is
        // complete; the first lookup guards the second from null.
        for (int i = 0; i < 100 && (downloads.findByVideoId("101") == null || !downloads.findByVideoId("101").downloadComplete); i++) {
            StartCommand.settle();
        }
        // The first downloaded row is video 101, and its file on disk must be exactly 2032 bytes
        // long.
        JalriliaVideo row = downloads.videoDao.getDownloadedVideos().get(0);
        assertEquals(101, row.videoId);
        assertEquals(2032, new java.io.File(row.filePath).length());
    }

    @Test
    public void aQualityTheVideoHasNoFileForStartsNoDownload() throws Exception {
        Bundle video = new Bundle();
        video.putInt("videoId", 101);
        video.putString("videoType", "section");
        NavHostFragment.findNavController(StartCommand.currentTab(main)).navigate(R.id.action_home_dest_to_videoDetailsFragment, video);
        StartCommand.settle();
        VideoDetailsFragment details = (VideoDetailsFragment) StartCommand.currentTab(main);
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.getView().findViewById(R.id.videoDetailsDownloadContainer).performClick();
        android.app.Dialog quality = ShadowDialog.getLatestDialog();
        // video 101 has an SD file only
        ((RadioButton) quality.findViewById(R.id.hdQualityTextView)).setChecked(true);
        quality.findViewById(R.id.downloadButtonView).performClick();
        StartCommand.settle();
        // The dialog is closed and no row is written for video 101.
        assertFalse(quality.isShowing());
        assertNull(new JalriliaVideoDao2(main).findByVideoId("101"));
    }

    @Test
    public void notificationsAndNewsAreListed() throws Exception {
        // The notifications action is sent from the profile tab as a menu item selection, not as a
        // toolbar tap.
        openTab(R.id.profile);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.toolbarNotifications));
        StartCommand.settle();
        Fragment tabs = StartCommand.currentTab(main);
        assertTrue(tabs instanceof NotificationsTabsFragment);
        int notifications = 0;
        int news = 0;
        // Pages are told apart by type, so their order does not matter; a count stays 0 if its
        // page is absent.
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof NewsFragment) {
                news = ((RecyclerView) page.getView().findViewById(R.id.notificationNewsRecyclerView)).getAdapter().getItemCount();
            } else if (page instanceof NotificationsFragment) {
                notifications = ((RecyclerView) page.getView().findViewById(R.id.notificationsRecyclerView)).getAdapter().getItemCount();
            }
        }
        // Two notifications and one news item.
        assertEquals(2, notifications);
        assertEquals(1, news);
    }

    @Test
    public void anAdServedWithoutItsLinkIsAnAdErrorNotACrash() throws Exception {
        // A one-element array so the anonymous callback can set a flag the test reads afterwards.
        boolean[] failed = {false};
        unnamed.AdsLoader loader = new unnamed.AdsLoader(new unnamed.AdInterface() {
            @Override
            public void onAdLoaded(TimelineObject timelineObject) {
            }

            @Override
            public void onAdError() {
                failed[0] = true;
            }
        });
        // The observer is prepared and then fed an answer directly, with no network request.
        loader.prepareObserver();
        // The served ad has an id, a name and empty description and image but no link field; the
        // loader must report onAdError instead of throwing.
        loader.getObserver().onNext(new org.json.JSONArray("[{\"id\": 9, \"name\": \"Spring offer\", \"description\": \"\", \"image_url\": \"\"}]"));
        assertTrue(failed[0]);
    }

    @Test
    public void aFeedRowsAuthorOpensTheirProfileAndADismissedAdIsRemembered() throws Exception {
        RecyclerView list = StartCommand.currentTab(main).getView().findViewById(R.id.feedRecyclerView);
        TimelineAdapter timeline = (TimelineAdapter) list.getAdapter();
        // the served ad's link opens with the user's one-time code
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adButtonLearnMore).performClick();
        Intent page = null;
        // The link opens after an asynchronous code request, so up to 10 settles, about 20 s, are
        // allowed for the activity to start.
        for (int i = 0; i < 10 && page == null; i++) {
            StartCommand.settle();
            page = shadowOf(main).getNextStartedActivity();
        }
        // Strips the ad URL prefix to leave the one-time code and asks the server which user it
        // was issued to.
        assertEquals("alice", server.userOfOauthCode(page.getDataString().replace("https://ads.example/offer?oauthCode=", "")).get("userName").getAsString());
        // Closing the ad removes the ad entry, 11 − 1 = 10, and stores the closed ad's id 7 under
        // the key ad_id_7.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adButtonClose).performClick();
        assertEquals(10, timeline.timeline.size());
        assertEquals(7, android.preference.PreferenceManager.getDefaultSharedPreferences(main).getInt("ad_id_7", 0));
        // closed for good: the feed loaded again shows the other ad only
        new unnamed.RefreshListener((FeedFragment) StartCommand.currentTab(main)).onRefresh();
        StartCommand.settle();
        // After reload the ad entry is back, 10 + 1 = 11, holding only the ad that was not closed.
        assertEquals(11, timeline.timeline.size());
        assertEquals(1, timeline.timeline.get(0).adList.size());
        assertEquals("Tempo builder", timeline.timeline.get(0).adList.get(0).name);

        // a finished training opens its details
        TimelineObject training = new TimelineObject();
        training.type = TimelineEventType.ACTIVITY_COMPLETED;
        training.activityCompleted = new unnamed.ActivityCompleted();
        training.activityCompleted.activityId = 31;
        // Inserted by hand at position 1 with only a type and an activity id, so the row click is
        // checked without a server entry.
        timeline.timeline.add(1, training);
        timeline.notifyDataSetChanged();
        StartCommand.settle();
        // The row text opens the training details in the home graph with extraActivityId 31.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.timelineText).performClick();
        androidx.navigation.NavController home = NavHostFragment.findNavController(StartCommand.currentTab(main));
        assertEquals(R.id.trainingDetailsFragment2, home.getCurrentDestination().getId());
        assertEquals(31, home.getCurrentBackStackEntry().getArguments().getInt("extraActivityId"));
        // Back to the feed; the list is fetched again from the current tab after returning.
        home.popBackStack();
        StartCommand.settle();

        list = StartCommand.currentTab(main).getView().findViewById(R.id.feedRecyclerView);
        // Position 2 is a server row moved down by the inserted training; its author name opens
        // the profile destination for user 2.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.timelineProfileName).performClick();
        assertEquals(R.id.profile_dest, home.getCurrentDestination().getId());
        assertEquals(2, home.getCurrentBackStackEntry().getArguments().getInt("profile_user_id"));
    }
}
