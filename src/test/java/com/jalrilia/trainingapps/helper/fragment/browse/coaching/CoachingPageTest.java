/*
 * Drives the main screen to the browse tab's coaching page against the stub back-end and checks
 * its video list and downloads button. The before-hook starts a back-end and opens the main screen
 * with a saved session. openTheCoachingPage selects the browse tab, taps the coaching card,
 * settles after each step and returns the tab then showing. entries flattens the list adapter's
 * current items to type:value strings for comparison. The after-hook stops the back-end and drops
 * the database singleton.
 */
package com.jalrilia.trainingapps.helper.fragment.browse.coaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.helper.fragment.VideoDetailsFragment;
import com.jalrilia.trainingapps.helper.fragment.VideoDownloads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import unnamed.JalriliaVideo;
import unnamed.JalriliaVideoDao2;
import unnamed.VideoListAdapter;
import unnamed.VideoListModel;

/**
 * The browse tab's coaching card, from the app's start with alice's saved session: the coaching
 * page lists the back-end's videos of her sports, closed by the see-all entry with their count, and
 * a tapped video opens its details; the page's downloads button counts her downloaded videos.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachingPageTest {

    private BackendServer server;
    private BottomNavigationActivity main;

    @Before
    public void aliceOpensTheMainScreen() throws Exception {
        server = BackendServer.start();
        server.pointAppAtThisServer();
        // Each test gets a new back-end and the main screen opened with the saved credentials
        // before it runs.
        main = StartCommand.openMainScreen(server, "alice@example.com", "alice-pass");
    }

    private Fragment openTheCoachingPage() throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.browse);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(R.id.soloCoachingCard).performClick();
        StartCommand.settle();
        return StartCommand.currentTab(main);
    }

    @After
    public void stopServer() {
        server.stop();
        // The downloads test writes rows through the database singleton; closing and nulling it
        // keeps that state from carrying into the next test.
        if (JalriliaDatabase.INSTANCE != null) {
            JalriliaDatabase.INSTANCE.close();
            JalriliaDatabase.INSTANCE = null;
        }
    }

    private static List<String> entries(RecyclerView list) {
        List<String> entries = new ArrayList<>();
        for (VideoListModel item : ((VideoListAdapter) list.getAdapter()).getCurrentList()) {
            // Entries whose type starts with BUTTON are keyed by data.hashId and all others by
            // data.routeName, so "BUTTON:3" is the see-all entry whose hashId is "3", matching the
            // three sections before it.
            entries.add(item.type + ":" + (item.type.startsWith("BUTTON") ? item.data.hashId : item.data.routeName));
        }
        return entries;
    }

    @Test
    public void theCoachingCardListsTheVideosAndATapOpensOne() throws Exception {
        Fragment page = openTheCoachingPage();
        assertTrue(page instanceof BrowseVideoCoachingFragment);
        RecyclerView videos = page.getView().findViewById(R.id.recyclerViewVideosRecommended);
        // Order matters: the three sections from the back-end come first, then the see-all button
        // last.
        assertEquals(List.of("section:Lakeside loop", "section:Forest trail run", "section:River rowing", "BUTTON:3"), entries(videos));

        // Position 0 is the first section, Lakeside loop, so its details must show that title.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartCommand.settle();
        VideoDetailsFragment details = (VideoDetailsFragment) StartCommand.currentTab(main);
        assertEquals("Lakeside loop", ((TextView) details.getView().findViewById(R.id.videoDetailsTitleTextView)).getText().toString());
    }

    @Test
    public void theDownloadsButtonCountsTheVideosWithAFileAndOpensThem() throws Exception {
        JalriliaVideoDao2 videos = new JalriliaVideoDao2(main);
        // Two rows are inserted before the page opens, but only 101 is given a filePath.
        for (int videoId : new int[] {101, 103}) {
            JalriliaVideo video = new JalriliaVideo();
            video.videoId = videoId;
            video.title = videoId == 101 ? "Lakeside loop" : "River rowing";
            video.type = "section";
            video.id = videos.insertVideo(video);
            // 101's file has landed; 103's download has not
            video.filePath = videoId == 101 ? "videos/101.mp4" : null;
            videos.updateVideo(video);
        }
        Fragment page = openTheCoachingPage();
        TextView downloads = page.getView().findViewById(R.id.button6);
        // The button shows "1": only the row with a file path counts, so 103 with a null path is
        // left out.
        assertEquals("1", downloads.getText().toString());

        downloads.performClick();
        StartCommand.settle();
        // Tapping the count opens the downloads page as the current tab.
        assertTrue(StartCommand.currentTab(main) instanceof VideoDownloads);
    }
}
