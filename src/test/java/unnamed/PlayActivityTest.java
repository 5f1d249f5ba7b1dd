package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.api.Video;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.activity.play.PlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import simulatedequipment.SimulatedFecTrainer;
import stubserver.BackendServer;

/**
 * The older player, opened as the drawer screen opens it (MainActivity.startPlayback's
 * intent) after the app's start: it loads the video from the stub back-end, starts when the
 * simulated trainer's rider pedals, shows the figures, sends the route's slope and saves the ride.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    static final String ADDRESS = "00:11:22:33:44:67";
    private BackendServer backend;
    private SlopeTrainer trainer;
    private ActivityController<PlayActivity> player;
    private SimulatedFecTrainer machine;

    @After
    public void tearDown() {
        if (trainer != null) trainer.disconnect();
        if (player != null) player.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void aVideoPlaysWithASimulatedTrainerAndTheRideIsSaved() throws Exception {
        PlayActivity activity = openPlayer(new Bundle());
        // the video file at the address the back-end gives plays
        assertTrue(ReflectionHelpers.<PlayController>getField(activity, "session").player.mediaPlayer.isPlaying());
        assertEquals("200", ((TextView) activity.findViewById(R.id.userPower)).getText().toString());
        assertEquals("0.3 %", ((TextView) activity.findViewById(R.id.userSlope)).getText().toString());
        PeerLink.await("the route's slope at the trainer", () -> ticked(Math.abs(machine.grade - 40f * 100f / 15000f) < 0.011f));

        // back: the pause dialog, with the mean speed in km/h; stop: the ride is closed in the local database, to be uploaded
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        float speed = Float.parseFloat(((TextView) activity.findViewById(R.id.userSpeed)).getText().toString());
        String average = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvSummaryAvgSpeed)).getText().toString();
        assertEquals(speed, Float.parseFloat(average.replace(" km/h", "")), 1f);
        ShadowDialog.getLatestDialog().findViewById(R.id.sessionPauseDialogExitButton).performClick();
        assertTrue(activity.isFinishing());
        ActivitySession saved = JalriliaDatabase.getInstance(RuntimeEnvironment.getApplication()).getSessionDao().getUnsentSessions().get(0);
        assertEquals("default", saved.trainingMode);
        assertEquals(101, saved.videoId);
    }

    @Test
    public void aResumedTrainingRanksTheRiderAgainstItsEarlierRide() throws Exception {
        // MainActivity's resume of a logged training: its 15 km, ridden in a minute, stay ahead
        MinimalActivityParams earlier = new MinimalActivityParams();
        earlier.mode = 1;
        earlier.distance = 15000f;
        earlier.duration = 60;
        Bundle resume = new Bundle();
        resume.putParcelable("JalriliaMinimalActivity", earlier);
        PlayActivity activity = openPlayer(resume);
        assertEquals(2, ReflectionHelpers.<PlayController>getField(activity, "session").getRankingPosition());
    }

    /** From the app's start to the player of video 101 (with extras), riding the simulated trainer's first metres. */
    private PlayActivity openPlayer(Bundle bundle) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        backend = BackendServer.start();
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        // a simulation profile (speed from power and slope); the user trained (not showcase) last
        // time, so the player follows the route's slope
        Profile simulated = new Profile();
        simulated.isSimulationEngineEnabled = true;
        long profileId = JalriliaDatabase.getInstance(context).getProfileDao().insert(simulated);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("currentProfileId", profileId)
                .putString("trainingMode", "default").commit();
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());

        machine = new SimulatedFecTrainer();
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "trainer", machine);

        // the intent of MainActivity.startPlayback
        Video video = new Video();
        video.id = "101";
        video.title = "Lakeside loop";
        video.duration = 1800;
        video.accessType = Video.AccessType.FREE;
        Intent intent = new Intent(main, PlayActivity.class);
        bundle.putParcelable("com.jalrilia.trainingapps.api.Video", video);
        intent.putExtras(bundle);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/files/video-101-sd.mp4"), new ShadowMediaPlayer.MediaInfo(1800000, 0));
        player = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = player.get();
        TextView message = activity.findViewById(R.id.hoverMessage);
        PeerLink.await("the video's data", () -> ticked(message.getText().toString().equals(activity.getString(R.string.start_to, activity.getString(R.string.start_to_verb_pedal)))));

        // 200 W at 25 km/h: the ride starts, its figures show, the route's mean slope (40 m over 15 km) goes to the trainer
        machine.targetPower = 200f;
        machine.ride(25f / 3.6f);
        machine.pedal();
        TextView distance = activity.findViewById(R.id.userDistance);
        PeerLink.await("the first metres", () -> ticked(Integer.parseInt(distance.getText().toString()) > 0));
        return activity;
    }

    /** The session's seconds (the main looper's clock, 100 ms a look) and the back-end's answer, run on the test thread. */
    private static boolean ticked(boolean done) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return done;
    }
}
