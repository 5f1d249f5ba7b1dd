/*
 * Drives a HardwareConnector end to end against simulated BLE sensors inside Robolectric's shadow
 * Bluetooth stack. Each test starts discovery, pushes a hand-built advertisement into every
 * registered scan callback through advertise, and waits for the discovery listener to record the
 * ConnectionParams. It then stops discovery and calls connect, where the connection's own scan
 * sees the sensor again and its BluetoothGatt is handed to the simulated peer. Progress comes from
 * await, which steps the main looper's clock until a check yields non-null, so every check is a
 * callable that returns null until its state is reached.
 */
package com.ralrevio.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ralrevio.connector.HardwareConnectorEnums.HardwareConnectorState;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.capabilities.BikePower;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.capabilities.Heartrate;
import com.ralrevio.connector.capabilities.Kickr;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import simulatedequipment.SimulatedBlePeer;
import simulatedequipment.SimulatedHeartRateStrap;
import simulatedequipment.SimulatedKickr;

/**
 * The sensor library's job, as the app runs it: a HardwareConnector discovers simulated BLE
 * sensors, connects to them, reads what they measure and sends trainer commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HardwareConnectorTest {

    private Application app;
    /**
     * Built fresh in setUp and shut down in tearDown, so each test starts with a connector that
     * has no scans or connections.
     */
    private HardwareConnector connector;
    /**
     * Filled by discoveryListener in arrival order; the tests advertise one sensor each and take
     * the entry at index 0.
     */
    private final List<ConnectionParams> discovered = new ArrayList<>();

    /**
     * Both callbacks are empty because the tests poll the connection state with await instead of
     * waiting on these events.
     */
    private final HardwareConnector.Listener connectorListener = new HardwareConnector.Listener() {
        @Override
        public void onHardwareConnectorStateChanged(NetworkType networkType, HardwareConnectorState hardwareState) {
        }

        @Override
        public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String currentVersion, String requiredVersion) {
        }
    };

    /**
     * Only discovery is recorded; loss and RSSI changes are ignored.
     */
    private final DiscoveryListener discoveryListener = new DiscoveryListener() {
        @Override
        public void onDeviceDiscovered(ConnectionParams connectionParams) {
            discovered.add(connectionParams);
        }

        @Override
        public void onDiscoveredDeviceLost(ConnectionParams connectionParams) {
        }

        @Override
        public void onDiscoveredDeviceRssiChanged(ConnectionParams connectionParams, int rssi) {
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The BLE feature flag, the scan, connect and location runtime permissions and an enabled
        // default adapter are all in place before the connector is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        connector = new HardwareConnector(app, connectorListener);
    }

    @After
    public void tearDown() {
        // Releases whatever the test left running, including the connection opened by connect.
        connector.shutdown();
    }

    @Test
    public void discoversAHeartRateStrapConnectsAndReadsItsHeartRate() throws Exception {
        connector.startDiscovery(discoveryListener);
        // Discovery is reported as running straight after the call, before any looper step.
        assertTrue(connector.isDiscovering());

        advertise("C0:FF:EE:00:00:01", "TICKR 1A2B", SimulatedHeartRateStrap.SERVICE);
        ConnectionParams params = await(() -> discovered.isEmpty() ? null : discovered.get(0));
        assertEquals(HardwareConnectorTypes.SensorType.HEARTRATE, params.getSensorType());

        // After this, the only scan still registered is the one the sensor connection starts,
        // which is the one the second advertise in connect reaches.
        connector.stopDiscovery();
        SimulatedHeartRateStrap strap = new SimulatedHeartRateStrap();
        SensorConnection connection = connect(params, strap, "C0:FF:EE:00:00:01", "TICKR 1A2B", SimulatedHeartRateStrap.SERVICE);

        // The simulated strap sends a 72 bpm measurement; the capability only appears once the
        // library has taken it, hence the await.
        strap.beat(72);
        Heartrate heartrate = await(() -> (Heartrate) connection.getCurrentCapability(CapabilityType.Heartrate));
        assertEquals(72, heartrate.getHeartrateData().getHeartrateBpm());
    }

    @Test
    public void kickrReportsPowerAndTakesErgResistanceAndSimCommands() throws Exception {
        connector.startDiscovery(discoveryListener);
        advertise("C0:FF:EE:00:00:02", "Wahoo KICKR 1A2B", SimulatedKickr.SERVICE);
        ConnectionParams params = await(() -> discovered.isEmpty() ? null : discovered.get(0));
        assertEquals(HardwareConnectorTypes.SensorType.FITNESS_EQUIP, params.getSensorType());

        connector.stopDiscovery();
        SimulatedKickr kickr = new SimulatedKickr();
        SensorConnection connection = connect(params, kickr, "C0:FF:EE:00:00:02", "Wahoo KICKR 1A2B", SimulatedKickr.SERVICE);

        // 215 is the power the simulated trainer reports, read back as 215.0 W within 0.01.
        kickr.measure(215);
        BikePower power = await(() -> (BikePower) connection.getCurrentCapability(CapabilityType.BikePower));
        assertEquals(215.0, power.getBikePowerData().getInstantaneousPower().asWatts(), 0.01);

        Kickr control = await(() -> (Kickr) connection.getCurrentCapability(CapabilityType.Kickr));
        control.sendSetErgMode(250);
        // The command travels over the simulated GATT link, so the test waits until the trainer
        // has recorded the ERG mode before checking its target value.
        await(() -> kickr.mode == SimulatedKickr.SET_ERG_MODE ? kickr : null);
        assertEquals(250, kickr.value);

        control.sendSetResistanceMode(0.5f);
        // Only the mode switch is checked here; the 0.5 resistance value is not compared.
        await(() -> kickr.mode == SimulatedKickr.SET_RESISTANCE_MODE ? kickr : null);

        control.sendSetSimMode(75f, 0.4f, 0.004f);
        await(() -> kickr.mode == SimulatedKickr.SET_SIM_MODE ? kickr : null);
    }

    /** Opens the connection the app asks for and lets the simulated sensor answer it. */
    private SensorConnection connect(ConnectionParams params, SimulatedBlePeer peer, String address, String name,
                                     UUID service) throws Exception {
        // Passing null as the second argument means no connection listener; the connection is
        // polled with isConnected instead.
        SensorConnection connection = connector.requestSensorConnection(params, null);
        // the connection first scans for the sensor (pre-connect discovery): it advertises again
        shadowOf(Looper.getMainLooper()).idle();
        advertise(address, name, service);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        // Waits until the library has opened a GATT client to this address; the first one opened
        // is used.
        BluetoothGatt gatt = await(() -> shadowDevice.getBluetoothGatts().isEmpty() ? null : shadowDevice.getBluetoothGatts().get(0));
        // The peer must be attached to that GATT before powerOn, so the connection's callbacks
        // reach the simulated sensor.
        peer.attach(gatt);
        peer.powerOn();
        await(() -> connection.isConnected() ? connection : null);
        return connection;
    }

    /** Sends the sensor's advertisement (flags, 16-bit service, name) to every running scan. */
    private void advertise(String address, String name, UUID service) throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // For a UUID built on the Bluetooth base UUID, characters 4 to 7 hold the 16-bit short
        // code, for example "0000abcd-0000-1000-8000-00805f9b34fb" gives 0xABCD.
        int code = Integer.parseInt(service.toString().substring(4, 8), 16);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        // Each AD structure is length, type, data: flags (type 0x01), then the complete 16-bit
        // service list (type 0x03) with the code written low byte first, so 0xABCD goes out as
        // 0xCD, 0xAB.
        adv.write(new byte[] {0x02, 0x01, 0x06, 0x03, 0x03, (byte) code, (byte) (code >> 8)});
        // The length counts the type byte too, so "TICKR 1A2B" (10 UTF-8 bytes) gives 11; type
        // 0x09 marks the complete local name.
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes);
        // parseFromBytes is hidden from the public SDK, so it is looked up by reflection.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) adv.toByteArray());
        ScanResult result = new ScanResult(device, record, -50, System.nanoTime());
        // Copied so that a callback which stops or starts a scan does not change the list being
        // looped over.
        List<ScanCallback> callbacks = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks());
        assertTrue("no scan running", !callbacks.isEmpty());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettingsCallbackType.ALL_MATCHES, result);
        }
    }

    /**
     * Holds the scan callback type passed to onScanResult under a local name.
     */
    private static final class ScanSettingsCallbackType {
        static final int ALL_MATCHES = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES;
    }

    /** Runs the main looper (the library's callbacks) until the value is there, at most 10 s. */
    private static <T> T await(Callable<T> value) throws Exception {
        // The ten seconds are wall-clock time; the looper's own clock moves 100 ms per pass, so
        // much more simulated time can pass before the timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // the library's pollers and timeouts are delayed posts: let the looper clock move on
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            T result = value.call();
            if (result != null) {
                return result;
            }
            // Gives work on other threads a moment between polls.
            Thread.sleep(10);
        }
        // One last check after the deadline, so a value that arrived during the final pass is
        // still returned instead of failing.
        T result = value.call();
        assertNotNull("timed out", result);
        return result;
    }
}
