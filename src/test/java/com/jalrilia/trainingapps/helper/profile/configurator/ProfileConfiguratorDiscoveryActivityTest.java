/*
 * Drives the equipment discovery screen from launch to saved profile. A stub back-end holds
 * alice's session, and the Robolectric shadows turn on Bluetooth LE, the location and scan
 * permissions, the adapter and GPS. The screen is opened with extras naming the chosen brand,
 * model, protocol and technology. A simulated FTMS advertisement must then appear as the only row,
 * and clicking it must finish the screen with the id of a profile that was written to the
 * database. The finally block stops the server and resets the connector statics, so later tests do
 * not inherit them.
 */
package com.jalrilia.trainingapps.helper.profile.configurator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel;
import com.jalrilia.api.helper.model.equipment.Protocol;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.conn.devices.ant.ANTCmdQueue;
import com.ralrevio.connector.conn.devices.btle.BTLECmdQueue;
import com.ralrevio.connector.conn.stacks.ant.ANTService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import simulatedequipment.SimulatedFtmsTrainer;
import stubserver.BackendServer;
import unnamed.EquipmentType;
import unnamed.JalriliaEquipment;
import unnamed.R;

import static com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentSetUpTest.advertise;
import static com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentSetUpTest.waitFor;

/**
 * The older equipment discovery, opened with the chosen bike's brand, model and protocol: the
 * simulated FTMS bike it finds is listed, and the one picked is saved as a new profile's equipment.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileConfiguratorDiscoveryActivityTest {

    @Test
    public void aSimulatedBikeIsFoundListedAndSaved() throws Exception {
        BackendServer backend = BackendServer.start();
        try {
            backend.pointAppAtThisServer();
            // The process is reset before alice's session is saved against the stub back-end, so
            // the screens start from this session and not from an earlier test's.
            StartCommand.resetProcess();
            StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
            Application app = RuntimeEnvironment.getApplication();
            // Bluetooth LE support, the coarse and fine location permissions, the scan and connect
            // permissions, an enabled adapter and an enabled GPS provider are all set on the
            // shadows before anything launches.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            StartCommand.launch();

            // These objects describe the bike picked before discovery: brand 3, model 30 and the
            // ftmsBike protocol. The brand's name and brandName both hold the brand text.
            ListEquipmentModel brand = new ListEquipmentModel();
            brand.brandId = 3;
            brand.name = brand.brandName = "Pedalia";
            Protocol protocol = new Protocol();
            protocol.id = "ftmsBike";
            EquipmentModelV3 model = new EquipmentModelV3();
            model.id = 30;
            model.name = "Pedalia B300";
            model.protocols.add(protocol);
            // The extras are read under these exact keys, so a key renamed on either side leaves
            // the screen without its equipment choice.
            Intent intent = new Intent(app, ProfileConfiguratorDiscoveryActivity.class)
                    .putExtra("argEquipmentTypeName", "Bike").putExtra("argEquipmentType", EquipmentType.BIKE)
                    .putExtra("argEquipmentBrand", brand).putExtra("argEquipmentModel", model)
                    .putExtra("argEquipmentProtocol", protocol).putExtra("argEquipmentTechnoName", "Bluetooth");
            ProfileConfiguratorDiscoveryActivity screen = Robolectric.buildActivity(ProfileConfiguratorDiscoveryActivity.class, intent).setup().get();

            // advertise feeds a BLE advertisement with this address, name and the simulated
            // trainer's service. waitFor then polls until the list shows exactly one row.
            advertise("C0:FF:EE:00:00:26", "Pedalia B300 7F", SimulatedFtmsTrainer.SERVICE);
            RecyclerView list = screen.findViewById(R.id.rvDiscoveredEquipments);
            waitFor(() -> list.getChildCount() == 1);
            assertEquals("Pedalia B300 7F", ((TextView) list.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString());
            list.getChildAt(0).performClick();

            // Picking the device must finish the screen with RESULT_FIRST_USER and put the new
            // profile's id in the ProfileId extra; -1 stands for a missing extra.
            waitFor(screen::isFinishing);
            assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
            long profileId = shadowOf(screen).getResultIntent().getLongExtra("ProfileId", -1);
            // Reading the row back from the app's database by the returned id shows that the
            // equipment was really stored, not only returned.
            JalriliaEquipment saved = JalriliaDatabase.getInstance(app).getEquipmentDao().getById(profileId);
            assertEquals(66, saved.jalriliaEquipmentId);
            assertEquals("TYPE_BIKE", saved.equipmentType);
        } finally {
            backend.stop();
            // The ANT binder, both command queues and the connector count are statics that outlive
            // the activity. They are reset here whether the test passed or failed.
            ANTService.sANTServiceBinder.set(null);
            BTLECmdQueue.stop();
            ANTCmdQueue.stop();
            HardwareConnector.sConnectorCount = 0;
        }
    }
}
