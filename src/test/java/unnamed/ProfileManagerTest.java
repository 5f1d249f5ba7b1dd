/*
 * Runs ProfileManager against a real profile database in Robolectric. Each test saves one primary
 * equipment entry and then calls initialize and connect. It checks which driver the manager builds
 * and drives it through its speedOutput link or a peer answered by PeerLink. The setup clears the
 * database, manager and statistics singletons before each test, so no state carries over between
 * tests. The tests read results from manager.primaryEquipment, from ProfileStatistics and from the
 * Events recorder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedF2Console;
import simulatedequipment.SimulatedFtmsTrainer;

/**
 * The user's equipment as the play screen gets it from ProfileManager: the saved entry becomes
 * its driver, connects, feeds the statistics and follows the video's slope; the detector entry
 * hands its link to the driver of the machine's kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileManagerTest {
    Activity activity;
    ProfileManager manager;
    final Events events = new Events();
    long profileId;

    @Before
    public void profileWithEquipment() {
        // Closing and clearing the database singleton makes getInstance build a new database for
        // this test's activity instead of reusing the last test's.
        if (JalriliaDatabase.INSTANCE != null) {
            JalriliaDatabase.INSTANCE.close();
            JalriliaDatabase.INSTANCE = null;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The location permission is granted and the shadow Bluetooth adapter turned on before any
        // driver connects.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Profile profile = new Profile();
        profile.name = "bike";
        profile.modelId = 10;
        profileId = JalriliaDatabase.getInstance(activity).getProfileDao().insert(profile);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The key names are used as they stand. The rate of 2 matches the 2-level step per call
        // that the elliptical test expects.
        preferences.edit().putLong("currentProfileId", profileId).putFloat("play_settings_reistance_change_rate_float", 2f).commit();
        // Clearing these singletons makes initialize read this test's profile, and the statistics
        // start from zero.
        ProfileManager.instance = null;
        ProfileStatistics.instance = null;
    }

    /**
     * Entries that need no real link use a placeholder connection string.
     */
    void addEntry(int equipmentId) {
        addEntry(equipmentId, "AA:BB");
    }

    void addEntry(int equipmentId, String connectionString) {
        JalriliaEquipment entry = new JalriliaEquipment();
        entry.name = "machine";
        entry.connectionString = connectionString;
        entry.jalriliaEquipmentId = equipmentId;
        entry.profileId = profileId;
        // The entry is marked primary, and the tests read it back as manager.primaryEquipment.
        entry.isPrimaryForAProfile = true;
        JalriliaDatabase.getInstance(activity).getEquipmentDao().insert(entry);
        // The entry is stored before initialize so the manager finds it. The listener is set
        // before connect so the "connected" event is recorded.
        manager = ProfileManager.getInstance().initialize(activity);
        manager.setProfileListener(events);
        manager.connect();
    }

    @Test
    public void savedEllipticalConnectsFeedsTheStatisticsAndFollowsTheSlope() {
        addEntry(8);
        assertTrue(manager.primaryEquipment instanceof FitnessElliptical);
        // The test calls the driver's link callbacks directly and acts as the machine.
        SpeedOutput link = ((DeviceBase) manager.primaryEquipment).speedOutput;
        link.onMachineConnected(1, "brand");
        assertTrue(manager.isPrimaryConnected());
        assertTrue(events.list.contains("connected"));

        SensorData data = new SensorData();
        data.speed = 12f;
        data.power = 150;
        data.heartRate = 120;
        link.onMachineData(data);
        ProfileStatistics statistics = ProfileStatistics.getInstance();
        assertEquals(12f, statistics.speed, 0f);
        assertEquals(150, statistics.watt);
        assertEquals(120, statistics.pulse);

        // a climb is taken 2 a call, a descent at once
        manager.applySlope(6f);
        // Climbing to 6 moves 2 levels per call, 0 to 2, then 4, then 6. The drop to 1 is written
        // in a single call.
        assertEquals(2, link.lastWrittenLevel);
        manager.applySlope(6f);
        manager.applySlope(6f);
        assertEquals(6, link.lastWrittenLevel);
        manager.applySlope(1f);
        assertEquals(1, link.lastWrittenLevel);

        // disable drops the primary equipment and disconnects its link.
        manager.disable();
        assertNull(manager.primaryEquipment);
        assertFalse(link.isConnected());
    }

    @Test
    public void detectorHandsTheLinkToTheTreadmillAndStoresItsKind() {
        addEntry(6);
        // Entry 6 makes the manager hold a DeviceTypeDetector in trainer. The machine type 2
        // reported next makes it hand the link to a FitnessTreadmill, clear trainer, and save the
        // entry's id as 9.
        DeviceTypeDetector detector = manager.trainer;
        detector.speedOutput.onMachineConnected(2, "brand");
        assertTrue(manager.primaryEquipment instanceof FitnessTreadmill);
        assertNull(manager.trainer);
        assertTrue(manager.isPrimaryConnected());
        List<JalriliaEquipment> saved = JalriliaDatabase.getInstance(activity).getEquipmentDao().getForProfile(profileId);
        assertEquals(9, saved.get(0).jalriliaEquipmentId);
    }

    @Test
    public void machineTypeFilterListsTheChosenTypesOrAllOfThem() {
        addEntry(8);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // No filter keys are set yet, so all five machine types are joined with "|". After bike
        // and treadmill are set, only those two remain, in the same order.
        assertEquals("bike|homeTrainer|treadmill|elliptical|rower", manager.getMachineTypeFilter(activity));
        preferences.edit().putBoolean("filterMachineTypeBike", true).putBoolean("filterMachineTypeTreadmill", true).commit();
        assertEquals("bike|treadmill", manager.getMachineTypeFilter(activity));
    }

    /** An FTMS rower (entry 72): the app takes control, sends the video's grade and reads the strokes back. */
    @Test
    public void savedFtmsRowerTakesTheGradeAndFeedsStrokesPaceAndPower() throws Exception {
        SimulatedFtmsTrainer rower = new SimulatedFtmsTrainer();
        addEntry(72, BLE_ADDRESS);
        // PeerLink answers the connection to BLE_ADDRESS with the rower as its first attempt.
        // await then polls the condition until it holds.
        PeerLink.answer(activity, BLE_ADDRESS, rower, 1);
        PeerLink.await("control requested", () -> rower.controlRequested);
        // only a bike's own weight counts with the rider's 70 kg
        assertEquals(70, manager.primaryEquipment.weight, 0);

        // the grade goes in hundredths: 1.5 % is 150
        manager.applySlope(1.5f);
        // The grade is looked for in a write whose first byte is 0x11. 150 hundredths,
        // little-endian, puts 150 in w[3] and 0 in w[4].
        PeerLink.await("grade written", () -> rower.received.stream().anyMatch(w -> w[0] == 0x11 && (w[3] & 0xFF) == 150 && w[4] == 0));
        // 28 strokes a minute (in halves), a 2:30 pace for 500 m (12 km/h) and 180 W
        rower.send(SimulatedFtmsTrainer.ROWER_DATA, new byte[] {0x28, 0, 56, 10, 0, (byte) 150, 0, (byte) 180, 0});
        ProfileStatistics statistics = ProfileStatistics.getInstance();
        PeerLink.await("strokes reported", () -> statistics.watt == 180);
        // 56 half strokes divided by 2 gives 28 strokes a minute.
        assertEquals(28, statistics.rpm);
        // A 500 m split of 150 seconds is 500 / 150 = 3.33 m/s, and 3.33 × 3.6 = 12 km/h.
        assertEquals(12f, statistics.speed, 0.01f);
        manager.disable();
    }

    /** An FTMS cross trainer (entry 71): the app takes control and reads its speed and power back. */
    @Test
    public void savedFtmsCrossTrainerFeedsSpeedAndPower() throws Exception {
        SimulatedFtmsTrainer machine = new SimulatedFtmsTrainer();
        addEntry(71, BLE_ADDRESS);
        PeerLink.answer(activity, BLE_ADDRESS, machine, 1);
        PeerLink.await("control requested", () -> machine.controlRequested);

        // 9.5 km/h (950 hundredths) and 140 W
        machine.send(SimulatedFtmsTrainer.CROSS_TRAINER_DATA, new byte[] {0, 1, 0, (byte) 0xB6, 3, (byte) 140, 0});
        ProfileStatistics statistics = ProfileStatistics.getInstance();
        PeerLink.await("cross trainer reported", () -> statistics.watt == 140);
        assertEquals(9.5f, statistics.speed, 0.01f);
        manager.disable();
    }

    /** The camera (entry 31) opens no link: its equipment connects at once and feeds the statistics until disabled. */
    @Test
    public void savedCameraEquipmentConnectsAtOnceAndFeedsTheStatistics() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The connection string here is the name of the camera's connection type, not an address.
        addEntry(Equipment.EquipmentType.CAMERA.typeId, Equipment.ConnectionType.BITGYM.name());
        assertTrue(manager.primaryEquipment instanceof EquipmentBitGymDataInterface);
        assertTrue(manager.isPrimaryConnected());
        // Training has to start before the camera equipment produces readings, which the wait
        // below looks for.
        assertTrue(manager.startTraining());
        PeerLink.await("simulated ride", () -> ProfileStatistics.getInstance().watt > 0);
        manager.disable();
    }

    /** A rower on the F2 console (entry 47): after the handshake the slope goes as its level, and its strokes and power come back. */
    @Test
    public void savedConsoleRowerTakesTheSlopeAsLevelAndFeedsCadenceAndPower() throws Exception {
        SimulatedF2Console rower = new SimulatedF2Console();
        addEntry(47, BLE_ADDRESS);
        PeerLink.answer(activity, BLE_ADDRESS, rower, 1);
        // The console's level becoming non-negative marks the end of the handshake, after which a
        // slope can be sent.
        PeerLink.await("data requested", () -> rower.level >= 0);

        // 2 % of -10 to 20 % is level 7 of 1 to 16
        manager.applySlope(2f);
        // 2 % is 12 of the 30 points from -10 to 20, which is 0.4 of the range. 1 + 0.4 × 15 = 7
        // on the 1 to 16 scale.
        PeerLink.await("level 7", () -> rower.level == 7);
        ProfileStatistics statistics = ProfileStatistics.getInstance();
        // The 150 W and 24 strokes come from what the console sends; this test sets neither.
        PeerLink.await("rowing reported", () -> statistics.watt == 150);
        assertEquals(24, statistics.rpm);
        manager.disable();
    }

    static final String BLE_ADDRESS = "00:11:22:33:44:99";

    /**
     * Records each callback the tests look at as a string in a copy-on-write list, which the test
     * can read while other threads add to it. Status, message, feature, additional-equipment and
     * profile-change calls are ignored.
     */
    static class Events implements ProfileListener {
        final List<String> list = new CopyOnWriteArrayList<>();
        @Override public void onPaused() { list.add("paused"); }
        @Override public void onStarted() { list.add("started"); }
        @Override public void onStopped() { list.add("stopped"); }
        @Override public void onRetry() { list.add("retry"); }
        @Override public void onConnected() { list.add("connected"); }
        @Override public void onDisconnected() { list.add("disconnected"); }
        @Override public void onFailed() { list.add("failed"); }
        @Override public void onReset() { list.add("reset"); }
        @Override public void onStatusChanged() { }
        @Override public void onDataUpdated() { list.add("data"); }
        @Override public void onMessage(String title, String message) { }
        @Override public void onFeatureUpdated(Equipment.Feature2 feature, float value) { }
        @Override public void onAdditionalPaused(JalriliaEquipment entry) { }
        @Override public void onAdditionalStarted(JalriliaEquipment entry) { }
        @Override public void onAdditionalStopped(JalriliaEquipment entry) { }
        @Override public void onAdditionalRetry(JalriliaEquipment entry) { }
        @Override public void onAdditionalConnected(JalriliaEquipment entry) { }
        @Override public void onAdditionalDisconnected(JalriliaEquipment entry) { }
        @Override public void onAdditionalFailed(JalriliaEquipment entry) { }
        @Override public void onProfileChanged() { }
    }
}
