/*
 * Drives a Bluetooth LE scan for fitness-machine sensors for an activity held by reference. init
 * casts that activity to the device and network listener types. startDiscovery stops any running
 * scan and builds a new scanner, then checks that Bluetooth and the GPS provider are on before
 * doDiscovery starts a filtered scan whose results go to a DeviceScanCallback bound to this
 * object. stopDiscovery tells the network listener the scan has stopped and stops it, and release
 * does the same, then drops both listeners.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The main component that is actually responsible for setting up and performing discovery of
 * Bluetooth sensors.
 */
public class BluetoothLeDiscovery extends ConnectionHandler {

    /**
     * Returns without setting either listener when the activity is already gone. Otherwise the activity
     * must implement both listener types, or a ClassCastException naming it is thrown.
     */
    @Override
    public void init() {
        if (activityRef.get() == null) {
            return;
        }
        try {
            deviceListener = (DeviceListener) activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(StringHelpers.buildMessage(activityRef.get(), new StringBuilder(), " must implement OnDeviceDiscoveredListener"));
        }

        try {
            discoveryListener = (NetworkListener) activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(StringHelpers.buildMessage(activityRef.get(), new StringBuilder(), " must implement OnDiscoveryListener"));
        }
    }

    public BluetoothLeDiscovery(Activity activity) {
        super(activity);
        discoveredAddresses = new ArrayList<>();
    }

    /**
     * Both listeners are the activity itself, set in init and set to null in release.
     */
    public DeviceListener deviceListener;
    public NetworkListener discoveryListener;

    public FitnessMachine bleScanner;
    /**
     * Set true just before doDiscovery starts a scan and false when startDiscovery stops an
     * earlier one.
     */
    public boolean scanning;

    // cleared each time a scan starts
    public List<String> discoveredAddresses;


    @Override
    public void startDiscovery() {
        Log.d("DEVPAF", "PAFERS.initForDiscovery");

        boolean init = true;

        // stopScan must receive the same callback that started the scan, so the old scanner's
        // callback is used before the scanner is replaced.
        if (bleScanner != null && scanning) {
            bleScanner.bluetoothAdapter.getBluetoothLeScanner().stopScan(bleScanner.scanCallback);
            scanning = false;
        }

        bleScanner = new FitnessMachine(activityRef.get(), new DeviceScanCallback(this));

        bleScanner.initBluetooth();

        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();

        // When Bluetooth is off, the user is asked to enable it with request code 1 and this call
        // returns without scanning; a later call must start the scan.
        if (!defaultAdapter.isEnabled()) {
            init = false;

            // please, activate bluetooth
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activityRef.get().startActivityForResult(enableBtIntent, 1);
        }


        if (!init || activityRef == null) {
            Log.d("DEVATEL", StringHelpers.builderOf("!init or mactivity null ").append(activityRef).toString());
            return;
        }

        Log.d("DEVPAF", "PAFERS.startDiscovery");
        LocationManager lm = (LocationManager) activityRef.get().getSystemService(Context.LOCATION_SERVICE);
        // Without the GPS provider, only the dialog is shown: OK opens location settings and
        // Cancel does nothing, and neither starts a scan.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(activityRef.get()).setCancelable(false)
                .setTitle(activityRef.get().getString(R.string.dialog_gps_required_title))
                .setMessage(activityRef.get().getString(R.string.dialog_gps_required_message))
                .setPositiveButton(activityRef.get().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activityRef.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton(activityRef.get().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        } else {
            doDiscovery();
        }
    }

    private void doDiscovery() {
        Log.d("DEVPAF", "PAFERS.doDiscovery");
        // With no scanner, an error task runs on the UI thread and no scan starts.
        if(bleScanner == null) {
            activityRef.get().runOnUiThread(new ShowDiscoveryErrorTask(this));
            return;
        }

        if(discoveryListener != null) {
            discoveryListener.onNetworkStarted(Equipment.ConnectionType.BTLE);
        }

        discoveredAddresses.clear();

        scanning = true;
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(bleScanner.fitnessServiceUuid)).build();
        // Each call appends another filter to the scanner's list, and only devices advertising the
        // fitness service UUID pass it.
        bleScanner.scanFilters.add(filter);
        bleScanner.bluetoothAdapter.getBluetoothLeScanner().startScan(bleScanner.scanFilters, settingsBuilder.build(), bleScanner.scanCallback);
    }

    @Override
    public void release() {
        // Stops first so onNetworkStopped still reaches the listeners before they are dropped.
        stopDiscovery();
        deviceListener = null;
        discoveryListener = null;
    }

    @Override
    public void stopDiscovery() {
        Log.e("DEVPAF", "PAFERS.stopDiscovery");
        // The listener hears that the network stopped even when no scan was running.
        if(discoveryListener != null)
            discoveryListener.onNetworkStopped(Equipment.ConnectionType.BTLE);

        if(bleScanner != null && scanning) bleScanner.bluetoothAdapter.getBluetoothLeScanner().stopScan(bleScanner.scanCallback);
    }
}
