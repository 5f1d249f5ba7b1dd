/*
 * Drives equipment set-up through the real screens, against a stub back-end and simulated
 * Bluetooth machines. Each test starts from a reset process, database and signed-in session, then
 * walks type, brand and model with chooseModel. It makes a simulated device send its advertisement
 * to the running scan with advertise, picks the listed device, and reads the saved equipment back
 * from the database or the profile manager. The app and the sensor library keep static state, so
 * stop resets the profile manager and the library's queues and counters after each test. waitFor
 * advances the main looper and real time together, since results come both from posted work and
 * from other threads.
 */
package com.jalrilia.trainingapps.helper.onboarding.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.domyos.DCEquipment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.ManageAdditionalSensorActivity;
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.devices.ant.ANTCmdQueue;
import com.ralrevio.connector.conn.devices.btle.BTLECmdQueue;
import com.ralrevio.connector.conn.stacks.ant.ANTService;
import com.ralrevio.connector.conn.connections.params.BTLEConnectionParams;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import simulatedequipment.SimulatedDomyosConsole;
import simulatedequipment.SimulatedFtmsTrainer;
import simulatedequipment.SimulatedHeartRateStrap;
import stubserver.BackendServer;
import unnamed.DomyosConsoleBike;
import unnamed.JalriliaEquipment;
import unnamed.PreferenceKeys;
import unnamed.ProfileManager;

/**
 * Equipment set-up as the onboarding (the start of a user without equipment) and
 * ManageEquipmentActivity run it: type, brand from the stub back-end's catalogue, model, discovery
 * of a simulated machine over the sensor library (or by its BLE service), the device picked and
 * saved; an extra heart-rate strap added from My equipment, its pulse in a ride.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentSetUpTest {
    /**
     * Fixed addresses for the simulated trainer and console; the heart-rate strap test uses an
     * address of its own.
     */
    private static final String TRAINER = "C0:FF:EE:00:00:26";
    private static final String CONSOLE = "C0:FF:EE:00:00:75";
    private BackendServer backend;

    @Before
    public void startApp() throws Exception {
        backend = BackendServer.start();
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        // Clearing the database singleton keeps the app's next lookup from reusing the database an
        // earlier test filled.
        JalriliaDatabase.INSTANCE = null;
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        // a phone with Bluetooth and location on, which already allowed the app to use them
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric shadows stand in for the phone's hardware: the BLE feature is declared and
        // the location and Bluetooth permissions are granted up front.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The set-up as the main screen opens it, with the profile manager the main screen set up. */
    private static ManageEquipmentActivity openSetUp() throws InterruptedException {
        StartCommand.launch();
        // setup() takes the activity through create, start and resume before the profile manager
        // is replaced.
        ManageEquipmentActivity activity = Robolectric.buildActivity(ManageEquipmentActivity.class).setup().get();
        // Dropping the singleton and initializing a new one with this activity gives each test its
        // own profile manager; idling the main looper then runs the work that initialization
        // posted.
        ProfileManager.instance = null;
        ProfileManager.getInstance().initialize(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void stop() {
        backend.stop();
        ProfileManager.getInstance().disable();
        // the discoveries keep their sensor connectors for the life of the process, which ends
        // here: the sensor library's process-wide state goes with it
        ANTService.sANTServiceBinder.set(null);
        BTLECmdQueue.stop();
        ANTCmdQueue.stop();
        // The connector count is zeroed together with the queues, so the next test's connectors
        // start from the same library state as the first test's.
        HardwareConnector.sConnectorCount = 0;
    }

    /**
     * Polls up to 400 times; each round advances the main looper's clock by 50 ms, running posted
     * and delayed work, then sleeps 10 ms of real time so other threads can progress. A wait is
     * thus bounded by 20 s of looper time, and the final check fails the test with "timed out" if
     * the condition still does not hold.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The fragment is fetched from the supplier on each call, because the activity swaps its
     * current fragment at every step and a view found earlier would belong to a screen that is
     * gone.
     */
    private static RecyclerView list(Supplier<Fragment> step, int id) {
        return step.get().requireView().findViewById(id);
    }

    /** Type, brand (by name) and model: the screen reached after the model. */
    private static void chooseModel(Supplier<Fragment> step, int typeButton, String brandName, int modelList, String modelName) throws Exception {
        View type = step.get().requireView();
        // The type button only selects the machine type; the start button then moves on to the
        // brand step.
        type.findViewById(typeButton).performClick();
        type.findViewById(R.id.onboardingEquipmentStartButton).performClick();
        // the catalogue's brands for the protocols the configuration allows
        waitFor(() -> step.get() instanceof EquipmentBrandFragment && step.get().getView() != null
                && list(step, R.id.onboardingEquipmentBrandListRecyclerView).getChildCount() > 0);
        RecyclerView brands = list(step, R.id.onboardingEquipmentBrandListRecyclerView);
        View brand = null;
        // Only rows laid out in the RecyclerView are its children, so the brand must be among
        // those shown; when several labels match, the last one is kept.
        for (int i = 0; i < brands.getChildCount(); i++) {
            View row = brands.getChildAt(i);
            if (brandName.equals(((TextView) row.findViewById(R.id.onboardingEquipment_cellBrandTextView)).getText().toString())) {
                brand = row;
            }
        }
        brand.findViewById(R.id.onboardingEquipment_cell_brand).performClick();
        waitFor(() -> step.get() instanceof EquipmentModelFragment && step.get().getView() != null
                && list(step, modelList).getChildCount() > 0);
        // The first model row is always taken; modelName then checks that it was the expected
        // model.
        list(step, modelList).getChildAt(0).performClick();
        waitFor(() -> step.get() instanceof EquipmentDiscoveryFragment && step.get().getView() != null);
        // The discovery step receives the chosen model in its arguments under "equipmentModel".
        EquipmentModelV3 model = step.get().requireArguments().getParcelable("equipmentModel");
        assertEquals(modelName, model.name);
    }

    /** The bike advertises, is picked in the discovery, and the equipment screen's start saves it. */
    private static void pickAndSaveTheBike(Supplier<Fragment> step) throws Exception {
        // the machine advertises the Fitness Machine service; the sensor library's scan finds it
        advertise(TRAINER, "Pedalia B300 7F", SimulatedFtmsTrainer.SERVICE);
        // Exactly one row must appear: the single advertised machine, listed once.
        waitFor(() -> list(step, R.id.onboardingEquipmentDiscoveryListDeviceRecyclerView).getChildCount() == 1);
        View row = list(step, R.id.onboardingEquipmentDiscoveryListDeviceRecyclerView).getChildAt(0);
        assertEquals("Pedalia B300 7F", ((TextView) row.findViewById(R.id.onboardingEquipmentModel_cellModel_NomModelTextView)).getText().toString());
        row.performClick();
        waitFor(() -> step.get() instanceof EquipmentFragment && step.get().getView() != null);
        // The equipment screen uses the same start button id; clicking it saves the picked device.
        step.get().requireView().findViewById(R.id.onboardingEquipmentStartButton).performClick();
    }

    /** The profile the set-up made current holds the sensor library's trainer (id 66) that was found. */
    private static void assertTheBikeIsTheProfilesEquipment() {
        Application app = RuntimeEnvironment.getApplication();
        // currentProfileId is the profile the set-up made current, read as -1 if nothing was
        // written; the equipment DAO is queried with that same profile id.
        long profileId = android.preference.PreferenceManager.getDefaultSharedPreferences(app).getLong("currentProfileId", -1);
        JalriliaEquipment saved = JalriliaDatabase.getInstance(app).getEquipmentDao().getById(profileId);
        assertEquals(66, saved.jalriliaEquipmentId);
        assertTrue(saved.isPrimaryForAProfile);
        // reconnected by the params the discovery found
        assertEquals(HardwareConnectorTypes.SensorType.FITNESS_EQUIP, ConnectionParams.deserialize(saved.connectionString).getSensorType());
        // The profile's name joins the advertised device name and the model name with " - ".
        assertEquals("Pedalia B300 7F - Pedalia B300", JalriliaDatabase.getInstance(app).getProfileDao().getById(profileId).name);
    }

    @Test
    public void aBikeFoundOverTheSensorLibraryIsPickedAndSavedAsTheProfilesEquipment() throws Exception {
        ManageEquipmentActivity activity = openSetUp();
        chooseModel(() -> activity.currentFragment, R.id.onboardingEquipmentExerciseBikeImageButton, "Pedalia",
                R.id.onboardingEquipmentModelListInteractiveRecyclerView, "Pedalia B300");
        pickAndSaveTheBike(() -> activity.currentFragment);
        waitFor(activity::isFinishing);
        assertTheBikeIsTheProfilesEquipment();
    }

    @Test
    public void aUserWithoutEquipmentSetsItUpInTheOnboardingAndReachesTheMainScreen() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(PreferenceKeys.PREF_DEVICE_CONFIGURATION_DONE, false).commit();
        OnboardingActivity onboarding = (OnboardingActivity) StartCommand.openNextScreen(StartCommand.launch());
        chooseModel(() -> onboarding.currentFragment, R.id.onboardingEquipmentExerciseBikeImageButton, "Pedalia",
                R.id.onboardingEquipmentModelListInteractiveRecyclerView, "Pedalia B300");
        pickAndSaveTheBike(() -> onboarding.currentFragment);
        waitFor(onboarding::isFinishing);
        // Once onboarding finishes, its next started activity must be the main screen.
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTheBikeIsTheProfilesEquipment();
    }

    @Test
    public void aDomyosConsoleIsFoundSavedAndConnectedAsTheProfilesEquipment() throws Exception {
        ManageEquipmentActivity activity = openSetUp();
        Supplier<Fragment> step = () -> activity.currentFragment;
        chooseModel(step, R.id.onboardingEquipmentExerciseBikeImageButton, "Domyos",
                R.id.onboardingEquipmentModelListInteractiveRecyclerView, "Domyos Bike");
        // the console SDK's scan finds the console by its name
        waitFor(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        advertise(CONSOLE, "Domyos console", DCEquipment.SERVICE);
        waitFor(() -> list(step, R.id.onboardingEquipmentDiscoveryListDeviceRecyclerView).getChildCount() == 1);
        list(step, R.id.onboardingEquipmentDiscoveryListDeviceRecyclerView).getChildAt(0).performClick();
        waitFor(() -> step.get() instanceof EquipmentFragment && step.get().getView() != null);
        step.get().requireView().findViewById(R.id.onboardingEquipmentStartButton).performClick();
        waitFor(activity::isFinishing);

        // the profile's console (entry 75) is connected: the SDK scans for it, the console answers
        ProfileManager profiles = ProfileManager.getInstance();
        assertEquals(75, profiles.primaryEntry.jalriliaEquipmentId);
        assertTrue(profiles.primaryEquipment instanceof DomyosConsoleBike);
        SimulatedDomyosConsole console = new SimulatedDomyosConsole("2100003");
        // After saving, the profile manager starts a new scan to reach the console, so the console
        // has to advertise again once that scan is up.
        waitFor(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        advertise(CONSOLE, "Domyos console", DCEquipment.SERVICE);
        // One GATT client on the console's address means a connection was opened; the simulated
        // console attaches to it so it can answer.
        waitFor(() -> shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CONSOLE)).getBluetoothGatts().size() == 1);
        console.attach(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CONSOLE)).getBluetoothGatts().get(0));
        console.powerOn();
        waitFor(() -> profiles.primaryEquipment.connected);
        // its readings stop with the test
        profiles.primaryEquipment.stop();
    }

    @Test
    public void aRowerFoundByItsBleServiceIsSavedAsItsProtocolsEquipment() throws Exception {
        ManageEquipmentActivity activity = openSetUp();
        chooseModel(() -> activity.currentFragment, R.id.onboardingEquipmentRowingMachineImageButton, "Oarline",
                R.id.onboardingEquipmentModelListInteractiveRecyclerView, "Oarline R2");
        advertise(TRAINER, "Oarline R2 5C", SimulatedFtmsTrainer.SERVICE);
        // The list is looked up once, right after chooseModel left the discovery step current, and
        // then watched until the device shows.
        RecyclerView found = list(() -> activity.currentFragment, R.id.onboardingEquipmentDiscoveryListDeviceRecyclerView);
        waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        waitFor(() -> activity.currentFragment instanceof EquipmentFragment && activity.currentFragment.getView() != null);
        activity.currentFragment.requireView().findViewById(R.id.onboardingEquipmentStartButton).performClick();
        waitFor(activity::isFinishing);
        long profileId = android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getLong("currentProfileId", -1);
        // the ftmsRower protocol's entry
        assertEquals(72, JalriliaDatabase.getInstance(activity).getEquipmentDao().getById(profileId).jalriliaEquipmentId);
    }

    @Test
    public void anAntPlusSearchWithoutThePluginServiceSaysSo() throws Exception {
        ManageEquipmentActivity activity = openSetUp();
        chooseModel(() -> activity.currentFragment, R.id.onboardingEquipmentHomeTrainerImageButton, "Ridgeline",
                R.id.onboardingEquipmentModelListNoInteractiveRecyclerView, "Ridgeline Classic");
        // the FE-C protocol searches over ANT+; this phone lacks the ANT+ plug-in service
        TextView message = activity.currentFragment.requireView().findViewById(R.id.onboardingEquipmentDiscoveryDescTextView);
        // The message may be set after the discovery step opens, so the test waits for it to
        // become visible before comparing its text.
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.onboardingEquipmentDiscovery_antDependencyMissing), message.getText().toString());
    }

    @Test
    public void aHeartRateStrapAddedFromMyEquipmentReachesTheRide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JalriliaDatabase db = JalriliaDatabase.getInstance(app);
        // The profile and its primary trainer are written straight to the database, so the main
        // screen opens with equipment already set up.
        unnamed.Profile profile = new unnamed.Profile();
        profile.name = "Wahoo KICKR 0B0B - KICKR";
        long profileId = db.getProfileDao().insert(profile);
        JalriliaEquipment trainer = new JalriliaEquipment();
        trainer.profileId = profileId;
        trainer.jalriliaEquipmentId = 66;
        trainer.isPrimaryForAProfile = true;
        // The trainer's connection string is serialized BLE params for the trainer address, typed
        // as bike power.
        trainer.connectionString = new BTLEConnectionParams("Wahoo KICKR 0B0B", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(TRAINER),
                HardwareConnectorTypes.SensorType.BIKE_POWER).serialize();
        db.getEquipmentDao().insert(trainer);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("currentProfileId", profileId).commit();
        // The main activity is built from the intent the launch started, just as a real start
        // would hand it over.
        ActivityController<BottomNavigationActivity> main = Robolectric.buildActivity(BottomNavigationActivity.class,
                shadowOf(StartCommand.launch()).getNextStartedActivity()).setup();

        // plus tab -> My equipment -> Add sensors
        ((BottomNavigationView) main.get().findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.plus);
        // Each tab switch or click is settled before currentTab is asked for, so the new tab's
        // fragment and views exist.
        StartCommand.settle();
        StartCommand.currentTab(main.get()).requireView().findViewById(R.id.settingsManageEquipmentView).performClick();
        StartCommand.settle();
        StartCommand.currentTab(main.get()).requireView().findViewById(R.id.addSensorsButton).performClick();
        // The sensors screen is built from the intent the main screen started when Add sensors was
        // clicked.
        ManageAdditionalSensorActivity sensors = Robolectric.buildActivity(ManageAdditionalSensorActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        SimulatedHeartRateStrap strap = new SimulatedHeartRateStrap();
        strap.advertise("C0:FF:EE:00:00:0D", "TICKR 1A2B");
        RecyclerView list = sensors.findViewById(R.id.additionalSensorRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();

        waitFor(sensors::isFinishing);
        List<JalriliaEquipment> saved = db.getEquipmentDao().getForProfile(profileId);
        // Two entries for the profile: the trainer written above and the new strap.
        assertEquals(2, saved.size());
        // The strap's entry is fetched by profile and the type value 2; it must carry the
        // advertised name and heart-rate params.
        JalriliaEquipment strapEntry = db.getEquipmentDao().getByProfileAndType(profileId, 2);
        assertEquals("TICKR 1A2B", strapEntry.name);
        assertEquals(HardwareConnectorTypes.SensorType.HEARTRATE, ConnectionParams.deserialize(strapEntry.connectionString).getSensorType());

        // back on My equipment, the profile connects the strap; in a free ride its beat is the rider's pulse
        main.pause().resume();
        BluetoothDevice strapDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:0D");
        // The strap advertises on every round because the reconnect scan may start only after
        // resume has settled. advertise throws checked exceptions, which a BooleanSupplier cannot,
        // so they are rethrown as AssertionError.
        waitFor(() -> {
            try {
                strap.advertise("C0:FF:EE:00:00:0D", "TICKR 1A2B");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !shadowOf(strapDevice).getBluetoothGatts().isEmpty();
        });
        // The simulated strap answers through the first GATT client opened to its address.
        strap.attach(shadowOf(strapDevice).getBluetoothGatts().get(0));
        strap.powerOn();
        ((BottomNavigationView) main.get().findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.browse);
        StartCommand.settle();
        StartCommand.currentTab(main.get()).requireView().findViewById(R.id.soloFreeRideCard).performClick();
        ActivityController<TrainingActivity> ride = Robolectric.buildActivity(TrainingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        // A beat is sent on every round, so 72 only has to arrive once the ride is reading from
        // the strap.
        waitFor(() -> {
            strap.beat(72);
            return ride.get().playManager.getPlayData().sensors.heartRate == 72;
        });
        // The ride is torn down so it stops reading before stop resets the library.
        ride.pause().stop().destroy();
    }

    /** Sends the machine's advertisement (flags, 16-bit service, name) to every running scan. */
    public static void advertise(String address, String name, UUID service) throws Exception {
        // The shadow device gets the name too, so code that reads the device's name rather than
        // the record sees the same value.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The 16-bit code is parsed from characters 4 to 7 of the UUID's text form; for example,
        // "0000abcd-..." gives 0xABCD.
        int code = Integer.parseInt(service.toString().substring(4, 8), 16);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        // The service code is written low byte first, so 0xABCD goes in as 0xCD then 0xAB.
        adv.write(new byte[] {0x02, 0x01, 0x06, 0x03, 0x03, (byte) code, (byte) (code >> 8)});
        // The length byte counts the type byte that follows plus the name; "Pedalia B300 7F" is 15
        // bytes, so 16 is written.
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes);
        // parseFromBytes is looked up by reflection and invoked statically (null receiver),
        // turning the raw bytes into the ScanRecord a real scan would deliver.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) adv.toByteArray());
        // The result carries a signal strength of -50 and the current nanosecond time as its
        // timestamp.
        ScanResult result = new ScanResult(device, record, -50, System.nanoTime());
        // Iterates a copy, so a callback that starts or stops a scan while handling the result
        // does not change the list being walked.
        List<ScanCallback> callbacks = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks());
        assertTrue("no scan running", !callbacks.isEmpty());
        for (ScanCallback callback : callbacks) {
            // Every registered scan receives the same result as a match.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }
}
