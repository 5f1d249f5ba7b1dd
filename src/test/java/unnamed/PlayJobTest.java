package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalrilia.api.helper.Coordinate;
import com.jalrilia.api.helper.Section;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.api.helper.model.UserObject;
import com.jalrilia.api.helper.model.VideoSection;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import simulatedequipment.SimulatedFecTrainer;
import stubserver.BackendServer;

/** Play job: a section video played on a simulated smart trainer; its readings reach the metrics and the route's slope reaches the trainer. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobTest {
    static final String ADDRESS = "00:11:22:33:44:66";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sectionVideoDrivesTheTrainerAndTheMetricsFollowIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SimulatedFecTrainer machine = new SimulatedFecTrainer();
        SlopeTrainer trainer = new SlopeTrainer(context, ADDRESS);
        JalriliaEquipment entry = new JalriliaEquipment();
        entry.name = "trainer";
        entry.isPrimaryForAProfile = true;
        Profile simulated = new Profile();
        simulated.isSimulationEngineEnabled = true;
        long profileId = JalriliaDatabase.getInstance(context).getProfileDao().insert(simulated);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("currentProfileId", profileId).commit();
        ProfileManager profile = ProfileManager.getInstance().initialize(Robolectric.buildActivity(Activity.class).setup().get());
        profile.primaryEquipment = trainer;
        profile.primaryEntry = entry;
        profile.attachEquipmentListener(trainer, entry);
        trainer.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("connected", () -> trainer.connected);

        VideoSection video = new VideoSection();
        video.setId(101);
        video.setSport("cycling");
        video.setLength(2000);
        video.polyline = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";
        video.user = new UserObject();
        video.user.username = "contributor";
        video.urls = new EnumMap<>(Video2.UrlType.class);
        video.urls.put(Video2.UrlType.SD, backend.url() + "/files/video-101-sd.mp4");
        AppFlags.currentVideo = video;
        AppFlags.sections = new ArrayList<>(List.of(new Section(0, 100f, 0f, 4f), new Section(1000, 140f, 120f, 2f)));
        Coordinate start = new Coordinate(0, 0, 100f, 45f, 6f, 0f, 0);
        AppFlags.coordinates = new ArrayList<>(List.of(start));
        AppFlags.indexPositions = new HashMap<>(Map.of(0, start));

        Intent intent = new Intent(context, TrainingActivity.class)
                .putExtra("training_mode", PlayManager.TrainingMode2.DISCOVERY);
        TrainingActivity activity = Robolectric.buildActivity(TrainingActivity.class, intent).setup().get();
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
