/*
 * Runs each discovery kind through the steps the set-up screens use (type id, init, start) on a
 * Robolectric phone with BLE, scan and location permissions, an enabled adapter and GPS on.
 * Advertisements are injected by building raw scan records and handing them to every scan callback
 * registered on the shadow LE scanner. Found devices and network events land in lists on a Host
 * activity. await polls in real time and idles the main looper between checks, so both background
 * work and posted tasks can complete before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import simulatedequipment.SimulatedFtmsTrainer;
import simulatedequipment.SimulatedHeartRateStrap;

/**
 * The equipment set-up's discovery as EquipmentConnectionManager runs it (init, startDiscovery,
 * release) on a host screen: over the sensor library for a smart trainer, over the app's own BLE
 * scanner for an FTMS machine, and without location; and the extra sensors' search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EquipmentDiscoveryTest {

    /** The screen that hosts a discovery, as the set-up screens do. */
    public static class Host extends Activity implements DeviceListener, NetworkListener, OnDiscoveryListener {
        /**
         * Copy-on-write, so the test can read the lists while callbacks append from other threads.
         */
        final List<FoundDevice> found = new CopyOnWriteArrayList<>();
        final List<String> network = new CopyOnWriteArrayList<>();

        @Override public void onDeviceFound(FoundDevice foundDevice) { found.add(foundDevice); }
        /**
         * Both ANT-missing callbacks record the same "no ANT" text, so the tests cannot tell them
         * apart.
         */
        @Override public void onAntNotDetected() { network.add("no ANT"); }
        @Override public void onAntDependencyMissing(String name, String packageName) { network.add("no plug-in"); }
        /**
         * Entries are built from the connection type's name, such as "started BTLE" or "stopped
         * ANTPLUS", and the assertions match these texts exactly.
         */
        @Override public void onNetworkStarted(Equipment.ConnectionType type) { network.add("started " + type); }
        @Override public void onNetworkStopped(Equipment.ConnectionType type) { network.add("stopped " + type); }
        @Override public void onDiscoveryStateChanged(Equipment.ConnectionType type) { network.add("ended " + type); }
        @Override public void onAntAdapterNotDetected() { network.add("no ANT"); }
    }

    private LocationManager location;

    @Before
    public void phoneWithBluetoothAndLocation() {
        // the sensor library binds ANT once a process; each test is a fresh process to it
        com.ralrevio.connector.conn.stacks.ant.ANTService.sANTServiceBinder.set(null);
        Application app = RuntimeEnvironment.getApplication();
        // Later scans assume all of these: LE support, the scan, connect and location permissions,
        // and an enabled adapter.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on by default; the location test turns it off again before building its host.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static ConnectionHandler started(ConnectionHandler discovery, int typeId) {
        // The type id is set before init, and init runs before start, in the order the manager
        // uses.
        discovery.setTypeId(typeId);
        discovery.init();
        discovery.start();
        return discovery;
    }

    @Test
    public void theSensorLibraryFindsTheSmartTrainerOnceAndLeavesOtherSensorsOut() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WahooDiscovery discovery = (WahooDiscovery) started(new WahooDiscovery(host, 66), 66);
        // Starting the BLE search alone reports exactly one event, before any device is seen.
        assertEquals(List.of("started BTLE"), host.network);

        // The strap and the trainer both advertise, the trainer twice, so the single result checks
        // both the filter and the deduplication.
        advertise("C0:FF:EE:00:00:0D", "TICKR 1A2B", SimulatedHeartRateStrap.SERVICE);
        advertise("C0:FF:EE:00:00:26", "Pedalia B300 7F", SimulatedFtmsTrainer.SERVICE);
        advertise("C0:FF:EE:00:00:26", "Pedalia B300 7F", SimulatedFtmsTrainer.SERVICE);
        await(() -> !host.found.isEmpty());
        // Runs any late posted results before counting, so a second report of the trainer would
        // show up.
        idle();

        assertEquals(1, host.found.size());
        FoundDevice trainer = host.found.get(0);
        assertEquals("Pedalia B300 7F", trainer.name);
        assertEquals(66, trainer.type);
        assertEquals(Equipment.ConnectionType.BTLE, trainer.connectionType);
        // what the saved equipment reconnects by
        assertEquals(HardwareConnectorTypes.SensorType.FITNESS_EQUIP, ConnectionParams.deserialize(trainer.serializedData).getSensorType());

        // Release reports the stopped network after the started one.
        discovery.release();
        assertEquals(List.of("started BTLE", "stopped BTLE"), host.network);
    }

    @Test
    public void theAppsOwnScannerFindsAnFtmsMachineByItsService() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Filtered by the FTMS service, with type id 79 set through started.
        BleDiscoverer discovery = (BleDiscoverer) started(new BleDiscoverer(host, Equipment.FTMS_SERVICE), 79);

        advertise("C0:FF:EE:00:00:79", "Stridewell T5", SimulatedFtmsTrainer.SERVICE);
        await(() -> !host.found.isEmpty());
        FoundDevice treadmill = host.found.get(0);
        assertEquals("C0:FF:EE:00:00:79", treadmill.address);
        assertEquals("Stridewell T5", treadmill.name);
        discovery.release();
        // contains rather than an exact list, as only the stop is checked here.
        assertTrue(host.network.contains("stopped BTLE"));
    }

    @Test
    public void anAntPlusSearchWithoutThePlugInServiceTellsTheScreenAndEnds() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        started(new AntPlusDiscovery(host, Equipment.SearchType.FTMS), 11);
        // Waits for the stop, which ends the sequence checked next.
        await(() -> host.network.contains("stopped ANTPLUS"));
        assertEquals(List.of("started ANTPLUS", "no plug-in", "stopped ANTPLUS"), host.network);
        assertTrue(host.found.isEmpty());
    }

    @Test
    public void withLocationOffItAsksForItAndDoesNotSearch() throws Exception {
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        started(new WahooDiscovery(host, 66), 66);
        // Runs the main looper for 100 ms so the dialog has been shown before it is looked up.
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(host.getString(R.string.dialog_gps_required_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No network event and no registered scan callback: the search never began.
        assertTrue(host.network.isEmpty());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void theExtraSensorSearchFindsAHeartRateStrapAndTellsTheAntPlugInIsMissing() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        com.jalrilia.trainingapps.helper.AdditionalsSensorDiscovery sensors = new com.jalrilia.trainingapps.helper.AdditionalsSensorDiscovery(host);
        // Equipment ids to keep; the strap's id 2 is in the filter.
        sensors.deviceTypeFilter = new int[] {2, 25};
        sensors.startBtleDiscovery();
        sensors.startAntDiscovery();

        advertise("C0:FF:EE:00:00:0D", "TICKR 1A2B", SimulatedHeartRateStrap.SERVICE);
        // Both searches must report: BLE finds the strap and ANT reports the missing plug-in.
        await(() -> !host.found.isEmpty() && host.network.contains("no plug-in"));
        FoundDevice strap = host.found.get(0);
        // saved and connected as a heart-rate strap of the sensor library (equipment id 2)
        assertEquals(2, strap.type);
        assertEquals(JsonResourceLoader.SensorType.HEARTRATE, strap.sensorType);
        assertEquals(HardwareConnectorTypes.SensorType.HEARTRATE, ConnectionParams.deserialize(strap.serializedData).getSensorType());
        sensors.stopBtleDiscovery();
        // Stopping the BLE search comes through onDiscoveryStateChanged, which Host records as
        // "ended".
        assertTrue(host.network.contains("ended BTLE"));
    }

    private static void idle() {
        // idleFor advances the main looper's clock by 100 ms and runs the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A real-time limit of ten seconds, since background threads run on the wall clock and not
        // on the looper's.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The short sleep gives other threads time between polls.
            Thread.sleep(10);
        }
        // Re-checks after the loop so a timeout fails with "timed out" instead of passing
        // silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Sends the machine's advertisement (flags, 16-bit service, name) to every running scan. */
    private static void advertise(String address, String name, UUID service) throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The UUID's text form holds the 16-bit code in characters 4 to 7; a UUID starting
        // 0000abcd gives 0xabcd.
        int code = Integer.parseInt(service.toString().substring(4, 8), 16);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        // Each structure is length, type, data: a three-byte flags structure, then a four-byte one
        // listing the service, with its code written low byte first (0xabcd as cd, ab).
        adv.write(new byte[] {0x02, 0x01, 0x06, 0x03, 0x03, (byte) code, (byte) (code >> 8)});
        // The length counts the type byte too, so a ten-byte name such as "TICKR 1A2B" writes 11.
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes);
        // parseFromBytes is hidden from the public SDK, so it is reached by reflection; it turns
        // the raw bytes into the record a scan would deliver.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) adv.toByteArray());
        // -50 is the signal strength the result carries.
        ScanResult result = new ScanResult(device, record, -50, System.nanoTime());
        // Copied so the loop does not iterate the shadow's own list while the callbacks run.
        List<ScanCallback> callbacks = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks());
        // Fails fast when no discovery has a scan running.
        assertFalse("no scan running", callbacks.isEmpty());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }
}
