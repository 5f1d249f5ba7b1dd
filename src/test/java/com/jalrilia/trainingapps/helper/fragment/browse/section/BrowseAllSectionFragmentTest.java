package com.jalrilia.trainingapps.helper.fragment.browse.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.fragment.VideoDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PreferenceUtils;
import unnamed.VideoListAdapter;
import unnamed.VideoListModel;

/**
 * From the program's start: the coaching page's see-all button opens the browse-all page,
 * which lists the back-end's videos of the user's sports; a tap on one opens its details. The
 * filter screen's bounds (a slider at its end sets none) reload the list when the page shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseAllSectionFragmentTest {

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
        StartCommand.resetProcess();
    }

    /** Browse, its coaching card, the coaching page's see-all button: the browse-all page on its first tab. */
    private BrowseAllSectionFragment openTheSeeAllPage() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.browse);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(R.id.soloCoachingCard).performClick();
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(R.id.coachingNavigation).performClick();
        StartCommand.settle();
        return (BrowseAllSectionFragment) StartCommand.currentTab(main);
    }

    private static List<Integer> listed(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (VideoListModel video : ((VideoListAdapter) list.getAdapter()).getCurrentList()) {
            ids.add(video.data.routeId);
        }
        return ids;
    }

    @Test
    public void theSeeAllPageListsTheVideosAndOpensOnesDetails() throws Exception {
        RecyclerView list = openTheSeeAllPage().getView().findViewById(R.id.recyclerViewVideosFilters);
        assertEquals(Arrays.asList(101, 102, 103), listed(list));

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartCommand.settle();
        Fragment details = StartCommand.currentTab(main);
        assertTrue(details instanceof VideoDetailsFragment);
        assertEquals(101, details.requireArguments().getInt("videoId"));
        assertEquals("section", details.requireArguments().getString("videoType"));
    }

    @Test
    public void theFilterScreensBoundsReloadTheListWhenThePageShowsAgain() throws Exception {
        BrowseAllSectionFragment page = openTheSeeAllPage();
        page.getView().findViewById(R.id.imageButtonFilter).performClick();
        Intent filter = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("video_filter", filter.getStringExtra("filter_extra_key"));
        // the filter screen saved a duration of at most 35 minutes; the distance slider stays at its end (no bound)
        PreferenceUtils.putDouble(PreferenceManager.getDefaultSharedPreferences(main).edit(), "filter_video_duration_max", 35.0).commit();
        // the page pauses under the filter screen and shows again after it
        FragmentManager pages = page.getParentFragmentManager();
        pages.beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        pages.beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
        StartCommand.settle();
        assertEquals(Arrays.asList(101, 103), listed((RecyclerView) page.getView().findViewById(R.id.recyclerViewVideosFilters)));
    }
}
