/*
 * Drives a treadmill controller against the SDK's shared device controller, whose fields and
 * callback list the tests set and fire by hand. connectAndRun connects, waits for the recorder to
 * hear "connected", then fires start and a zero countdown on every registered callback to begin a
 * run. The tests then check that slope settings reach the incline and are capped at the maximum,
 * that readings come back as samples, and that pause and disconnect are reported. They also check
 * that a released controller reads nothing more and that manufacturer 102 leaves the incline
 * alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.sunwayelectronic.sdk.ISWDeviceRunningEvent;
import com.sunwayelectronic.sdk.SWDeviceController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A treadmill on the Sunway SDK (ProfileManager's kind 48), the treadmill played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreadmillControllerTest {
    static final String ADDRESS = "00:11:22:33:44:88";

    final Context context = RuntimeEnvironment.getApplication();
    final EquipmentRecorder recorder = new EquipmentRecorder();
    final SWDeviceController treadmill = SWDeviceController.getInstance();
    TreadmillController device;

    /**
     * The controller comes from getInstance and is shared by every test, so the incline and the
     * maximum that caps it are reset before each one.
     */
    @Before
    public void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        treadmill.incline = 0;
        treadmill.maxIncline = 12;
    }

    /**
     * A test may already have disconnected or released the device; the calls are repeated here so
     * that no reading thread outlives the test.
     */
    @After
    public void release() {
        if (device != null) {
            device.disconnect();
            device.release();
        }
    }

    TreadmillController connectAndRun(int manufacturerId) throws InterruptedException {
        device = new TreadmillController(context, ADDRESS, manufacturerId);
        device.listener = recorder;
        device.connect();
        PeerLink.await("connected", () -> recorder.events.contains("connected"));
        // The callbacks are the ones the device registered while connecting, so this only works
        // after the "connected" wait above.
        for (ISWDeviceRunningEvent event : treadmill.callbacks) {
            event.onSWDeviceStart();
            event.onSWDeviceCountingDown(0);
        }
        return device;
    }

    @Test
    public void slopeSetsTheInclineWithinTheTreadmillRangeAndTheRunComesBack() throws Exception {
        treadmill.speed = 8.5f;
        treadmill.heartRate = 121;
        connectAndRun(0);

        device.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4f);
        assertEquals(4, treadmill.incline);
        // The request of 20 is above maxIncline, which is 12 from the setup, so the incline ends
        // at 12.
        device.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 20f);
        assertEquals("capped at the treadmill's maximum", 12, treadmill.incline);

        EquipmentSample sample = recorder.nextSample();
        assertEquals(8.5f, sample.speed, 0.001f);
        assertEquals(121, sample.pulse);
        assertTrue(sample.distance > 0);

        for (ISWDeviceRunningEvent event : treadmill.callbacks) {
            // The method name is the SDK's own spelling.
            event.onSWDevicePasue();
        }
        assertTrue(recorder.events.contains("paused"));

        device.disconnect();
        assertTrue(recorder.events.contains("disconnected"));
    }

    @Test
    public void aReleasedTreadmillIsNoLongerRead() throws Exception {
        treadmill.speed = 8.5f;
        connectAndRun(0);
        // Waiting for one sample proves that readings were flowing before the release, so an empty
        // list afterwards means they stopped.
        recorder.nextSample();

        // as ProfileManager.disable lets the equipment go
        device.release();
        device.disconnect();
        // Samples taken before the release are dropped, so any reading that arrives in the 2.5 s
        // wait fails the test.
        recorder.samples.clear();
        Thread.sleep(2500);
        assertTrue("readings after release: " + recorder.samples.size(), recorder.samples.isEmpty());
    }

    @Test
    public void usTreadmillsOfManufacturer102KeepTheirOwnIncline() throws Exception {
        connectAndRun(102);
        device.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4f);
        // The incline stays at the 0 from the setup, even though 4 is within the maximum of 12.
        assertEquals(0, treadmill.incline);
    }
}
