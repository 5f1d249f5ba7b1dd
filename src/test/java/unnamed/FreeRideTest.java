/*
 * Runs a free ride end to end against a test back-end server. It saves a session and a profile,
 * launches the app, and connects a trainer as primary equipment. It then opens the free ride from
 * the browse tab and drives the ride screen's level buttons. One test uses an FE-C trainer
 * connected directly. The other uses a BLE trainer that the main screen connects through the
 * sensor library, from a saved equipment entry. Teardown resets the process-wide state both tests
 * touch, so they can run in either order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;
import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.params.BTLEConnectionParams;
import com.ralrevio.connector.conn.devices.btle.BTLECmdQueue;
import com.ralrevio.connector.conn.stacks.ant.ANTService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import simulatedequipment.SimulatedFecTrainer;
import simulatedequipment.SimulatedKickr;
import stubserver.BackendServer;

/** A free ride from the program's start (browse tab, free ride card) on a smart trainer: the level buttons drive the trainer, the ride shows its speed and distance. */
@RunWith(RobolectricTestRunner.class)
public class FreeRideTest {
    static final String ADDRESS = "00:11:22:33:44:66";

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The simulated trainer's targetPower is what the level-button checks read.
     */
    final SimulatedFecTrainer machine = new SimulatedFecTrainer();
    BackendServer backend;
    SlopeTrainer trainer;
    ActivityController<TrainingActivity> ride;

    @After
    public void release() {
        // Teardown runs in reverse of set-up: the ride activity first, then the trainer, then the
        // back-end.
        if (ride != null) ride.pause().stop().destroy();
        if (trainer != null) {
            trainer.disconnect();
            // The trainer's data timer is cancelled before release so no further scheduled reading
            // fires.
            trainer.dataTimer.cancel();
            trainer.release();
        }
        if (backend != null) backend.stop();
        // These four calls reset static state, which a later test in the same process would
        // otherwise inherit: the ProfileManager singleton, the library's ANT+ binder, its BLE
        // command queue and its connector count.
        ProfileManager.getInstance().disable();
        ANTService.sANTServiceBinder.set(null);
        BTLECmdQueue.stop();
        HardwareConnector.sConnectorCount = 0;
    }

    @Test
    public void levelButtonsDriveTheTrainerAndTheRideShowsItsSpeedAndDistance() throws Exception {
        // The app is pointed at the test server and the process is reset before the session is
        // saved and the app launched.
        backend = BackendServer.start();
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        // alice's saved profile (no simulation: the trainer's own speed shows)
        Profile saved = new Profile();
        saved.name = "Smart trainer";
        saved.isSimulationEngineEnabled = false;
        // The generated id of the inserted profile goes into the currentProfileId preference,
        // which makes it the current profile.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("currentProfileId", JalriliaDatabase.getInstance(context).getProfileDao().insert(saved)).commit();
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());

        // its primary equipment, connected as ProfileManager connects it
        trainer = new SlopeTrainer(context, ADDRESS);
        PeerLink.connectPrimary(context, main, ADDRESS, trainer, "Smart trainer", machine);
        ProfileManager profile = ProfileManager.getInstance();

        // browse tab -> the free ride card (alice's subscription is active at the back-end)
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).setSelectedItemId(ViewIds.browse);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(ViewIds.soloFreeRideCard).performClick();
        // The click only records an intent; the ride activity is built from that intent and
        // brought to the resumed state by setup().
        ride = Robolectric.buildActivity(TrainingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TrainingActivity activity = ride.get();

        // the trainer takes no slope from the app: the + button raises its level, which goes out as
        // its target (FE-C page 49, a quarter unit a step)
        activity.findViewById(ViewIds.buttonMoreResistance).performClick();
        activity.findViewById(ViewIds.buttonMoreResistance).performClick();
        // Two presses give 2; await polls because the write reaches the machine asynchronously.
        PeerLink.await("level 2 at the trainer", () -> machine.targetPower == 2f);
        activity.findViewById(ViewIds.buttonLessResistance).performClick();
        PeerLink.await("level 1 at the trainer", () -> machine.targetPower == 1f);
        // One press back down leaves 1, and the same value is kept as the profile manager's
        // difficultyRate.
        assertEquals(1f, profile.difficultyRate, 0f);

        // 25 km/h in metres per second: 25 / 3.6 ≈ 6.94 m/s.
        machine.ride(25f / 3.6f);
        machine.pedal();
        // the play manager reads the equipment once a second (a timer thread posting to the main thread)
        for (int second = 0; second < 4; second++) {
            // Each pass waits past one timer period on the wall clock and sends the speed again.
            // It then advances the main looper a second so the posted reading runs; four passes
            // give the screen several readings.
            Thread.sleep(1100);
            machine.ride(25f / 3.6f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // 6.94 m/s back in km/h is 25.0, shown with one decimal.
        assertEquals("25.0", ((TextView) activity.findViewById(ViewIds.valueSpeed)).getText().toString());
        // the play manager passes the level on to the free ride's gauge
        assertEquals("Resistance 1 %", ((TextView) activity.findViewById(ViewIds.screenTrainingChartsPercentResistanceFreeRide)).getText().toString());
        float distance = activity.getPlayManager().getPlayData().distance;
        // At 6.94 m/s a single counted second already adds about 6.9 m, so more than 6 m means at
        // least one reading added distance.
        assertTrue("metres ridden: " + distance, distance > 6f);
        // The distance is truncated to whole metres by the cast and compared with the formatter's
        // own output, not with a fixed string.
        assertEquals(RunPaceFormatter.getInstance().formatDistanceRounded((int) distance, true),
                ((TextView) activity.findViewById(ViewIds.valueDistanceSession)).getText().toString());
    }

    @Test
    public void levelButtonsReachAKickrTypeTrainerThroughTheSensorLibrary() throws Exception {
        // an earlier test may have left the library's ANT+ binding to its own application
        ANTService.sANTServiceBinder.set(null);
        backend = BackendServer.start();
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        // The BLE feature, the four permissions and an enabled adapter make up the Bluetooth
        // environment the library's scan runs in.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // alice's trainer as the set-up saved it: entry 66 and the sensor library's connection params
        String address = "C0:FF:EE:00:00:0B", name = "Wahoo KICKR 0B0B";
        JalriliaDatabase db = JalriliaDatabase.getInstance(context);
        Profile saved = new Profile();
        saved.isSimulationEngineEnabled = false;
        JalriliaEquipment entry = new JalriliaEquipment();
        entry.profileId = db.getProfileDao().insert(saved);
        entry.jalriliaEquipmentId = 66;
        entry.isPrimaryForAProfile = true;
        // The connection string holds the library's serialized BTLE parameters for a bike-power
        // sensor with this name and address.
        entry.connectionString = new BTLEConnectionParams(name, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address),
                HardwareConnectorTypes.SensorType.BIKE_POWER).serialize();
        db.getEquipmentDao().insert(entry);
        // The current profile is the one the equipment entry belongs to, so this trainer is its
        // primary equipment.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("currentProfileId", entry.profileId).commit();
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());

        // the main screen connects it: the library looks for it, and it answers
        SimulatedKickr kickr = new SimulatedKickr();
        // Each poll advertises the trainer again, lets the main looper run 100 ms, and succeeds
        // once a GATT connection to the address exists. A failing advertise is rethrown as an
        // AssertionError so the test fails at once.
        PeerLink.await("connection attempt", () -> {
            try {
                kickr.advertise(address, name);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !PeerLink.gatts(context, address).isEmpty();
        });
        // The trainer answers only after the library has opened a GATT connection to it.
        PeerLink.answer(context, address, kickr, 1);
        PeerLink.await("connected", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ProfileManager.getInstance().isPrimaryConnected();
        });

        ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).setSelectedItemId(ViewIds.browse);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(ViewIds.soloFreeRideCard).performClick();
        ride = Robolectric.buildActivity(TrainingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Three presses, each raising the level by one as in the first test, give level 3.
        for (int press = 0; press < 3; press++) {
            ride.get().findViewById(ViewIds.buttonMoreResistance).performClick();
        }
        // level 3 goes out as 3 % of the trainer's resistance: (1 - 0.03) * 16383
        PeerLink.await("level 3 at the trainer", () -> kickr.mode == SimulatedKickr.SET_RESISTANCE_MODE && kickr.value == 15891);
        assertEquals(3f, ProfileManager.getInstance().difficultyRate, 0f);
    }
}
