package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.api.helper.Coordinate;
import com.jalrilia.api.helper.Section;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;
import com.jalrilia.trainingapps.helper.fragment.VideoDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import simulatedequipment.SimulatedFecTrainer;
import stubserver.BackendServer;

/** Play job, from the program's start: a section video, started from its details, played on a simulated smart trainer; its readings reach the metrics and the route's slope reaches the trainer. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobTest {
    static final String ADDRESS = "00:11:22:33:44:66";
    private BackendServer backend;
    private SlopeTrainer trainer;
    private ActivityController<TrainingActivity> training;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        // no reconnecting trainer, player or map timers left running for the next tests
        trainer.disconnect();
        training.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void sectionVideoDrivesTheTrainerAndTheMetricsFollowIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        Profile simulated = new Profile();
        simulated.isSimulationEngineEnabled = true;
        long profileId = JalriliaDatabase.getInstance(context).getProfileDao().insert(simulated);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("currentProfileId", profileId).commit();
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());

        SimulatedFecTrainer machine = new SimulatedFecTrainer();
        trainer = new SlopeTrainer(context, ADDRESS);
        JalriliaEquipment entry = new JalriliaEquipment();
        entry.name = "trainer";
        entry.isPrimaryForAProfile = true;
        ProfileManager profile = ProfileManager.getInstance().initialize(main);
        profile.primaryEquipment = trainer;
        profile.primaryEntry = entry;
        profile.attachEquipmentListener(trainer, entry);
        trainer.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("connected", () -> trainer.connected);

        // browse -> the section videos -> the cycling video's details -> start
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).setSelectedItemId(ViewIds.browse);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(ViewIds.soloVideoCard).performClick();
        StartCommand.settle();
        RecyclerView list = StartCommand.currentTab(main).getView().findViewById(ViewIds.listVideosRecyclerView);
        RecommendedVideosAdapter videos = (RecommendedVideosAdapter) list.getAdapter();
        int position = 3;
        while (videos.getItems().get(position - 3).getId() != 101) position++;
        list.scrollToPosition(position);
        StartCommand.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartCommand.settle();
        VideoDetailsFragment details = (VideoDetailsFragment) StartCommand.currentTab(main);
        // the app loads no route for a video: its sections and points are given here
        details.setSections(List.of(new Section(0, 100f, 0f, 4f), new Section(1000, 140f, 120f, 2f)));
        Coordinate start = new Coordinate(0, 0, 100f, 45f, 6f, 0f, 0);
        AppFlags.coordinates = new ArrayList<>(List.of(start));
        AppFlags.indexPositions = new HashMap<>(Map.of(0, start));
        details.getView().findViewById(ViewIds.videoDetailsStartButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.videoDetailsStartButton).performClick();
        training = Robolectric.buildActivity(TrainingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TrainingActivity activity = training.get();
        activity.playManager.updateStatus(PlayManager.TrainingStatus.READY_TO_START);

        // The rider pushes 200 W at 90 rpm; the simulated speed comes from the power and the slope.
        machine.targetPower = 200f;
        machine.ride(25f / 3.6f);
        machine.pedal();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        PlayMetrics metrics = activity.playManager.getPlayData();
        PeerLink.await("the first metres", () -> ticked(metrics.distance > 0f));
        assertTrue(activity.playManager.getStarted());
        assertEquals(200, metrics.power);
        assertEquals(90, metrics.sensors.cadence);
        PeerLink.await("the section's slope at the trainer", () -> ticked(Math.abs(machine.grade - 4f) < 0.011f));

        // The trainer drops mid-ride: the training pauses and the screen says the equipment is reconnecting.
        machine.powerOff();
        PeerLink.await("paused", () -> ticked(activity.playManager.getPaused()));
        assertEquals(context.getString(R.string.playVideo_wait_data_connecting_equipment),
                ((TextView) activity.findViewById(ViewIds.playMessageText)).getText().toString());

        // Stopped: the ride is closed in the local database, to be uploaded.
        activity.playManager.finishTraining(true);
        ActivitySession saved = JalriliaDatabase.getInstance(context).getSessionDao().getUnsentSessions().get(0);
        assertEquals("discovery", saved.trainingMode);
        assertTrue(saved.endTimeSeconds >= saved.startTimeSeconds + 1);
    }



    /** The data loop's seconds reach the main looper, which the test thread runs. */
    private static boolean ticked(boolean done) {
        ShadowLooper.idleMainLooper();
        return done;
    }
}
