/*
 * Runs Bluetooth device discovery for an activity and reports results through listener interfaces
 * the activity must implement. init takes both listeners from the activity. startDiscovery makes
 * sure Bluetooth and GPS location are on, wires the shared BluetoothService to the callback, and
 * starts a timer, BLE-client or classic scan. The callback turns each MAC-based result into a
 * FoundDevice, reported once per address per scan. stopDiscovery and release end a scan; release
 * also drops the listeners, so init must run again before results reach the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NetworkConnectionHandler extends ConnectionHandler {

    /**
     * Shared BluetoothService.instance, set only by startDiscovery once Bluetooth is enabled; null
     * before that, so stopDiscovery skips stopScan.
     */
    public BluetoothService bluetoothService;
    /**
     * Both listeners are the activity itself, set by init and cleared by release; every use checks
     * them for null.
     */
    public DeviceListener deviceListener;
    public NetworkListener discoveryListener;
    /**
     * MAC addresses already reported during the current scan.
     */
    public List<String> foundMacs = new ArrayList<>();

    public NetworkConnectionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        // If the activity has been collected there is nothing to bind, and the listeners stay as
        // they were.
        if (activityRef.get() == null) {
            return;
        }
        try {
            // A ClassCastException here is replaced by one that names the activity and the
            // interface it lacks.
            deviceListener = (DeviceListener) activityRef.get();
        } catch (ClassCastException unused) {
            StringBuilder builder = new StringBuilder();
            throw new ClassCastException(StringHelpers.appendActivityString(activityRef.get(), builder, " must implement OnDeviceDiscoveredListener"));
        }

        try {
            discoveryListener = (NetworkListener) activityRef.get();
        } catch (ClassCastException e) {
            StringBuilder builder = new StringBuilder();
            throw new ClassCastException(StringHelpers.appendActivityString(activityRef.get(), builder, " must implement OnDiscoveryListener"));
        }
    }

    /**
     * Stops scanning before clearing the listeners, so onNetworkStopped can still reach the
     * activity.
     */
    @Override
    public void release() {

        stopDiscovery();

        deviceListener = null;
        discoveryListener = null;
    }

    /**
     * Only onScanResultMac reports devices; every other callback just logs at verbose level.
     */
    public BluetoothService.BluetoothCallback callback = new BluetoothService.BluetoothCallback() {
        @Override
        public void onScanResult(BluetoothDevice device) {
            Log.v("EquipmentScan", "onScanResult " + device);
            return;
        }

        @Override
        public void onConnectionState(BluetoothService.ConnectionState state) {
            Log.v("EquipmentScan", "onConnectionState " + state);
            return;
        }

        @Override
        public void onScanResultMac(String mac, String name, int rssi) {
            Log.v("EquipmentScan", "onScanResult mac " + mac +" | name "+ name +" | rssi "+ rssi);
            // Each device is tagged with this handler's typeId as it stands when the result
            // arrives.
            int channel = NetworkConnectionHandler.this.typeId;
            // foundMacs deduplicates by address within one scan and is cleared when startDiscovery
            // starts the next one.
            if (!foundMacs.contains(mac)) {
                // Recorded before the listener call, so a repeat result for the same MAC is
                // ignored even when no listener is attached.
                foundMacs.add(mac);
                FoundDevice device = new FoundDevice();
                device.address = mac;
                device.name = name;
                device.connectionType = Equipment.ConnectionType.BTLE;
                device.type = channel;
                device.identifier = mac;
                // With no device listener, before init or after release, the device is dropped but
                // its MAC still counts as seen for this scan.
                if (deviceListener != null) {
                    deviceListener.onDeviceFound(device);
                }
            }
            return;
        }

        @Override
        public void onDataResult(int cmd, boolean isSuccess, ArrayList<Number> messages) {
            Log.v("EquipmentScan", "onDataResult cmd " + cmd + " isSuccess " + isSuccess+" messages "+ messages.size());
            return;
        }

        @Override
        public void onEndWorkoutResult(EndWorkoutData endWorkoutData) {
            Log.v("EquipmentScan", "onEndWorkoutResult " + endWorkoutData);
            return;
        }

        @Override
        public void onBtStateChanged(boolean b) {
            Log.v("EquipmentScan", "onBtStateChanged " + b);
            return;
        }

        @Override
        public void onWorkoutResult(WorkoutData workoutResult) {
            Log.v("EquipmentScan", "onWorkoutResult "+workoutResult.toString());
            return;
        }
    };

    /**
     * Each early exit leaves the scan unstarted. Disabled Bluetooth sends an enable request and
     * stops, and disabled GPS shows a dialog instead of scanning, so discovery has to be started
     * again afterwards.
     */
    @Override
    public void startDiscovery() {

        boolean enabled = true;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (activityRef.get() != null) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The answer comes back to the activity under request code 4; this method does not
                // wait for it and scans nothing on this call.
                activityRef.get().startActivityForResult(enableIntent, 4);
            }

            enabled = false;
        } else {
            Context context = activityRef.get();
            // Creates the process-wide service on first use with the arguments shown; later calls
            // reuse it, and every call points its callback at this handler, replacing any earlier
            // one.
            if (BluetoothService.instance == null) {
                BluetoothService.instance = new BluetoothService(context, 1, false, false);
            }
            bluetoothService = BluetoothService.instance;
            bluetoothService.callback = callback;
        }

        WeakReference activityRef = this.activityRef;
        if (enabled && activityRef != null) {
            LocationManager locationManager = (LocationManager) ((Activity) activityRef.get()).getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Scanning needs the GPS location provider on. When it is off the user gets a dialog
            // that back cannot dismiss; its OK button opens location settings and its Cancel
            // button does nothing.
            if (!gpsEnabled) {
                // Build the alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activityRef.get());
                builder.setCancelable(false);
                builder.setTitle(this.activityRef.get().getString(R.string.dialog_gps_required_title));
                builder.setMessage(this.activityRef.get().getString(R.string.dialog_gps_required_message));
                builder.setPositiveButton(this.activityRef.get().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // show location settings
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                NetworkConnectionHandler.this.activityRef.get().startActivity(intent);
                            }
                        });
                builder.setNegativeButton(this.activityRef.get().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                builder.show();
            } else {

                Log.v("EquipmentScan", "doDiscovery");

                // Listeners hear onNetworkStarted before any old session is torn down below.
                if (discoveryListener != null) {
                    discoveryListener.onNetworkStarted(Equipment.ConnectionType.BTLE);
                }

                // Starts a fresh deduplication set, so devices seen in an earlier scan are
                // reported again.
                foundMacs.clear();

                Log.v("EquipmentScan", "doDiscovery soleprotocol " + bluetoothService);

                if (bluetoothService != null) {

                    // Decides whether an existing session must be disconnected first. This always
                    // happens in timer scan mode. Otherwise it happens when the active client's
                    // state equals 17: mode 1 checks bleClient, mode 0 checks scanner, and any
                    // other mode never disconnects.
                    boolean isD601 = false;
                    if (bluetoothService.timerScanMode) {
                        isD601 = true;
                    } else {
                        boolean deviceConnected = false;
                        int type = bluetoothService.connectionMode;
                        if (type != 0) {
                            if (type == 1) {
                                BleClient Connectoid;
                                Connectoid = bluetoothService.bleClient;
                                int deviceType = Connectoid.state;
                                if (deviceType == 17) {
                                    deviceConnected = true;
                                }
                            }
                        } else {
                            BluetoothService.Scanner Connectoid;
                            Connectoid = bluetoothService.scanner;
                            int ca = Connectoid.state;
                            if (ca == 17) {
                                deviceConnected = true;
                            }
                        }
                        if (bluetoothService.timerScanMode || deviceConnected) {
                            isD601 = true;
                        }
                    }
                    if (isD601) {
                        Log.v("EquipmentScan", "doDiscovery soleprotocol disconnect");
                        bluetoothService.disconnect();
                    }
                    Log.v("EquipmentScan", "doDiscovery soleprotocol stopscan");
                    // Any previous scan is stopped before the new one starts.
                    bluetoothService.stopScan();
                    Log.v("EquipmentScan", "doDiscovery soleprotocol startScan");

                    // Timer mode: after prepareScan and resetting the tick counter, a new Timer
                    // runs ScanTask every 500 ms, first after 1000 ms.
                    if (bluetoothService.timerScanMode) {
                        bluetoothService.prepareScan();
                        bluetoothService.scanTicks = 0;
                        bluetoothService.scanTimer = new Timer();

                        bluetoothService.scanTimer.schedule(new ScanTask(bluetoothService), 1000, 500);
                    } else {
                        // Otherwise mode 1 starts a scan through bleClient with arguments 1000 and
                        // false, mode 0 runs classic discovery, and any other mode starts nothing.
                        int btoothType = bluetoothService.connectionMode;
                        if (btoothType != 0) {
                            if (btoothType == 1) {
                                bluetoothService.bleClient.startScan(1000, false);
                            }
                        } else {
                            BluetoothService.Scanner Connectoid;
                            Connectoid = bluetoothService.scanner;
                            Log.d("tg5", "Method:startScan");
                            // Classic discovery resets the scanner and registers its broadcast
                            // receiver for found-device, scan-mode, adapter-state and
                            // discovery-finished broadcasts. receiverRegistered keeps later scans
                            // from registering it twice.
                            Connectoid.reset();
                            if (!Connectoid.receiverRegistered) {
                                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                                filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
                                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                                Connectoid.context.registerReceiver(Connectoid.receiver, filter);
                                Connectoid.receiverRegistered = true;
                                Log.d("tg5", "Method:registerReceiver = ACTION_FOUND");
                            }
                            Connectoid.scanning = true;
                            // Message 2 is queued to the scanner's handler 8000 ms from now,
                            // before discovery is started.
                            Connectoid.handler.sendEmptyMessageDelayed(2, 8000L);
                            Connectoid.scanning = true;
                            Connectoid.adapter.startDiscovery();
                        }
                    }
                }

            }
        }
    }

    /**
     * Notifies onNetworkStopped whenever a listener is attached, even if no scan was running.
     */
    @Override
    public void stopDiscovery() {

        // Tells the listener first, then stops the service, skipping the stop when startDiscovery
        // never obtained one.
        if (discoveryListener != null) {
            discoveryListener.onNetworkStopped(Equipment.ConnectionType.BTLE);
        }

        if (bluetoothService != null) {
            bluetoothService.stopScan();
        }
    }
}
