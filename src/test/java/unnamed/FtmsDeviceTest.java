/*
 * Connects FtmsDevice consoles to a simulated FFF0 machine and checks the set-up handshake and the
 * commands they send. Each connect() waits in order for the connection, the weight frame and
 * controlReady before a test sets anything. Incline and resistance are then checked against the
 * console's limits, and readings are read back through the shared recorder. The device stays in a
 * field so teardown disconnects and releases it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedFff0Machine;

/** A treadmill, a bike and a rower on the FFF0 console protocol, as the play screen drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FtmsDeviceTest {
    static final String ADDRESS = "00:11:22:33:44:66";

    final Context context = RuntimeEnvironment.getApplication();
    final EquipmentRecorder recorder = new EquipmentRecorder();
    FtmsDevice device;

    /**
     * Sets the device type on a fresh console before the shared connect path; the same class
     * serves the treadmill and the bike.
     */
    FtmsDevice connect(Equipment.DeviceType2 type, SimulatedFff0Machine machine) throws InterruptedException {
        FtmsDevice console = new FtmsDevice(context, ADDRESS);
        console.deviceType = type;
        return connect(console, machine);
    }

    FtmsDevice connect(FtmsDevice console, SimulatedFff0Machine machine) throws InterruptedException {
        // Stored in the field first so teardown releases it even when a later wait fails.
        device = console;
        device.listener = recorder;
        device.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("connected", () -> device.connected);
        // the console is told the rider's weight (10 kg as 22 lb) before it takes commands
        PeerLink.await("weight frame", () -> machine.weightFrame != null);
        // The last byte is the sum of the four before it: 0x40 + 0 + 22 + 10 = 96.
        assertArrayEquals(new byte[] {0x40, 0, 22, 10, 0x40 + 22 + 10}, machine.weightFrame);
        // Waiting for controlReady makes the console's limits known before any test sets a value;
        // the capping checks depend on them.
        PeerLink.await("console limits", () -> device.controlReady);
        return device;
    }

    @After
    public void release() {
        if (device != null) {
            device.disconnect();
            device.release();
        }
    }

    @Test
    public void treadmillGetsTheVideoSlopeAsInclineAndReportsItsRun() throws Exception {
        SimulatedFff0Machine machine = new SimulatedFff0Machine(true);
        // 85 tenths, so the console reports 8.5 km/h.
        machine.speedTenths = 85;
        connect(Equipment.DeviceType2.TYPE_TREADMILL, machine);

        device.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 3f);
        // The incline command carries the current speed (85 tenths) and run state 1 along with the
        // incline.
        PeerLink.await("incline 3 at 8.5 km/h", () -> machine.incline == 3 && machine.value == 85 && machine.runState == 1);
        // the console's limit caps the incline
        device.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 15f);
        PeerLink.await("incline capped at 12", () -> machine.incline == 12);

        // Samples queued before the changes are dropped, so the next one is a fresh reading.
        recorder.samples.clear();
        EquipmentSample sample = recorder.nextSample();
        assertEquals(8.5f, sample.speed, 0.001f);
        assertEquals(120, sample.pulse);
        // -1 marks a value the treadmill does not report; it gives no power.
        assertEquals(-1, sample.watt);
    }

    @Test
    public void bikeResistanceStaysWithinTheConsoleLimitsAndPowerComesBack() throws Exception {
        SimulatedFff0Machine machine = new SimulatedFff0Machine(false);
        connect(Equipment.DeviceType2.TYPE_BIKE, machine);

        device.setTargetResistance(7f);
        // Bike resistance goes straight through: 7 in, 7 out.
        PeerLink.await("resistance 7", () -> machine.value == 7);
        device.setTargetResistance(20f);
        PeerLink.await("resistance capped at 16", () -> machine.value == 16);

        recorder.samples.clear();
        EquipmentSample sample = recorder.nextSample();
        assertEquals(80, sample.rpm);
        assertEquals(150, sample.watt);
        assertEquals(120, sample.pulse);
    }

    /** A rower on the same console (ProfileManager's kind 73). */
    @Test
    public void rowerTakesItsSpeedFromTheDistanceRowedAndReportsNoPower() throws Exception {
        SimulatedFff0Machine machine = new SimulatedFff0Machine(false);
        machine.rower = true;
        machine.distanceTenths = 1;
        connect(new RowingMachineDevice(context, ADDRESS), machine);
        // The first sample, taken at the starting distance, is used up before the distance grows.
        recorder.nextSample();

        // 100 m more rowed
        machine.distanceTenths = 2;
        PeerLink.await("speed from the distance", () -> {
            // poll returns null on an empty queue; samples are taken until one shows a positive
            // speed, worked out from the grown distance.
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.speed > 0;
        });
        // The rower, like the treadmill, reports -1 for power.
        assertEquals(-1, recorder.nextSample().watt);
    }
}
