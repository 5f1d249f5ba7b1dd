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
public class BluetoothLeDiscovery extends BasePresenter {

    /**
     * Returns without setting either listener when the view is already gone. Otherwise the view
     * must implement both listener types, or a ClassCastException naming the view is thrown.
     */
    @Override
    public void attach() {
        if (view.get() == null) {
            return;
        }
        try {
            deviceListener = (DeviceListener) view.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(StringHelper.appendObjectAndBuild(view.get(), new StringBuilder(), " must implement OnDeviceDiscoveredListener"));
        }

        try {
            discoveryListener = (DeviceListener2) view.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(StringHelper.appendObjectAndBuild(view.get(), new StringBuilder(), " must implement OnDiscoveryListener"));
        }
    }

    public BluetoothLeDiscovery(Activity activity) {
        super(activity);
        discoveredAddresses = new ArrayList<>();
    }

    public DeviceListener deviceListener;
    public DeviceListener2 discoveryListener;

    public FitnessMachine bleScanner;
    public boolean scanning;

    // cleared each time a scan starts
    public List<String> discoveredAddresses;


    /**
     * Builds a new scanner on every call, replacing any earlier one. Scanning starts only when
     * Bluetooth is already on and the GPS provider is enabled.
     */
    @Override
    public void startDiscovery() {
        Log.d("DEVPAF", "PAFERS.initForDiscovery");

        boolean init = true;

        bleScanner = new FitnessMachine(view.get(), new DeviceScanCallback(this));

        bleScanner.initBluetooth();

        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();

        // A disabled adapter triggers an enable request with request code 1 and ends this call
        // without scanning, so discovery must be started again once Bluetooth is on.
        if (!defaultAdapter.isEnabled()) {
            init = false;

            // please, activate bluetooth
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            view.get().startActivityForResult(enableBtIntent, 1);
        }


        if (!init || view == null) {
            Log.d("DEVATEL", StringHelper.builderOf("!init or mactivity null ").append(view).toString());
            return;
        }

        Log.d("DEVPAF", "PAFERS.startDiscovery");
        LocationManager lm = (LocationManager) view.get().getSystemService(Context.LOCATION_SERVICE);
        // The dialog cannot be dismissed without a button. Neither button starts the scan; OK only
        // opens the location settings screen.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(view.get()).setCancelable(false)
                .setTitle(view.get().getString(Strings.dialog_gps_required_title))
                .setMessage(view.get().getString(Strings.dialog_gps_required_message))
                .setPositiveButton(view.get().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton(view.get().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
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
        // With no scanner the error is shown on the UI thread and no listener is told that
        // discovery started.
        if(bleScanner == null) {
            view.get().runOnUiThread(new ShowDiscoveryErrorTask(this));
            return;
        }

        if(discoveryListener != null) {
            discoveryListener.onDiscoveryStarted(Equipment.ConnectionType.BTLE);
        }

        // Each scan reports addresses afresh, so results from an earlier scan cannot suppress a
        // device.
        discoveredAddresses.clear();

        scanning = true;
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        // Only advertisements carrying the scanner's service UUID are reported. A malformed UUID
        // string makes ParcelUuid.fromString throw IllegalArgumentException.
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(bleScanner.serviceUuid)).build();
        bleScanner.scanFilters.add(filter);
        bleScanner.bluetoothAdapter.getBluetoothLeScanner().startScan(bleScanner.scanFilters, settingsBuilder.build(), bleScanner.scanCallback);
    }

    @Override
    public void detach() {
        // Stops first so onDiscoveryStopped still reaches the listeners before they are dropped.
        stopDiscovery();
        deviceListener = null;
        discoveryListener = null;
    }

    @Override
    public void stopDiscovery() {
        Log.e("DEVPAF", "PAFERS.stopDiscovery");
        // The listener is told discovery stopped even when no scan was running.
        if(discoveryListener != null)
            discoveryListener.onDiscoveryStopped(Equipment.ConnectionType.BTLE);

        if(bleScanner != null && scanning) bleScanner.bluetoothAdapter.getBluetoothLeScanner().stopScan(bleScanner.scanCallback);
    }
}
