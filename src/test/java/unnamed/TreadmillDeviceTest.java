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

import simulatedequipment.SimulatedSerialTreadmill;

/** An iRunning treadmill on a Bluetooth serial link (ProfileManager's kind 21). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreadmillDeviceTest {
    static final String ADDRESS = "00:11:22:33:44:99";

    final EquipmentRecorder recorder = new EquipmentRecorder();
    TreadmillDevice device;

    @After
    public void release() {
        if (device != null) {
            device.disconnect();
        }
    }

    @Test
    public void takesTheTreadmillIdsSetsTheInclineAndReadsTheBelt() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SimulatedSerialTreadmill treadmill = new SimulatedSerialTreadmill(5, 7);
        treadmill.speedTenths = 85;
        device = new TreadmillDevice(ADDRESS);
        device.listener = recorder;
        device.connect();
        PeerLink.await("serial link", () -> device.link.connectedThread != null);
        treadmill.attach(device.link.connectedThread.socket);

        // the first connect gets the ids, the second one with them opens the session; the link
        // writes one frame a second and repeats the connect until answered
        long opened = System.currentTimeMillis() + 30000;
        while (!device.connectionState.running && System.currentTimeMillis() < opened) {
            Thread.sleep(50);
        }
        assertTrue("session", device.connectionState.running);
        assertTrue(treadmill.connects >= 2);
        assertTrue(recorder.events.contains("connected"));
        assertEquals(5, device.connectionState.clientId);
        assertEquals(7, device.connectionState.meterId);

        EquipmentSample sample = recorder.nextSample();
        assertEquals(8.5f, sample.speed, 0.001f);
        assertTrue(recorder.events.contains("started"));

        // the link writes a frame a second: the set-up frames go first
        device.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4f);
        long end = System.currentTimeMillis() + 30000;
        while (treadmill.incline != 4 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("incline", 4, treadmill.incline);

        device.disconnect();
        assertTrue(recorder.events.contains("disconnected"));
    }
}
