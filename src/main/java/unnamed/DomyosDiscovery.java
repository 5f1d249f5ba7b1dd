/*
 * Runs a Bluetooth LE equipment scan through the DCEquipmentManager singleton and forwards each
 * newly seen device to the hosting Activity. init must run first: it casts the Activity to
 * DeviceListener and NetworkListener, and those two fields receive all scan reports.
 * startDiscovery checks Bluetooth and GPS and prompts the user when either is off; otherwise
 * doDiscovery restarts the scan after a one-second delay. discoveredAddresses is shared between
 * doDiscovery and the equipment callback, and release stops scanning and drops both listeners.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;

import com.cynovia.domyos.DCEquipment;
import com.cynovia.domyos.DCEquipmentManager;
import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import java.util.ArrayList;
import java.util.List;

public class DomyosDiscovery extends ConnectionHandler {

    public DeviceListener listener;
    public NetworkListener discoveryListener;

    /**
     * Filled only by the callback, which rejects addresses already present, so each address is
     * reported at most once per scan.
     */
    public List<String> discoveredAddresses = new ArrayList<>();

    public DomyosDiscovery(final Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        Log.d("DBGWAHOO", "Wahoo discovery start");
        // With no Activity left, no cast is attempted and both listeners keep their current
        // values.
        if (this.activityRef.get() == null) {
            return;
        }
        try {
            // The Activity must implement both interfaces; a failing cast is rethrown with the
            // Activity's description added.
            this.listener = (DeviceListener) this.activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(this.activityRef.get().toString() + " must implement OnDeviceDiscoveredListener");
        }
        try {
            this.discoveryListener = (NetworkListener) this.activityRef.get();
        } catch (ClassCastException e2) {
            throw new ClassCastException(this.activityRef.get().toString() + " must implement OnDiscoveryListener");
        }
    }

    @Override
    public void startDiscovery() {
        Log.d("DBGWAHOO", "startDiscovery");
        boolean isBTEnabled = true;

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, the user is asked to enable it and the manager is not
        // initialized, so scanning does not start in this call.
        if (!adapter.isEnabled()) {
            isBTEnabled = false;
            Log.d("DBGWAHOO", "Wahoo discovery BT not enabled");
            if (this.activityRef.get() != null) {
                Log.d("DBGWAHOO", "Wahoo discovery start intent request bt");
                this.activityRef.get().startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 4);
            }
        } else {
            // The callback is registered before initialize. A failure in either step is only
            // logged, and the GPS check and scan still follow.
            try {
                DCEquipmentManager.getInstance().setCallBack(equipmentCallback);
                DCEquipmentManager.getInstance().initialize(this.activityRef.get().getApplicationContext());
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
            Log.e("DBGDOMYOS", "Init is " + DCEquipmentManager.getInstance().getInitializationState());
        }
        if (!isBTEnabled || this.activityRef == null) {
            Log.d("DBGATEL", "!init or mactivity null " + this.activityRef);
            return;
        }

        final LocationManager lm = (LocationManager) ((Activity) this.activityRef.get()).getSystemService("location");
        // GPS location must be enabled before scanning. Otherwise a non-cancelable dialog offers
        // the location settings screen, and scanning waits for a later startDiscovery call.
        if (!lm.isProviderEnabled("gps")) {
            Log.d("DBGWAHOO", "Wahoo discovery location not enabled");
            new AlertDialog.Builder(this.activityRef.get()).setCancelable(false).setTitle(this.activityRef.get().getString(R.string.dialog_gps_required_title)).setMessage(this.activityRef.get().getString(R.string.dialog_gps_required_message)).setPositiveButton(this.activityRef.get().getString(17039370), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent startGps = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    DomyosDiscovery.this.activityRef.get().startActivity(startGps);
                }
            }).setNegativeButton(this.activityRef.get().getString(17039360), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            }).show();
            return;
        }
        doDiscovery();
    }

    @Override
    public void release() {
        // stopDiscovery runs while the listeners are still set, so release still sends the stop
        // notification.
        Log.d("DBGWAHOO", "Wahoo discovery stop");
        stopDiscovery();
        this.listener = null;
        this.discoveryListener = null;
    }

    @Override
    public void stopDiscovery() {
        Log.d("DBGATEL", "WAHOO StopDiscovery");
        // Once release has nulled the listener, a later stop sends no notification but still stops
        // the manager's scan.
        if (this.discoveryListener != null) {
            this.discoveryListener.onNetworkStopped(Equipment.ConnectionType.BTLE);
        }
        DCEquipmentManager.getInstance().stopScanEquipments();
    }

    public final void doDiscovery() {
        Log.d("DBGATEL", "doDiscovery");
        // The start is announced, the reported addresses are cleared and any running scan is
        // stopped. The new scan is then posted one second later on a Handler bound to the calling
        // thread's Looper.
        if (this.discoveryListener != null) {
            this.discoveryListener.onNetworkStarted(Equipment.ConnectionType.BTLE);
        }
        this.discoveredAddresses.clear();
        DCEquipmentManager.getInstance().stopScanEquipments();
        Log.d("DBGATEL", "WAHOO startDiscovery");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("DBGDOMYOS", "Init before scan is " + DCEquipmentManager.getInstance().getInitializationState());
                    DCEquipmentManager.getInstance().scanEquipments();
                } catch (IllegalArgumentException e) {
                    // On IllegalArgumentException the manager is re-initialized and doDiscovery
                    // runs again, which repeats the clear, stop and one-second wait. Without an
                    // Activity the failure is dropped.
                    if (DomyosDiscovery.this.activityRef != null && DomyosDiscovery.this.activityRef.get() != null) {
                        DCEquipmentManager.getInstance().initialize(DomyosDiscovery.this.activityRef.get().getApplicationContext());
                        DomyosDiscovery.this.doDiscovery();
                    }
                }
            }
        }, 1000);
    }

    public DCEquipmentManager.DCEquipmentManagerCallback equipmentCallback = new DCEquipmentManager.DCEquipmentManagerCallback() {//This callback defines our callback methods for discovered BLE equipments.


        @Override
        public void equipmentManagerDidDiscoverEquipment(final DCEquipment equipment) {
            // The id is read from typeId when the device is found, not when the scan started.
            final int id = typeId;
            Log.d("DBGDOMYOS", "DISCOVERED for id " + id + " is " + equipment.toString() + " Addr " + equipment.getAddress());
            final String equipName = equipment.getName();
            // A repeated address returns before any FoundDevice is built.
            if(discoveredAddresses.contains(equipment.getAddress()))
            {
                return;
            }
            discoveredAddresses.add(equipment.getAddress());
            // type takes the id read above, and technos is always empty.
            final FoundDevice dev = new FoundDevice();
            dev.address = equipment.getAddress();
            dev.name = equipName;
            dev.connectionType = Equipment.ConnectionType.BTLE;
            dev.type = id;
            dev.technos = "";
            // After release the listener is null. Devices are still recorded, so they stay
            // suppressed until the next doDiscovery clears the list.
            if (listener != null) {
                listener.onDeviceFound(dev);
            }
        }

        // Initialization, connect and disconnect events are not acted on; only initialization is
        // logged.
        @Override
        public void equipmentManagerDidInitialized()
        {
            Log.e("DBGDOMYOS", "didInitialize");
        }
        @Override
        public void equipmentManagerDidConnectEquipment(DCEquipment equipment)
        {

        }
        @Override
        public void equipmentManagerDidDisconnectEquipment(DCEquipment equipment)
        {

        }
    };
}
