package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import unnamed.Equipment;
import unnamed.FitnessBike;
import unnamed.ProfileManager;

/**
 * Browse's intervals card from the program's start: with a machine whose resistance the app sets it
 * lists the stub back-end's interval programs, a page at a time; with one it can't drive it shows the
 * incompatibility dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class IntervalTrainingListTest {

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
        ProfileManager.getInstance().primaryEquipment = null;
    }

    private Fragment tapIntervalsCard(Equipment primary) throws InterruptedException {
        ProfileManager.getInstance().primaryEquipment = primary;
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.browse);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(R.id.soloIntervalsCard).performClick();
        StartCommand.settle();
        return StartCommand.currentTab(main);
    }

    @Test
    public void intervalsCardListsTheProgramsOfTheBackEnd() throws Exception {
        ListIntervalTrainingFragment list = (ListIntervalTrainingFragment) tapIntervalsCard(new FitnessBike("00:11:22:33:44:55"));
        RecyclerView programs = list.getView().findViewById(R.id.intervalTrainingRecyclerView);
        programs.measure(0, 0);
        programs.layout(0, 0, 1080, 1920);
        assertEquals(3, programs.getAdapter().getItemCount());
        assertTrue(StartCommand.texts(programs).containsAll(java.util.Arrays.asList("Pyramid 30", "Over-unders", "VO2 max 5x4")));
        // the paid program is open to alice, who has a subscription
        assertEquals(View.GONE, programs.getChildAt(2).findViewById(R.id.intervalTrainingAdapterLockImageView).getVisibility());

        // scrolled to its end in a short window, the list asks for page 2, whose emptiness ends it
        programs.layout(0, 0, 1080, 200);
        programs.scrollBy(0, 2000);
        StartCommand.settle();
        assertEquals(2, list.getPage());
        assertTrue(list.isLastPage());
        assertEquals(3, programs.getAdapter().getItemCount());
    }

    @Test
    public void equipmentWithoutIntervalsShowsTheIncompatibilityDialog() throws Exception {
        Fragment shown = tapIntervalsCard(new Equipment());
        assertTrue(shown instanceof BrowseSoloFragment);
        assertTrue(StartCommand.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your equipment can't run this feature."));
    }
}
