/*
 * Runs Bluetooth LE discovery for equipment and reports each device address once per scan to the
 * hosting activity as a FoundDevice. init must come first: it builds a BleManager around
 * scanCallback and casts the activity to DeviceListener and NetworkListener. startDiscovery checks
 * that Bluetooth is enabled and the GPS provider is on, prompting the user otherwise, then clears
 * the seen list and scans either all devices or for deviceAddress. stopDiscovery notifies the
 * network listener and stops scanning, and release also drops both listeners and shuts the scanner
 * down.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothScanner extends ConnectionHandler {

    /**
     * Addresses already reported in the current scan; startDiscovery clears this list.
     */
    public List<String> seenAddresses = new ArrayList<>();

    public DeviceListener listener;

    public BleManager scanner;
    public NetworkListener discoveryListener;
    /**
     * Of these callbacks, only onDeviceReady acts during discovery; the connection and data
     * callbacks do nothing.
     */
    public BleListener scanCallback = new BleListener() {
        @Override
        public void onDeviceReady(BluetoothDevice device) {
            String address = device.getAddress();
            // Duplicate sightings of the same address within one scan are ignored.
            if (seenAddresses.contains(address)) return;
            seenAddresses.add(address);
            FoundDevice foundDevice = new FoundDevice();
            foundDevice.address = device.getAddress();
            foundDevice.name = device.getName();
            foundDevice.connectionType = Equipment.ConnectionType.BTLE;
            // The type comes from this handler's typeId, so every device found here is tagged the
            // same way.
            foundDevice.type = BluetoothScanner.this.typeId;
            foundDevice.identifier = address;
            // The listener is null before init and after release. Results are then dropped,
            // yet the address stays recorded.
            if (listener != null) {
                listener.onDeviceFound(foundDevice);
            }

        }

        @Override
        public void onServicesDiscovered(List<BluetoothGattService> services) {

        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {

        }

        @Override
        public void onDeviceDisconnected() {

        }

        @Override
        public void onNotificationState(UUID serviceUUID, boolean enabled) {

        }

        @Override
        public void onDescriptorValue(UUID charactDescUUID, UUID descriptorUUID, byte[] value) {

        }

        @Override
        public void onCharacteristicValue(UUID uuid, byte[] value) {

        }

        @Override
        public void onCharacteristicChanged(UUID uuid, byte[] value) {

        }

    };
    /**
     * Null or empty means scan for everything; any other value goes to startScanningForService.
     */
    public String deviceAddress;

    public BluetoothScanner(Activity activity, String deviceAddress) {
        super(activity);
        this.deviceAddress = deviceAddress;
    }

    @Override
    public void init() {
        // If the activity is gone, init returns early, leaving the scanner and both listeners
        // unset.
        if (activityRef.get() == null) {
            return;
        }
        // A repeated init stops and shuts down the previous scanner first, so only one stays
        // active.
        if (scanner != null)
        {
            scanner.stopScanning();
            scanner.shutdown();
            scanner = null;
        }
        Activity activity = activityRef.get();
        new ArrayList<>();
        scanner = new BleManager(activityRef.get(), (BleListener)scanCallback);

       try
       {
           this.listener = (DeviceListener)activityRef.get();

       }
       catch (ClassCastException e)
       {
           StringBuilder sb = new StringBuilder();
           // The cast failure is rethrown with a message built from the activity naming the
           // interface it lacks.
           String message = StringHelpers.buildMessage(activityRef.get(), sb, " must implement OnDeviceDiscoveredListener");
           throw new ClassCastException(message);
       }
       try
       {
           this.discoveryListener = (NetworkListener)activityRef.get();
       }
       catch (ClassCastException cse)
       {
           StringBuilder sb = new StringBuilder();
           String message = StringHelpers.buildMessage(activityRef.get(), sb, " must implement OnDiscoveryListener");
           throw new ClassCastException(message);
       }


    }

    @Override
    public void startDiscovery() {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        boolean ble = true;

        // If the adapter is missing or off, the enable request is sent with request code 1 and
        // this call returns without scanning, so a scan needs another startDiscovery later.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            this.activityRef.get().startActivityForResult(enableBtIntent, 1);
            ble = false;
        }
        boolean bluetoothReady = ble;
        if (!bluetoothReady || this.activityRef == null) {
            Log.d("BLESCANNER", "!init or mactivity null " + this.activityRef);
            return;
        }

        LocationManager locationManager = (LocationManager)this.activityRef.get().getSystemService(Context.LOCATION_SERVICE);
        // When the GPS provider is off, a dialog that cannot be dismissed by tapping outside opens
        // location settings on OK and does nothing on Cancel; either way this call starts no scan.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityRef.get()).setCancelable(false)
                    .setTitle(activityRef.get().getString(R.string.dialog_gps_required_title))
                    .setMessage(activityRef.get().getString(R.string.dialog_gps_required_message));

            alertDialog.setPositiveButton(activityRef.get().getString(android.R.string.ok), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    activityRef.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }).setNegativeButton(activityRef.get().getString(android.R.string.cancel), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            }).show();

            return;
        }
        // Recreated here when release has cleared it.
        if (scanner == null)
        {
            scanner = new BleManager(this.activityRef.get(), scanCallback);
        }
        // The listener hears that the BTLE network started before scanning begins.
        if (this.discoveryListener != null)
        {
            NetworkListener discoLisster = this.discoveryListener;
            if (discoLisster != null) {
                discoLisster.onNetworkStarted(Equipment.ConnectionType.BTLE);
            }
        }

        // Clearing here lets devices from an earlier scan be reported again.
        seenAddresses.clear();
        if (scanner != null)
        {
            String daddr = this.deviceAddress;
            if (daddr == null || daddr.isEmpty())
            {
               scanner.startScanning();
            } else {
                scanner.startScanningForService(this.deviceAddress);
            }
        }
    }

    @Override
    public void release() {
        // Stopping before the listeners are nulled lets onNetworkStopped still reach
        // discoveryListener.
        this.stopDiscovery();
        this.listener = null;
        this.discoveryListener = null;
        if (scanner != null)
        {
           scanner.shutdown();
           scanner = null;
        }
    }

    @Override
    public void stopDiscovery() {
        if (this.discoveryListener != null)
        {
            NetworkListener discoLisster = this.discoveryListener;
            if ( discoLisster != null) {
                discoLisster.onNetworkStopped(Equipment.ConnectionType.BTLE);
            }
        }
        // Stopping only pauses the scanner; it stays set, and startDiscovery can reuse it.
        if (scanner != null)
        {
            scanner.stopScanning();
        }
    }
}
