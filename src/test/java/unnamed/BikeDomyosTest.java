/*
 * Robolectric tests that drive Domyos bike, elliptical and treadmill devices through the vendor
 * SDK. connect() grants permissions, enables the adapter and starts the device. It then waits for
 * the SDK's scan and hands it a scan result for a device carrying the console's name. Finally it
 * lets PeerLink make SimulatedDomyosConsole answer the connection. Each test sets a slope or has
 * the console ride or send a frame, and then checks either the last frame the console received for
 * a command (console.last) or the samples in the recorder. The local await idles the main looper
 * before each check, since SDK callbacks are delivered there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.cynovia.domyos.DCBike;
import com.cynovia.domyos.DCEquipment;
import com.cynovia.domyos.DCTreadmill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedDomyosConsole;

/** Domyos bike, elliptical and treadmill consoles as the play screen drives them: found, connected, level from the slope, readings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeDomyosTest {
    static final String ADDRESS = "00:11:22:33:44:77";

    final Application context = RuntimeEnvironment.getApplication();
    /**
     * The id string the console is built with; the tests later wait for equipmentId to equal
     * 2100003.
     */
    final SimulatedDomyosConsole console = new SimulatedDomyosConsole("2100003");
    final EquipmentRecorder recorder = new EquipmentRecorder();
    DomyosBikeDevice bike;

    @After
    public void release() {
        if (bike != null) {
            bike.disconnect();
            // Stops both executors at once, so reconnect and sampling tasks do not run on after
            // the test.
            bike.reconnectExecutor.shutdownNow();
            bike.sampleExecutor.shutdownNow();
        }
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        PeerLink.await(what, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /** Connects the device to the console, which the SDK finds by its advertised name. */
    void connect(DomyosBikeDevice equipment, String name) throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bike = equipment;
        bike.listener = recorder;
        // Slope range that setFeatureValue maps onto each device's level range.
        bike.slopeMin = -10f;
        bike.slopeMax = 20f;
        bike.connect();

        // the SDK scans; the console advertises
        List<ScanCallback> scans = new ArrayList<>();
        // Copies the callbacks registered with the shadow LE scanner and waits until the SDK has
        // started a scan.
        await("scanning", () -> {
            scans.addAll(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks());
            return !scans.isEmpty();
        });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The name is set before the scan result is delivered, because the SDK finds the console
        // by the name it advertises.
        shadowOf(device).setName(name);
        scans.get(0).onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, System.nanoTime()));
        PeerLink.answer(context, ADDRESS, console, 1);
        // Waits until the device is connected and has scheduled its sampling task.
        await("connected", () -> bike.connected && bike.sampleTask != null);
        assertTrue(recorder.events.contains("connected"));
    }

    @Test
    public void consoleIsFoundConnectedTakesTheSlopeAsLevelAndReportsTheRide() throws Exception {
        DomyosConsoleBike device = new DomyosConsoleBike(context, ADDRESS);
        // Level range 1 to 16: slope 5 sits at (5 + 10) / 30 = 0.5 of it, 0.5 * 15 = 7.5.
        device.resistanceLowerBound = 1;
        device.maxResistance = 16;
        // Only A and B are non-zero here, so the power is quadratic in cadence.
        device.setSlopeCoefficients(Collections.singletonList(new SlopeCoefficient(0.03125f, 1f, 0f, 1, 0f, 0f, "L1")));
        connect(device, "Domyos console");
        // After connecting, the console has received a mode frame and a hot-key frame, and byte 1
        // of each is checked.
        assertEquals(2, console.last(DCEquipment.SET_MODE)[1]);
        assertEquals(1, console.last(DCEquipment.SET_HOT_KEY)[1]);
        await("console id", () -> bike.equipmentId == 2100003);

        // slope 5 lies halfway between -10 and 20: level 1 + round(7.5) = 9 of 1..16
        bike.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 5f);
        // Byte 1 of the last workout-mode frame carries the level.
        await("level at the console", () -> console.last(DCBike.SET_WORKOUT_MODE_INFO) != null
                && console.last(DCBike.SET_WORKOUT_MODE_INFO)[1] == 9);

        console.ride(80, 25f, 130, 9, 150, 1200);
        // Drains the samples until one matches, so readings from before the ride are skipped.
        await("reading", () -> {
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.rpm == 80 && sample.pulse == 130 && sample.speed == 25f
                    // power from the level's coefficients: A*c^2 + B*c = 200 + 80
                    && sample.watt == 280;
        });
        // the console's display shows the ride (a 2.1 console: time, distance, cadence ...)
        assertNotNull(console.last(DCBike.SET_DISPLAY_ZONES));
    }

    /** The console's own session distance, 1200 m, shows in the 2.1 console's distance zone (zone 2) as 1.2 km. */
    @Test
    public void consoleShowsItsSessionDistanceInTheDistanceZone() throws Exception {
        // No coefficients or resistance bounds are set, because this test checks only the display
        // frame.
        DomyosConsoleBike device = new DomyosConsoleBike(context, ADDRESS);
        connect(device, "Domyos console");
        await("console id", () -> bike.equipmentId == 2100003);

        console.ride(80, 25f, 130, 9, 150, 1200);
        await("distance in zone 2", () -> {
            byte[] frame = console.last(DCBike.SET_DISPLAY_ZONES);
            // Bytes 5 to 8 of the display frame hold zone 2 followed by the value bytes expected
            // for 1.2 km.
            return frame != null && frame.length > 8 && frame[5] == 2 && frame[6] == 1 && frame[7] == 0 && frame[8] == 12;
        });
    }

    /** A Domyos elliptical console (ProfileManager's kind 76): its level from the slope within the range set, and its ride. */
    @Test
    public void ellipticalTakesTheSlopeAsLevelAndReportsItsStrides() throws Exception {
        EllipticalTrainerDevice elliptical = new EllipticalTrainerDevice(context, ADDRESS);
        // Level range 1 to 16, so slope 5 gives level 9 here, the same as on the bike.
        elliptical.setPosition(new float[] {1f, 16f});
        connect(elliptical, "Domyos EL console");

        elliptical.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 5f);
        await("level at the console", () -> console.last(DCBike.SET_WORKOUT_MODE_INFO) != null
                && console.last(DCBike.SET_WORKOUT_MODE_INFO)[1] == 9);
        // The power argument is 0 and power is not checked; the match is on cadence, speed and
        // pulse.
        console.ride(60, 12f, 120, 9, 0, 400);
        await("reading", () -> {
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.rpm == 60 && sample.speed == 12f && sample.pulse == 120;
        });
    }

    /** On the elliptical's console 3, key 4 puts the console's own session distance, 1200 m, in zone 1 as 1.20 km. */
    @Test
    public void ellipticalShowsItsSessionDistanceInZoneOneAfterKeyFour() throws Exception {
        EllipticalTrainerDevice elliptical = new EllipticalTrainerDevice(context, ADDRESS);
        elliptical.setPosition(new float[] {1f, 16f});
        connect(elliptical, "Domyos EL console");

        // A key-pressed data frame for key 4, sent before the ride whose distance it moves into
        // zone 1.
        console.send(DCEquipment.DATA, new byte[] {DCEquipment.KEY_PRESSED, 4});
        console.ride(60, 12f, 120, 9, 0, 1200);
        await("distance in zone 1", () -> {
            byte[] frame = console.last(DCBike.SET_DISPLAY_ZONES);
            // Bytes 1 to 4 hold zone 1 followed by the value bytes expected for 1.20 km.
            return frame != null && frame.length > 4 && frame[1] == 1 && frame[2] == 2 && frame[3] == 0 && frame[4] == 120;
        });
    }

    /** A Domyos treadmill console (ProfileManager's kind 77): the slope as its incline within its range, and its run. */
    @Test
    public void treadmillTakesTheSlopeAsInclineAndReportsItsRun() throws Exception {
        DomyosTreadmill treadmill = new DomyosTreadmill(context, ADDRESS);
        treadmill.setPosition(new float[] {0f, 10f, 16f});
        connect(treadmill, "Domyos TC console");

        // the incline goes in tenths of a percent
        treadmill.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4f);
        await("incline 4 %", () -> {
            byte[] frame = console.last(DCBike.SET_WORKOUT_MODE_INFO);
            // Byte 1 names the incline, and byte 3 holds 4 % in tenths as 40.
            return frame != null && frame[1] == DCTreadmill.INCLINE && frame[3] == 40;
        });
        // 9.5 km/h on a 4 % incline, pulse 130, 800 m
        console.send(DCEquipment.DATA, new byte[] {DCBike.SPORT_DATA, 0, 95, 0, 40, (byte) 130, 3, 32});
        // Polls until a sample from this frame shows up with its speed and pulse.
        await("reading", () -> {
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.speed == 9.5f && sample.pulse == 130;
        });
    }
}
