/*
 * Runs BLE equipment discovery through SWBLEDeviceManager and reports the results to the host
 * activity. init registers this object for device events, starts the BLE service, and takes the
 * activity as both DeviceListener and NetworkListener. startDiscovery checks Bluetooth, defers
 * until onSWBLEServiceStart has set serviceStarted, checks GPS, then starts the scan. Each
 * onSWDevicesListUpdate reports addresses not yet in foundAddresses as FoundDevice objects.
 * release stops scanning, drops the listeners and stops the service.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;
import com.sunwayelectronic.sdk.ISWDeviceEvent;
import com.sunwayelectronic.sdk.SWBLEDeviceManager;
import com.sunwayelectronic.sdk.SWDevice;
import com.sunwayelectronic.sdk.SWDeviceConnectionError;

import java.util.ArrayList;
import java.util.List;

public class SunwayDeviceScanner extends ConnectionHandler implements ISWDeviceEvent {
    /**
     * scanPending records a startDiscovery call made before the service was running.
     * serviceStarted follows the service start and stop callbacks.
     */
    public boolean scanPending, serviceStarted;
    public DeviceListener discoveredListener;
    public NetworkListener discoveryListener;
    /**
     * Addresses already reported in the current scan. The list is cleared when a scan starts, so
     * each device is reported once per scan.
     */
    public List<String> foundAddresses = new ArrayList<>();

    public SunwayDeviceScanner(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        // With no activity, init does nothing: no callback is registered, no service is started
        // and no listeners are set.
        if (activityRef.get() == null)
            return;

        if (SWBLEDeviceManager.getInstance() != null) {
            SWBLEDeviceManager.getInstance().addDeviceCallback(this);
            SWBLEDeviceManager.getInstance().startService(activityRef.get());
        }

        try {
            // The host activity must implement both listener interfaces; otherwise init fails
            // with a message naming the missing one.
            discoveredListener = (DeviceListener) activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(activityRef.get().toString()
                    + " must implement OnDeviceDiscoveredListener");
        }

        try {
            discoveryListener = (NetworkListener) activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(activityRef.get().toString()
                    + " must implement OnDiscoveryListener");
        }
    }

    @Override
    public void startDiscovery() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If Bluetooth is off, the system enable request is launched with request code 1 and this
        // call returns without scanning. This method does not retry by itself once the user
        // enables Bluetooth.
        boolean doDiscover = bluetoothAdapter.isEnabled();

        if (!doDiscover) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activityRef.get().startActivityForResult(enableBtIntent, 1);
        }

        if (!doDiscover || activityRef == null) {
            Log.d("DEVATEL", "!init or mactivity null " + activityRef);
            return;
        }

        // Scan is started once the BLE service reports it is running
        if (!serviceStarted) {
            // Deferred. onSWBLEServiceStart calls startDiscovery again while this flag is set.
            scanPending = true;
            return;
        }

        // Clearing the flag ends the deferral, so a later onSWBLEServiceStart does not start a
        // second scan.
        scanPending = false;

        Log.d("DEVATEL", "startDiscovery " + discoveryListener);

        LocationManager locationManager = (LocationManager) activityRef.get().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider disabled, no scan starts. The dialog offers to open the location
        // settings, and cancel does nothing, so discovery has to be started again after the
        // setting changes.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Notify user
            new AlertDialog.Builder(activityRef.get())
                    .setCancelable(false)
                    .setTitle(activityRef.get().getString(R.string.dialog_gps_required_title))
                    .setMessage(activityRef.get().getString(R.string.dialog_gps_required_message))
                    .setPositiveButton(activityRef.get().getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    activityRef.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                    .setNegativeButton(activityRef.get().getString(android.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) { }
                            })
                    .show();
        } else {
            Log.d("DEVATEL", "doDiscovery " + discoveryListener);
            if (discoveryListener != null)
                discoveryListener.onNetworkStarted(Equipment.ConnectionType.BTLE);

            // Clearing before scanDevice lets devices seen in an earlier scan be reported again in
            // this one.
            foundAddresses.clear();
            SWBLEDeviceManager.getInstance().scanDevice();
        }
    }

    @Override
    public void release() {
        // stopDiscovery runs while the listeners are still set, so onNetworkStopped is delivered
        // before they are dropped.
        stopDiscovery();
        discoveredListener = null;
        discoveryListener = null;
        if (SWBLEDeviceManager.getInstance() != null) {
            SWBLEDeviceManager.getInstance().removeDeviceCallback(this);
            SWBLEDeviceManager.getInstance().stopService();
        }
    }

    @Override
    public void stopDiscovery() {
        Log.d("DEVATEL", "stopDiscover " + discoveryListener);

        if (discoveryListener != null) {
            discoveryListener.onNetworkStopped(Equipment.ConnectionType.BTLE);
        }

        // The scan stop is sent whether or not a listener was notified.
        SWBLEDeviceManager.getInstance().stopScanDevice();
    }

    @Override
    public void onSWBLEServiceStart() {
        Log.d("DEVATEL", "SWBLEServiceStart");
        // From here on, startDiscovery scans immediately instead of deferring.
        serviceStarted = true;

        // Only a deferred request is replayed; a service start with no pending request does not
        // begin scanning.
        if (scanPending)
            startDiscovery();
    }

    @Override
    public void onSWBLEServiceStop() {
        Log.d("DEVATEL", "SWBLEServiceStop");
        // Later startDiscovery calls are deferred again until the service restarts.
        serviceStarted = false;
    }

    @Override
    public void onSWDeviceErrorOccurred(SWDeviceConnectionError swDeviceConnectionError) {
        Log.d("DEVOMA", "error occured " + swDeviceConnectionError.toString());
    }

    @Override
    public void onSWDevicesConnected(SWDevice swDevice) {
        Log.d("DEVOMA", "deviceConnected " + swDevice.getName() + " " + swDevice.getAddress());
    }

    @Override
    public void onSWDevicesDisconnected(SWDevice swDevice) {
    }

    @Override
    public void onSWDevicesListUpdate() {
        // The manager's whole device list is walked on each update, so the address check below is
        // what keeps a device from being reported on every update.
        List<SWDevice> devs = SWBLEDeviceManager.getInstance().getDevices();

        for (SWDevice dev : devs) {
            Log.d("DEVATEL", "onSWDevicesListUpdate " + dev.getName() + " " + dev.getAddress());

            String foundAddress = dev.getAddress();

            if (!foundAddresses.contains(foundAddress)) {
                foundAddresses.add(foundAddress);

                FoundDevice equipmentDevice = new FoundDevice();

                equipmentDevice.address = dev.getAddress();
                equipmentDevice.name = dev.getName();
                equipmentDevice.connectionType = Equipment.ConnectionType.BTLE;
                // The type is taken from the inherited typeId field rather than from the SDK
                // device.
                equipmentDevice.type = typeId;
                equipmentDevice.identifier = foundAddress;

                // The address was recorded above even when no listener is set, so that device is
                // not reported later in the same scan.
                if (discoveredListener != null)
                    discoveredListener.onDeviceFound(equipmentDevice);
            }
        }
    }
}
