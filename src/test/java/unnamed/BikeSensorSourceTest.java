package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.stacks.ant.ANTService;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedBlePeer;
import simulatedequipment.SimulatedCscSensor;
import simulatedequipment.SimulatedHeartRateStrap;
import simulatedequipment.SimulatedKickr;

/**
 * Equipment on the sensor library's connections, as ProfileManager connects it from the saved
 * discovery: a KICKR (entry 0) as the play screen drives it, a heart rate strap (entry 2), a
 * cadence sensor (entry 3) and a power meter (entry 14).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeSensorSourceTest {
    static final String ADDRESS = "C0:FF:EE:00:00:0B";
    static final String NAME = "Wahoo KICKR 0B0B";

    final Application app = RuntimeEnvironment.getApplication();
    final SimulatedKickr machine = new SimulatedKickr();
    final EquipmentRecorder recorder = new EquipmentRecorder();
    BikeSensorSource source;

    /**
     * The sensor library keeps its ANT+ service binding in a static: a test before this one may
     * have left it bound to that test's application, which no longer exists.
     */
    @Before
    public void forgetEarlierAntBinding() {
        ANTService.sANTServiceBinder.set(null);
    }

    @After
    public void release() {
        if (source != null) {
            source.disconnect();
        }
    }

    /** Lets the library's main-looper work run until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        PeerLink.await(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** What the discovery screen saved for the sensor: its connection parameters, serialized. */
    String discover(SimulatedBlePeer sensor, String address, String name) throws Exception {
        // the sensor library binds ANT once a process; each test is a fresh process to it
        com.ralrevio.connector.conn.stacks.ant.ANTService.sANTServiceBinder.set(null);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        List<ConnectionParams> found = new CopyOnWriteArrayList<>();
        HardwareConnector finder = new HardwareConnector(app, new HardwareConnector.Listener() {
            @Override
            public void onHardwareConnectorStateChanged(HardwareConnectorTypes.NetworkType networkType, HardwareConnectorEnums.HardwareConnectorState state) {
            }

            @Override
            public void onFirmwareUpdateRequired(SensorConnection connection, String currentVersion, String requiredVersion) {
            }
        });
        finder.startDiscovery(new DiscoveryListener() {
            @Override
            public void onDeviceDiscovered(ConnectionParams params) {
                found.add(params);
            }

            @Override
            public void onDiscoveredDeviceLost(ConnectionParams params) {
            }

            @Override
            public void onDiscoveredDeviceRssiChanged(ConnectionParams params, int rssi) {
            }
        });
        sensor.advertise(address, name);
        await("discovered", () -> !found.isEmpty());
        finder.stopDiscovery();
        finder.shutdown();
        return found.get(0).serialize();
    }

    /** Connects the source; its connection first scans for the sensor, which advertises again, then answers. */
    void connect(BikeSensorSource source, SimulatedBlePeer sensor, String address, String name) throws Exception {
        this.source = source;
        source.listener = recorder;
        source.connect();
        shadowOf(Looper.getMainLooper()).idle();
        sensor.advertise(address, name);
        await("connection attempt", () -> !PeerLink.gatts(app, address).isEmpty());
        PeerLink.answer(app, address, sensor, 1);
        await("connected", () -> source.connected);
        assertTrue(recorder.events.contains("connected"));
    }

    @Test
    public void kickrTakesTheSimulationAndTheGradeAndReportsPower() throws Exception {
        String saved = discover(machine, ADDRESS, NAME);
        KickrTrainer trainer = new KickrTrainer(app, ConnectionParams.deserialize(saved));
        connect(trainer, machine, ADDRESS, NAME);

        // the trainer measures once a second
        await("power reported", () -> {
            machine.measure(215);
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.watt == 215;
        });
        // on connecting: simulation mode, and the wheel (2000 mm, in tenths: 0x4E20)
        await("simulation mode", () -> machine.mode == SimulatedKickr.SET_SIM_MODE);
        await("wheel", () -> sent((byte) 0x48, (byte) 0x20, (byte) 0x4E));

        // 5 % goes out at once as the fraction 0.05: 65536 * 1.05 / 2 = 34406 = 0x8666
        trainer.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 5f);
        await("grade at the trainer", () -> sent((byte) 0x46, (byte) 0x66, (byte) 0x86));
        assertEquals(5.0, trainer.currentGrade, 0.0);
        // back on the flat, 0 % goes out too: 0x8000
        machine.received.clear();
        trainer.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 0f);
        await("flat at the trainer", () -> sent((byte) 0x46, (byte) 0x00, (byte) 0x80));
    }

    @Test
    public void heartRateStrapReportsThePulse() throws Exception {
        SimulatedHeartRateStrap strap = new SimulatedHeartRateStrap();
        String saved = discover(strap, "C0:FF:EE:00:00:0C", "TICKR 0C0C");
        connect(new HeartrateConnection(app, ConnectionParams.deserialize(saved)), strap, "C0:FF:EE:00:00:0C", "TICKR 0C0C");
        await("pulse reported", () -> {
            strap.beat(72);
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.pulse == 72;
        });
    }

    @Test
    public void cadenceSensorReportsTheCrankRate() throws Exception {
        SimulatedCscSensor sensor = new SimulatedCscSensor();
        String saved = discover(sensor, "C0:FF:EE:00:00:0D", "CADENCE 0D0D");
        RevsSensorDevice cadence = new RevsSensorDevice(app, ConnectionParams.deserialize(saved), Equipment.DataType.CADENCE);
        connect(cadence, sensor, "C0:FF:EE:00:00:0D", "CADENCE 0D0D");
        await("cadence reported", () -> {
            sensor.pedal(90);
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.rpm == 90;
        });
        // the rider stops pedalling: the crank's time stands still from one poll to the next
        await("crank stopped", () -> cadence.crankStopped);
    }

    @Test
    public void powerMeterReportsThePower() throws Exception {
        String saved = discover(machine, "C0:FF:EE:00:00:0E", "POWER 0E0E");
        connect(new BikePowerConnection(app, ConnectionParams.deserialize(saved)), machine, "C0:FF:EE:00:00:0E", "POWER 0E0E");
        await("power reported", () -> {
            machine.measure(240);
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.watt == 240;
        });
    }

    boolean sent(byte... command) {
        synchronized (machine.received) {
            for (byte[] written : machine.received) {
                if (java.util.Arrays.equals(written, command)) {
                    return true;
                }
            }
        }
        return false;
    }
}
