/*
 * Drives a BLE scan for the hosting activity and turns scan hits into FoundDevice reports. init
 * replaces any existing BleManager and binds the activity as both DeviceListener and
 * NetworkListener; until it runs, found devices reach no one. startDiscovery needs Bluetooth and
 * the GPS provider to be on and prompts the user when either is off. Once both are on, it signals
 * the start, resets the seen-address list and scans with the filter. stopDiscovery signals the
 * stop and halts scanning; release does the same, then drops the listeners and the manager.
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

/**
 * Discovers BLE equipment and reports each device address once per discovery run to the activity,
 * which must implement DeviceListener and NetworkListener.
 */
public class BleDiscoverer extends ConnectionHandler {

    /**
     * Recreated by init, discarded by release, and rebuilt by startDiscovery if missing; each
     * instance reports to bleCallback.
     */
    public BleManager bleManager;
    public PermissionRequester gpsHelper;
    /**
     * Service filter passed unchanged to startScanningForService on every run.
     */
    public String filter = null;
    /**
     * Addresses already reported in the current run; cleared at each scan start so devices seen
     * before are reported again in a new run.
     */
    public List<String> foundAddresses = new ArrayList<>();

    /**
     * Both listeners are the activity itself, bound by init and set to null by release; every use
     * checks for null first.
     */
    public DeviceListener deviceListener;
    public NetworkListener discoveryListener;
    public BleDiscoverer(Activity activity,String scanFilter){
        super(activity);
        filter = scanFilter;
    }

    /**
     * Only onDeviceReady acts; connection, service, descriptor and characteristic events are
     * ignored here.
     */
    public BleListener bleCallback = new BleListener() {
        @Override
        public void onDeviceReady(BluetoothDevice bluetoothDevice) {
            Log.d("KEVDESSS","KETTLER");
            String add = bluetoothDevice.getAddress();
            // A device reported several times during one scan yields a single FoundDevice, keyed
            // by address.
            if(!foundAddresses.contains(add)){
                foundAddresses.add(add);
                FoundDevice foundDevice = new FoundDevice();
                foundDevice.address = bluetoothDevice.getAddress();
                foundDevice.name = bluetoothDevice.getName();
                foundDevice.connectionType = Equipment.ConnectionType.BTLE;
                foundDevice.type = typeId;
                foundDevice.identifier = add;

                // After release the listener is null, so results arriving late are dropped.
                if(deviceListener != null)
                    deviceListener.onDeviceFound(foundDevice);
            }
        }

        @Override
        public void onServicesDiscovered(List<BluetoothGattService> services) {}

        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {}

        @Override
        public void onDescriptorValue(UUID uuid, UUID uuid1, byte[] bytes) {}

        @Override
        public void onCharacteristicValue(UUID uuid, byte[] bytes) {}

        @Override
        public void onCharacteristicChanged(UUID uuid, byte[] bytes) {}

        @Override
        public void onNotificationState(UUID service, boolean status) {}

        @Override
        public void onDeviceDisconnected() {}
    };

    @Override
    public void init() {
        // With no activity, setup is skipped and any previous manager and listeners stay as they
        // were.
        if(activityRef.get() == null)
            return;

        // Stops and shuts down the previous manager first so calling init twice does not leave a
        // second scanner running.
        if (bleManager != null){
            bleManager.stopScanning();
            bleManager.shutdown();
            bleManager = null;
        }


        Activity a = activityRef.get();
        gpsHelper = new PermissionRequester(a);
        bleManager = new BleManager(activityRef.get(), bleCallback);

        // A failed cast is rethrown as ClassCastException saying which listener the activity must
        // implement.
        try {
            deviceListener = (DeviceListener)activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(StringHelpers.appendActivityString(activityRef.get(), new StringBuilder(), " must implement OnDeviceDiscoveredListener"));
        }

        try {
            discoveryListener = (NetworkListener)activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(StringHelpers.appendActivityString(activityRef.get(), new StringBuilder(), " must implement OnDiscoveryListener"));
        }
    }

    @Override
    public void startDiscovery() {
        boolean bluetoothOk = true;

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // With Bluetooth off, the system enable prompt is launched with request code 1 and no scan
        // starts in this call; startDiscovery must be called again later.
        if (!adapter.isEnabled()) {
            bluetoothOk = false;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activityRef.get().startActivityForResult(enableBtIntent, 1);
        }


        if (bluetoothOk && activityRef != null)
        {
                LocationManager locationManager = (LocationManager)activityRef.get().getSystemService(Context.LOCATION_SERVICE);
                Log.d("KEVPERM","startDiscovery " + gpsHelper);
                // GPS provider off: a non-cancellable dialog offers the location settings screen,
                // Cancel only dismisses it, and no scan starts.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                AlertDialog.Builder noGps = new AlertDialog.Builder(activityRef.get()).setCancelable(false)
                        .setTitle(activityRef.get().getString(R.string.dialog_gps_required_title))
                        .setMessage(activityRef.get().getString(R.string.dialog_gps_required_message))
                        .setPositiveButton(activityRef.get().getString(android.R.string.ok), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                activityRef.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                        .setNegativeButton(activityRef.get().getString(android.R.string.cancel), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id)
                            {
                            }
                        });
                noGps.show();
            }
            else
            {

                Log.d("KEVPERM","doDiscovery bleMan is " + bleManager);

                // release drops the manager, so a restart needs a new one.
                if (bleManager == null)
                    bleManager = new BleManager(activityRef.get(), bleCallback);

                Log.d("KEVPERM","doDiscovery after is " + bleManager);

                // The start event reaches the listener before the address list is reset and before
                // the scan begins.
                if(discoveryListener != null)
                    discoveryListener.onNetworkStarted(Equipment.ConnectionType.BTLE);

                foundAddresses.clear();
                if (bleManager != null) {
                    bleManager.startScanningForService(filter);
                }
            }

        } else {
            Log.d("KEVATEL","!init or mactivity null "+ activityRef);
        }
    }

    @Override
    public void release() {
        Log.i("KEVDISCOVER","BLEKDiscover.stop");

        // onNetworkStopped is sent while the listener is still set; after this, callbacks go
        // nowhere until init runs again.
        stopDiscovery();
        deviceListener = null;
        discoveryListener = null;

        if (bleManager != null){
            bleManager.stopScanning();
            bleManager.shutdown();
            bleManager = null;
        }
    }

    @Override
    public void stopDiscovery() {
        // Unlike release, this keeps the manager and listeners so scanning can resume.
        if(discoveryListener != null){
            discoveryListener.onNetworkStopped(Equipment.ConnectionType.BTLE);
        }

        if (bleManager != null){

            bleManager.stopScanning();
        }
    }


}
