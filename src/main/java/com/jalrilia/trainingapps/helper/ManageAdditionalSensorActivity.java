/*
 * Lets the user attach extra sensors to the current profile. onCreate reads the profile id from
 * the default shared preferences, loads that profile's equipment, and starts a Bluetooth Smart and
 * an ANT+ search, both limited to the sensor ids of the two sensor enums. Found devices are
 * appended to the list adapter. addSensor stores a picked device as a non-primary equipment row of
 * the profile and closes the screen. replaceSensor first deletes the profile's row of the same
 * type, then calls addSensor. prepareForDevice stops every search and also runs in onDestroy.
 */
package com.jalrilia.trainingapps.helper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceListAdapter;
import unnamed.DeviceListener;
import unnamed.AntSensors;
import unnamed.Equipment;
import unnamed.EquipmentDao;
import unnamed.JalriliaEquipment;
import unnamed.LocationPermissionClickListener;
import unnamed.OnDiscoveryListener;
import unnamed.Profile;
import unnamed.ProfileDao;
import unnamed.WahooSensors;

/**
 * The extra sensors of the current profile (heart rate, cadence, power): lists what the sensor
 * discovery finds; a tapped sensor (EquipmentModelViewHolder) is added to the profile, or replaces
 * the one of its kind that the profile holds.
 */
public class ManageAdditionalSensorActivity extends AppCompatActivity implements DeviceListener, OnDiscoveryListener {
    public ProfileDao jalriliaProfileDao;
    public EquipmentDao jalriliaEquipmentDao;
    public Long profileId;
    /** The profile's primary equipment. */
    public JalriliaEquipment jalriliaEquipment;
    public AdditionalsSensorDiscovery discovery;
    public DeviceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_additional_sensor);
        JalriliaDatabase database = JalriliaDatabase.getInstance(this);
        jalriliaProfileDao = database.getProfileDao();
        jalriliaEquipmentDao = database.getEquipmentDao();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored profile the id is -1, and that value is still passed unchanged to getById
        // and later to the sensor rows' profile.
        profileId = preferences.getLong("currentProfileId", -1L);
        // The lookup on the equipment table is keyed by the profile id read just above;
        // checkCadenceConflict depends on this result.
        jalriliaEquipment = jalriliaEquipmentDao.getById(profileId);
        // An empty bundle: each row shows its own sensor icon.
        adapter = new DeviceListAdapter(new ArrayList<>(), new Bundle());
        RecyclerView list = findViewById(R.id.additionalSensorRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.additionalSensorAllowPermissionButton).setOnClickListener(new LocationPermissionClickListener(this));
        discovery = new AdditionalsSensorDiscovery(this);
        // every kind of sensor the screen offers, over Bluetooth Smart and ANT+
        List<Integer> sensorIds = new ArrayList<>();
        for (WahooSensors.SupportedSensor sensor : WahooSensors.SupportedSensor.values()) {
            sensorIds.add(sensor.sensorId);
        }
        for (AntSensors.AntSensorType sensor : AntSensors.AntSensorType.values()) {
            sensorIds.add(sensor.code);
        }
        // The search takes a primitive int array, so the boxed ids are copied in list order: every
        // Bluetooth Smart id first, then every ANT+ code.
        int[] filter = new int[sensorIds.size()];
        for (int i = 0; i < filter.length; i++) {
            filter[i] = sensorIds.get(i);
        }
        // The filter is set before either search starts, so both searches use it from their first
        // result.
        discovery.deviceTypeFilter = filter;
        discovery.startBtleDiscovery();
        discovery.startAntDiscovery();
    }

    @Override
    protected void onDestroy() {
        // Stops the classic Bluetooth search as well as the two started in onCreate.
        prepareForDevice();
        super.onDestroy();
    }

    @Override
    public void onDeviceFound(FoundDevice foundDevice) {
        // The discovery callback may run off the main thread, so the adapter is changed only
        // through runOnUiThread.
        runOnUiThread(() -> adapter.addDevice(foundDevice));
    }

    @Override
    public void onAntNotDetected() {
        // A missing ANT+ radio and a missing ANT+ adapter both end in the same long toast.
        onAntAdapterNotDetected();
    }

    @Override
    public void onAntAdapterNotDetected() {
        Toast.makeText(this, R.string.onboardingEquipmentDiscovery_antNotDetected, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAntDependencyMissing(String dependencyName, String dependencyPackageName) {
        Toast.makeText(this, R.string.onboardingEquipmentDiscovery_antDependencyMissing, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDiscoveryStateChanged(Equipment.ConnectionType connectionType) {
        Log.d("SENSORS", "discovery stopped on " + connectionType);
    }

    /** A sensor was picked: the search ends before the profile changes. */
    public void prepareForDevice() {
        discovery.stopBtleDiscovery();
        discovery.stopBtDiscovery();
        discovery.stopAntDiscovery();
    }

    /** The primary equipment measures cadence itself, so no cadence sensor is added beside it. */
    public boolean checkCadenceConflict() {
        // False when no equipment was found for the profile; otherwise the answer depends only on
        // the equipment's type id.
        return jalriliaEquipment != null && Equipment.isCadenceType(jalriliaEquipment.jalriliaEquipmentId);
    }

    public void addSensor(FoundDevice foundDevice, int deviceType, Profile profile) {
        JalriliaEquipment sensor = new JalriliaEquipment();
        sensor.name = foundDevice.name;
        // The sensor library's sensors reconnect by their serialized params, ANT+ ones by their number.
        sensor.connectionString = foundDevice.serializedData != null ? foundDevice.serializedData : foundDevice.address;
        sensor.uniqueId = foundDevice.identifier;
        sensor.jalriliaEquipmentId = deviceType;
        sensor.profileId = profile.id;
        // Marked non-primary so the new row is never taken for the profile's main equipment.
        sensor.isPrimaryForAProfile = false;
        jalriliaEquipmentDao.insert(sensor);
        Toast.makeText(this, R.string.equipment_added, Toast.LENGTH_SHORT).show();
        // The screen closes after one sensor is stored; adding another means opening it again.
        finish();
    }

    public void replaceSensor(FoundDevice foundDevice, int deviceType, Profile profile) {
        // When the profile has no row of that type, nothing is deleted and the call acts as a
        // plain addSensor.
        JalriliaEquipment previous = jalriliaEquipmentDao.getByProfileAndType(profile.id, deviceType);
        if (previous != null) {
            jalriliaEquipmentDao.delete(previous);
        }
        addSensor(foundDevice, deviceType, profile);
    }
}
