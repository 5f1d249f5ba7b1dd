/*
 * Runs classic Bluetooth device discovery for the activity held in activityRef and reports each
 * named device it has not seen before as a FoundDevice to the activity's DeviceListener. init must
 * run first, because it casts the activity to both listener interfaces. startDiscovery asks the
 * user to enable Bluetooth when it is off. Otherwise it registers receiver for the found and
 * finished broadcasts and starts scanning. Each time a scan finishes, receiver starts a new one,
 * so scanning goes on until stopDiscovery cancels it and unregisters. The discovering flag makes
 * stopDiscovery act only after a start that registered the receiver.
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

public class BluetoothDiscovery extends ConnectionHandler {
    /**
     * Set by init to the activity and cleared by release; while null, found devices are still
     * recorded in foundAddresses but not reported.
     */
    public DeviceListener listener;
    public NetworkListener discoveryListener;
    /**
     * Copied into the type field of every reported FoundDevice; set through setTypeId.
     */
    public int sourceId;
    /**
     * Addresses already reported in the current session, cleared on each startDiscovery so a new
     * session reports them again.
     */
    public List<String> foundAddresses = new ArrayList<String>();
    public boolean discovering = false;
    /**
     * Assigned by startDiscovery before the receiver is registered, so the restart in receiver
     * always has an adapter to call.
     */
    public BluetoothAdapter adapter;

    public BluetoothDiscovery(Activity context) {
        super(context);
    }

    // The BroadcastReceiver that reports discovered devices and
    // restarts discovery when it is finished
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // punt any devices that advertise as LE
                if (device.getType() == 2) return;

                String address = device.getAddress();
                // Devices without a name are skipped but not recorded, so a later broadcast for
                // the same address that carries a name is still reported.
                if (!foundAddresses.contains(address) && device.getName() != null && !device.getName().isEmpty()) {
                    foundAddresses.add(address);
                    FoundDevice foundDevice = new FoundDevice();
                    foundDevice.address = address;
                    foundDevice.name = device.getName();
                    foundDevice.connectionType = Equipment.ConnectionType.BT;
                    foundDevice.type = sourceId;
                    foundDevice.identifier = address;
                    if (listener != null) listener.onDeviceFound(foundDevice);

                }
                // When discovery is finished, start it again
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Restarting here keeps the scan running for as long as the receiver stays
                // registered.
                adapter.startDiscovery();
            }
        }
    };


    @Override
    public void setTypeId(int sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void init() {
        // If the activity is gone, both listeners stay null and discovery later runs without
        // reporting anything.
        if (activityRef.get() == null)
            return;
        try {
            listener = (DeviceListener) activityRef.get();
        } catch (ClassCastException ex) {
            // The rethrown exception names the activity in its message, so the missing interface
            // is visible in the crash.
            throw new ClassCastException(StringHelpers.buildMessage(activityRef.get(), new StringBuilder(), " must implement OnDeviceDiscoveredListener"));
        }
        try {
            discoveryListener = (NetworkListener) activityRef.get();
        } catch (ClassCastException ex) {
            throw new ClassCastException(StringHelpers.buildMessage(activityRef.get(), new StringBuilder(), " must implement OnDiscoveryListener"));
        }
    }



    @Override
    public void startDiscovery() {
        // Becomes false when an enable request is sent, so this call registers nothing and
        // scanning begins only on a later call.
        boolean state = true;
        adapter = BluetoothAdapter.getDefaultAdapter();
        // ensure bluetooth on
        if (adapter != null && !adapter.isEnabled()) {
            // bluetooth isn't enabled - ask to turn it on
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activityRef.get().startActivityForResult(enableBT, 1);
            state = false;
        }
        if (state && activityRef != null) {
            Log.d("DEVATEL", "PafersDiscovery startDiscovery");
            discovering = true;
            if (discoveryListener != null) discoveryListener.onNetworkStarted(Equipment.ConnectionType.BT);
            foundAddresses.clear();
            // Register the BroadcastReceiver
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            // The same receiver is registered once per action, so it gets both found and finished
            // broadcasts.
            activityRef.get().registerReceiver(receiver, filter);
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            activityRef.get().registerReceiver(receiver, filter);
            adapter = BluetoothAdapter.getDefaultAdapter();
            if(adapter != null){
                if (!adapter.isEnabled()) {
                    // Bluetooth is off: ask the user to enable it

                    Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activityRef.get().startActivityForResult(enableBTIntent, 1);

                } else {
                    Log.d("DEVATEL", "STARTING DISCOVERY");

                    adapter.startDiscovery();
                }
            }
        }
        else {
            Log.d("DEVATEL", "!init or mactivity null " + activityRef);
        }
    }

    @Override
    public void release() {
        // Stopping before the listeners are cleared lets stopDiscovery still send
        // onNetworkStopped.
        stopDiscovery();
        listener = null;
        discoveryListener = null;
    }

    @Override
    public void stopDiscovery() {
        Log.d("DEVATEL", "PafersDiscovery StopDiscovery");

        // Android throws if a receiver that is not registered is unregistered, so this flag keeps
        // the unregister call paired with the registration made in startDiscovery.
        if (discovering) {
            //TODO check throwing null exceptions
            Log.d("ay3", "stopDiscovery");
            discovering = false;
            if (discoveryListener != null)
                discoveryListener.onNetworkStopped(Equipment.ConnectionType.BT);
            if (adapter != null)
                adapter.cancelDiscovery();
            activityRef.get().unregisterReceiver(receiver);
        }
    }
}
