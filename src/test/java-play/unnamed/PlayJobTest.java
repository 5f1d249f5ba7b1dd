package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.jalrilia.api.helper.Coordinate;
import com.jalrilia.api.helper.Section;
import com.jalrilia.api.helper.model.VideoSection;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import simulatedequipment.SimulatedFecTrainer;

/** Play job: a section video played on a simulated smart trainer; its readings reach the metrics and the route's slope reaches the trainer. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobTest {
    static final String ADDRESS = "00:11:22:33:44:66";

    @Test
    public void sectionVideoDrivesTheTrainerAndTheMetricsFollowIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SimulatedFecTrainer machine = new SimulatedFecTrainer();
        SlopeTrainer trainer = new SlopeTrainer(context, ADDRESS);
        JalriliaEquipment entry = new JalriliaEquipment();
        entry.name = "trainer";
        entry.isPrimaryForAProfile = true;
        ProfileManager profile = ProfileManager.getInstance().initialize(context);
        profile.primaryEquipment = trainer;
        profile.primaryEntry = entry;
        profile.bikeType = Equipment.BikeType.TRI_BIKE;
        profile.attachEquipmentListener(trainer, entry);
        trainer.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("connected", () -> trainer.connected);

        VideoSection video = new VideoSection();
        video.setId(101);
        video.setSport("cycling");
        video.setLength(2000);
        AppFlags.INSTANCE.setCurrentVideo(video);
        ArrayList<Section> sections = new ArrayList<>();
        sections.add(new Section(0, 100f, 0f, 4f));
        sections.add(new Section(1000, 140f, 120f, 2f));
        AppFlags.INSTANCE.setSections(sections);
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        coordinates.add(new Coordinate(0, 0, 100f, 45f, 6f, 0f, 0));
        AppFlags.INSTANCE.setCoordinates(coordinates);
        HashMap<Integer, Coordinate> positions = new HashMap<>();
        positions.put(0, coordinates.get(0));
        AppFlags.INSTANCE.setIndexPositions(positions);

        Intent intent = new Intent(context, TrainingActivity.class)
                .putExtra("training_mode", PlayManager.TrainingMode2.DISCOVERY);
        TrainingActivity activity = Robolectric.buildActivity(TrainingActivity.class, intent).setup().get();
        activity.playManager.updateStatus(PlayManager.TrainingStatus.READY_TO_START);

        // The rider pushes 200 W at 90 rpm; the simulated speed comes from the power and the slope.
        machine.targetPower = 200f;
        machine.ride(25f / 3.6f);
        machine.pedal();
        ShadowLooper.idleMainLooper(Duration.ofSeconds(3));
        PeerLink.await("a second of training", () -> activity.playManager.getElapsedTime() >= 1000);

        PlayMetrics metrics = activity.playManager.getPlayData();
        assertTrue(activity.playManager.getStarted());
        assertEquals(200, metrics.power);
        assertEquals(90, metrics.sensors.cadence);
        assertTrue(metrics.distance > 0f);
        PeerLink.await("the section's slope at the trainer", () -> Math.abs(machine.grade - 4f) < 0.011f);
    }
}
