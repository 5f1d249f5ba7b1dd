/*
 * Drives the main screen to a finished training's details against the stub back-end and checks
 * what the details screen renders. Each test starts its own back-end and session through
 * openMainScreen. It then navigates with the feed's action and an "extraActivityId" argument,
 * settles, and inspects the tab then showing. The after-hook stops that test's back-end.
 */
package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/**
 * A finished training's details from the program's start: the feed opens the training of an entry
 * (its "extraActivityId", through the feed's action, as the entry's click does); the screen shows the
 * training and the power and heart rate worked out from its recorded points on the stub back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingDetailsTest {

    /**
     * Assigned in openMainScreen, which both tests call before anything else; stopServer relies on
     * it being set.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Alice's saved session: the splash opens the main screen. */
    private BottomNavigationActivity openMainScreen() throws Exception {
        server = BackendServer.start();
        server.pointAppAtThisServer();
        // The reset comes before saveSession, so the saved session is part of the state the launch
        // starts from.
        StartCommand.resetProcess();
        StartCommand.saveSession(server, "alice@example.com", "alice-pass");
        // The splash screen hands over to its next screen, which must be the main screen here; the
        // cast fails the test otherwise.
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
        StartCommand.settle();
        return main;
    }

    @Test
    public void feedEntryOpensTheTrainingWithItsRecordedData() throws Exception {
        BottomNavigationActivity main = openMainScreen();
        Bundle entry = new Bundle();
        // 31 is the training's id on the stub back-end; the action's argument carries it as the
        // feed entry's click would.
        entry.putInt("extraActivityId", 31);
        NavHostFragment.findNavController(StartCommand.currentTab(main)).navigate(R.id.action_home_dest_to_trainingDetailsFragment2, entry);
        StartCommand.settle();

        TrainingDetailsFragment details = (TrainingDetailsFragment) StartCommand.currentTab(main);
        assertEquals("Lakeside loop", ((TextView) details.getView().findViewById(R.id.trainingDetailsName)).getText().toString());
        assertTrue(((TextView) details.getView().findViewById(R.id.trainingDetailsSummary)).getText().toString().contains("Elite Direto"));
        // The stats line is built from the recorded points; its "3 points recorded" agrees with
        // the three-entry power series checked next.
        assertEquals("Power 180 W avg, 210 W max · Heart rate 137 bpm avg · 3 points recorded",
                ((TextView) details.getView().findViewById(R.id.trainingDetailsStats)).getText().toString());
        assertEquals(3, details.viewModel.getPowerSeries().getValue().size());
    }

    @Test
    public void aTrainingTheBackEndLacksIsAnErrorNotACrash() throws Exception {
        BottomNavigationActivity main = openMainScreen();
        // A one-element array lets the lambda store the throwable, since a lambda can only capture
        // effectively final locals.
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        Bundle entry = new Bundle();
        // 99 is an id the test expects the back-end not to have.
        entry.putInt("extraActivityId", 99);
        NavHostFragment.findNavController(StartCommand.currentTab(main)).navigate(R.id.action_home_dest_to_trainingDetailsFragment2, entry);
        StartCommand.settle();
        // Cleared before the assertion, so the capturing handler covers only the navigation above.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(null, crash[0]);
    }
}
