/*
 * Runs classic Bluetooth discovery for an activity and reports each device it sees to that
 * activity, which must implement both DeviceListener and NetworkListener. init takes both
 * listeners from the activity. startDiscovery asks the user to turn Bluetooth on if it is off;
 * otherwise it registers discoveryReceiver and starts scanning. The receiver reports devices and
 * starts a new scan each time one finishes, so scanning continues until stopDiscovery cancels it
 * and unregisters the receiver. foundAddresses is shared between start and receiver so each
 * address is reported only once per session.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDiscovery2 extends ConnectionHandler {
    public BluetoothAdapter bluetoothAdapter;

    public DeviceListener deviceListener;
    public NetworkListener discoveryListener;

    /**
     * Addresses already reported since the last startDiscovery, used to drop repeat ACTION_FOUND
     * broadcasts for the same device.
     */
    public List<String> foundAddresses = new ArrayList<>();
    /**
     * Guards stopDiscovery so onNetworkStopped, cancelDiscovery and unregisterReceiver run only
     * after a startDiscovery that registered the receiver.
     */
    public boolean discovering = false;
    /**
     * Copied into the type of every FoundDevice, so setTypeId must be called before discovery for
     * reports to carry it.
     */
    public int deviceCategory;

    public BluetoothDiscovery2(Activity activity) {
        super(activity);
    }

    @Override
    public void setTypeId(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    @Override
    public void init() {
        // If the activity is gone, both listeners stay null and every later callback is skipped.
        if (activityRef.get() == null) {
            return;
        }

        try {
            // A failed cast is rethrown with the activity's description so the missing interface
            // is named.
            deviceListener = (DeviceListener) activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(activityRef.get() + " must implement OnDeviceDiscoveredListener");
        }

        try {
            discoveryListener = (NetworkListener) activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(activityRef.get() + " must implement OnDiscoveryListener");
        }
    }

    @Override
    public void startDiscovery() {
        boolean canDiscover = true;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            // When the adapter is off, the user is asked to enable it with request code 1 and this
            // call ends, so startDiscovery must be called again once Bluetooth is on.
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activityRef.get().startActivityForResult(enableBtIntent, 1);
                canDiscover = false;
            }
        }

        if (canDiscover == false || activityRef == null) {
            Log.d("KEVATEL", "!init or mactivity null " + activityRef);
            return;
        }
        Log.d("KEVATEL", "PafersDiscovery startDiscovery");
        discovering = true;
        if (discoveryListener != null) {
            discoveryListener.onNetworkStarted(Equipment.ConnectionType.BT);
        }

        // Clearing here means a device seen in an earlier session is reported again.
        foundAddresses.clear();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver is registered under two filters; a single unregisterReceiver in
        // stopDiscovery removes both.
        activityRef.get().registerReceiver(discoveryReceiver, filter);

        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activityRef.get().registerReceiver(discoveryReceiver, filter2);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activityRef.get().startActivityForResult(enableBtIntent, 1);
            } else {
                Log.d("KEVATEL", "STARTING DISCOVERY");
                bluetoothAdapter.startDiscovery();
            }
        }
    }

    @Override
    public void release() {
        // Stopping first lets the listener receive onNetworkStopped before it is dropped.
        stopDiscovery();
        deviceListener = null;
        discoveryListener = null;
    }

    @Override
    public void stopDiscovery() {
        Log.d("KEVATEL", "PafersDiscovery StopDiscovery");

        if (discovering) {
            Log.d("zx3", "stopDiscovery");
            discovering = false;

            if (discoveryListener != null) {
                discoveryListener.onNetworkStopped(Equipment.ConnectionType.BT);
            }

            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }

            // Runs only while discovering, so the receiver is unregistered once per registration.
            activityRef.get().unregisterReceiver(discoveryReceiver);
        }
    }

    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String address = device.getAddress();

                // Low energy devices are left out of classic discovery
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    return;
                }

                if (!foundAddresses.contains(address)) {
                    foundAddresses.add(address);

                    FoundDevice d = new FoundDevice();
                    d.address = address;
                    d.name = device.getName();
                    d.connectionType = Equipment.ConnectionType.BT;
                    d.type = deviceCategory;
                    // The identifier is the same hardware address that deduplicates the device.
                    d.identifier = address;

                    if (deviceListener != null) {
                        deviceListener.onDeviceFound(d);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Starting again on ACTION_DISCOVERY_FINISHED turns single scans into continuous
                // scanning for as long as the receiver stays registered.
                bluetoothAdapter.startDiscovery();
            }
        }
    };
}
