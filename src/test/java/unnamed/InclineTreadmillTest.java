package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedKettlerConsole;

/** A Kettler treadmill on its serial console protocol (ProfileManager's kind 29). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InclineTreadmillTest {
    static final String ADDRESS = "00:11:22:33:44:AA";

    final EquipmentRecorder recorder = new EquipmentRecorder();
    InclineTreadmill device;

    @After
    public void release() {
        if (device != null) {
            device.release();
        }
    }

    @Test
    public void authenticatesReadsTheBeltSetsTheInclineAndStops() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SimulatedKettlerConsole console = new SimulatedKettlerConsole();
        console.speedTenths = 95;
        device = new InclineTreadmill(ADDRESS);
        device.listener = recorder;
        device.connect();
        PeerLink.await("serial link", () -> device.protocol.connectedThread != null);
        console.attach(device.protocol.connectedThread.socket);

        // nothing but the authentication reaches the console until it answers; then the session
        // runs and each second the console is asked for its values
        PeerLink.await("authenticated", () -> console.authenticated && device.protocol.connected);
        EquipmentSample sample = recorder.nextSample();
        for (int tick = 0; tick < 5 && sample.speed < 0; tick++) {
            sample = recorder.nextSample();
        }
        assertEquals(9.5f, sample.speed, 0.001f);
        assertTrue(recorder.events.contains("started"));

        // the incline goes in tenths of a percent
        device.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4f);
        PeerLink.await("incline 4 %", () -> console.inclineTenths == 40);

        device.stop();
        PeerLink.await("stop written", () -> console.startStop == 1);
    }
}
