package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.api.helper.model.CoachingInterval;
import com.jalrilia.trainingapps.equipment.helper.bitgym.fragment.BitGymPreviewFragment;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.activity.play.ChartsFragment;
import com.jalrilia.trainingapps.helper.activity.play.OSMMapFragment;
import com.jalrilia.trainingapps.helper.activity.play.ResistanceFragment;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;
import com.jalrilia.trainingapps.helper.fragment.PlayFragment;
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
import org.osmdroid.views.overlay.Marker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import simulatedequipment.SimulatedFecTrainer;
import stubserver.BackendServer;

/** Play job, from the program's start: a section video, started from its details, played on a simulated smart trainer; the back-end's route reaches the trainer and the charts, its readings the dashboard; a dropped trainer pauses it, and the rider's pause sends the session. */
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
        if (trainer != null) trainer.disconnect();
        if (training != null) training.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void sectionVideoDrivesTheTrainerAndTheMetricsFollowIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavigationActivity main = openMainScreen(context);

        SimulatedFecTrainer machine = new SimulatedFecTrainer();
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "trainer", machine);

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
        details.getView().findViewById(ViewIds.videoDetailsStartButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.videoDetailsStartButton).performClick();
        training = Robolectric.buildActivity(TrainingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TrainingActivity activity = training.get();
        activity.playManager.updateStatus(PlayManager.TrainingStatus.READY_TO_START);
        PlayMetrics metrics = activity.playManager.getPlayData();
        assertEquals("the route's points, from the back-end", 3, metrics.coordinates.size());

        // The rider pushes 200 W at 90 rpm; the simulated speed comes from the power and the slope.
        machine.targetPower = 200f;
        machine.ride(25f / 3.6f);
        machine.pedal();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        PeerLink.await("the first metres", () -> ticked(metrics.distance > 0f));
        assertTrue(activity.playManager.getStarted());
        // the back-end's first section climbs 4 %: the trainer gets it; the dashboard shows the rider, the charts the next section
        PeerLink.await("the section's slope at the trainer", () -> ticked(Math.abs(machine.grade - 4f) < 0.011f));
        View dashboard = activity.findViewById(ViewIds.dashboardFragmentLayout);
        assertEquals("200", ((TextView) dashboard.findViewById(R.id.powerTextView)).getText().toString());
        assertEquals("90", ((TextView) dashboard.findViewById(R.id.cadenceTextView)).getText().toString());
        assertEquals("0.0 %", ((TextView) activity.findViewById(ViewIds.screenTrainingChartsPercentSlopeTextview)).getText().toString());

        // The trainer drops mid-ride: the training pauses and the screen says the equipment is reconnecting.
        machine.powerOff();
        PeerLink.await("paused", () -> ticked(activity.playManager.getPaused()));
        assertEquals(context.getString(R.string.playVideo_wait_data_connecting_equipment),
                ((TextView) activity.findViewById(ViewIds.playMessageText)).getText().toString());
        PeerLink.answer(context, ADDRESS, machine, 2);
        machine.pedal();
        PeerLink.await("riding again", () -> ticked(!activity.playManager.getPaused()));

        // The rider pauses: the ride so far is saved and sent; then leaves from the summary, which sends nothing more.
        activity.findViewById(ViewIds.pauseButton).performClick();
        PeerLink.await("the session at the back-end", () -> ticked(backend.activities.size() == 1));
        assertEquals("discovery", backend.activities.get(0).get("training_mode"));
        // sent, it leaves the local store: the next start does not send it again
        PeerLink.await("the sent session gone from the store", () -> ticked(JalriliaDatabase.getInstance(context).getSessionDao().getUnsentSessions().isEmpty()));
        activity.findViewById(ViewIds.playDialogNegativeButton).performClick();
        assertTrue(activity.isFinishing());
        Thread.sleep(500);
        assertEquals(1, backend.activities.size());
    }

    @Test
    public void aRoutesLastPointIsKeptWhenItsDeltasAreSmall() {
        // the first point (38.5, -120.2), then one step of 0.00001 degrees on each axis ("AA")
        List<com.google.android.gms.maps.model.LatLng> route = AppUtils.decodePolyline("_p~iF~ps|UAA");
        assertEquals(2, route.size());
        assertEquals(38.50001, route.get(1).latitude, 1e-9);
        assertEquals(-120.19999, route.get(1).longitude, 1e-9);
    }

    @Test
    public void coachingVideoStartsWithTheBackEndsIntervals() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavigationActivity main = openMainScreen(context);
        SimulatedFecTrainer machine = new SimulatedFecTrainer();
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "trainer", machine);

        startCoachingVideo(main);

        // the training follows the back-end's intervals
        List<CoachingInterval> intervals = training.get().playManager.getPlayData().coachingIntervals;
        assertEquals(3, intervals.size());
        assertEquals(300, intervals.get(1).position);
        assertEquals(CoachingInterval.CoachingType.TEMPO, intervals.get(1).type);
        // once the rider rides, the first interval's target (2 %) reaches the trainer
        training.get().playManager.updateStatus(PlayManager.TrainingStatus.READY_TO_START);
        machine.targetPower = 200f;
        machine.ride(25f / 3.6f);
        machine.pedal();
        PeerLink.await("the interval's target at the trainer", () -> ticked(Math.abs(machine.grade - 2f) < 0.011f));
    }

    @Test
    public void theCoachingChartsBubbleMovesOverTheVideosDuration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavigationActivity main = openMainScreen(context);
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "trainer", new SimulatedFecTrainer());
        startCoachingVideo(main);
        ChartsFragment charts = ((PlayFragment) training.get().trainingFragment).chartFragment;
        PeerLink.await("the coaching chart", () -> ticked(charts.getChartModel() != null));

        // 90 s into the 900 s video, the bubble's arrow stands a tenth of the way along
        training.get().playManager.getMetrics().elapsedTime = 90000;
        charts.refreshCharts();
        View arrow = training.get().findViewById(ViewIds.flecheBulleSlopeImageView);
        assertEquals(0.1f, ((ConstraintLayout.LayoutParams) arrow.getLayoutParams()).horizontalBias, 0.001f);
    }

    @Test
    public void theRankingOpensAndTheResistanceGaugeFollowsTheTension() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavigationActivity main = openMainScreen(context);
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "trainer", new SimulatedFecTrainer());
        startCoachingVideo(main);
        PlayFragment play = (PlayFragment) training.get().trainingFragment;

        // the ranks are not hidden (no preference): the list is open a second later
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(play.getRankFragment().getListExpanded());
        // the tension rises past 50: the lower bar fills; it falls back to 40: the upper bar empties
        ResistanceFragment resistance = play.getResistanceFragment();
        ProgressBar lower = training.get().findViewById(ViewIds.screenTrainingChartsInteractive50To100ProgressBar);
        ProgressBar upper = training.get().findViewById(ViewIds.screenTrainingChartsInteractive100To150ProgressBar);
        for (float tension : new float[] {45f, 55f}) {
            resistance.updateProgress(tension);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(50, lower.getProgress());
        assertEquals(5, upper.getProgress());
        for (float tension : new float[] {60f, 40f}) {
            resistance.updateProgress(tension);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(40, lower.getProgress());
        assertEquals(0, upper.getProgress());
    }

    @Test
    public void theOpenSettingsPanelOutlivesARotation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavigationActivity main = openMainScreen(context);
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "trainer", new SimulatedFecTrainer());
        startCoachingVideo(main);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // the rider opens the settings, then turns the tablet: the screen comes back with its training
        training.get().findViewById(ViewIds.settingsButton).performClick();
        ShadowLooper.idleMainLooper();
        training.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(training.get().trainingFragment instanceof PlayFragment);
    }

    @Test
    public void theCameraPreviewIsAttachedOnceAcrossResumes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavigationActivity main = openMainScreen(context);
        // a camera (BitGym) profile on the simulated treadmill
        ProfileManager profile = ProfileManager.getInstance().initialize(main);
        SimulatedTreadmill camera = new SimulatedTreadmill();
        profile.primaryEquipment = camera;
        profile.primaryEntry = new JalriliaEquipment();
        profile.primaryEntry.connectionString = Equipment.ConnectionType.BITGYM.name();
        startCoachingVideo(main);
        training.postResume();
        ShadowLooper.idleMainLooper();

        // the rider leaves the app and comes back: the preview it already shows stays
        training.pause().resume().postResume();
        ShadowLooper.idleMainLooper();
        camera.stop();
        assertEquals(1, training.get().trainingFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BitGymPreviewFragment).count());
    }

    @Test
    public void aFailedGhostsRequestLeavesTheRideGoing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavigationActivity main = openMainScreen(context);
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "trainer", new SimulatedFecTrainer());
        startCoachingVideo(main);

        // a minute into the ride the ghosts are asked for while the back-end is out of reach: it is only logged
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        backend.stop();
        training.get().playManager.setElapsedTime(70000);
        training.get().trainingFragment.fetchMates();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(null, crash[0]);
    }

    /** Alice has no avatar: the map still shows her marker, by the route's two flags, where she rides. */
    @Test
    public void aRiderWithoutAnAvatarIsShownOnTheMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavigationActivity main = openMainScreen(context);
        SimulatedFecTrainer machine = new SimulatedFecTrainer();
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "trainer", machine);
        Bundle args = new Bundle();
        args.putInt("videoId", 101);
        startVideo(main, args);
        training.get().playManager.updateStatus(PlayManager.TrainingStatus.READY_TO_START);
        machine.targetPower = 200f;
        machine.ride(25f / 3.6f);
        machine.pedal();
        OSMMapFragment map = (OSMMapFragment) ((PlayFragment) training.get().trainingFragment).getMapFragment();
        PeerLink.await("alice's marker on the map", () -> ticked(map.osmMap.getOverlays().stream().filter(overlay -> overlay instanceof Marker).count() == 3));
    }

    /** Alice's main screen, her profile on the simulation engine. */
    private BottomNavigationActivity openMainScreen(Context context) throws Exception {
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        Profile simulated = new Profile();
        simulated.isSimulationEngineEnabled = true;
        long profileId = JalriliaDatabase.getInstance(context).getProfileDao().insert(simulated);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("currentProfileId", profileId).commit();
        return (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
    }

    /** A coaching video's details (as a notification or a list opens them) -> start: its training screen. */
    private void startCoachingVideo(BottomNavigationActivity main) throws Exception {
        Bundle args = new Bundle();
        args.putInt("videoId", 301);
        args.putString("videoType", "coaching");
        startVideo(main, args);
    }

    /** A video's details (opened with these arguments) -> start: its training screen. */
    private void startVideo(BottomNavigationActivity main, Bundle args) throws Exception {
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).setSelectedItemId(ViewIds.browse);
        StartCommand.settle();
        NavHostFragment.findNavController(StartCommand.currentTab(main)).navigate(R.id.videoDetailsFragment, args);
        StartCommand.settle();
        ((VideoDetailsFragment) StartCommand.currentTab(main)).getView().findViewById(ViewIds.videoDetailsStartButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.videoDetailsStartButton).performClick();
        training = Robolectric.buildActivity(TrainingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The data loop's seconds reach the main looper, which the test thread runs. */
    private static boolean ticked(boolean done) {
        ShadowLooper.idleMainLooper();
        return done;
    }
}
