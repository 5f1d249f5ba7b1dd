package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    /** A link that polls its socket hands on each reply as it came, and stays up while the replies come in time. */
    @Test
    public void pollingLinkHandsOnTheReplyAsItCameAndStaysUp() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        List<byte[]> replies = new CopyOnWriteArrayList<>();
        BluetoothConnection link = new BluetoothConnection(ADDRESS);
        link.serviceUuid = BaseTreadmillConnection.SPP_UUID;
        link.polling = true;
        link.listener = new TreadmillListener() {
            @Override
            public void onDataReceived(byte[] data) {
                replies.add(data);
            }
        };
        try {
            link.connectAfterDelay();
            PeerLink.await("serial link", () -> link.connectedThread != null);
            link.write(new byte[] {0x20});
            Thread.sleep(200);
            OutputStream machine = shadowOf(link.connectedThread.socket).getInputStreamFeeder();
            machine.write(new byte[] {0x20, 1, 2});
            machine.flush();
            PeerLink.await("reply", () -> !replies.isEmpty());
            assertArrayEquals(new byte[] {0x20, 1, 2}, replies.get(0));
            // answered 0.2 s after the write, within the two seconds the link waits: it stays up
            Thread.sleep(2500);
            assertEquals(BluetoothConnection.ConnectionState.CONNECTED, link.state);
        } finally {
            link.disconnect();
        }
    }
}
