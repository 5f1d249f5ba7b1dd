/*
 * Runs Bluetooth LE sensor discovery through the hardware connector library and reports each
 * matching sensor to the host activity as a FoundDevice. init binds the host activity as both
 * device listener and network callback, so it has to run before discovery for results to be
 * delivered. startDiscovery checks that Bluetooth is on and that the GPS provider is enabled,
 * prompting the user and stopping at the first check that fails. It then restarts the connector's
 * scan. discoveryListener filters each result by deviceType, sensor type and product type, skips
 * repeated addresses and keeps only BTLE devices. release stops scanning and drops all three
 * references.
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
import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WahooDiscovery extends ConnectionHandler {
    /**
     * Created only in startDiscovery when Bluetooth is on. It is null before that and again after
     * release.
     */
    public HardwareConnector connector;
    public DeviceListener listener;
    public NetworkListener discoveryCallback;
    /**
     * Chooses the sensor and product combinations that onDeviceDiscovered accepts. Values not
     * handled in its switch accept nothing.
     */
    public int deviceType;
    /**
     * When set, names starting with "TMS10-" are renamed, and names starting with "TMC10-" or
     * "BTWIN CAD-" are dropped.
     */
    public boolean btwinMode;
    /**
     * Addresses already reported in the current scan. The list is cleared at each startDiscovery,
     * so a device is reported at most once per scan.
     */
    public List<String> foundAddresses = new ArrayList<>();

    public WahooDiscovery(Activity activity, int device) {
        super(activity);
        deviceType = device;
    }

    @Override
    public void init() {
        Log.d("SAMWAHOO", "Wahoo discovery start");
        // Returns without binding anything when the activity is gone. listener and
        // discoveryCallback then stay null, and discovery results are silently not delivered.
        if(this.activityRef.get() ==null)
            return;
        try {
            // The host activity must implement both DeviceListener and NetworkListener. A mismatch
            // is rethrown with the required interface named in the message.
            listener = (DeviceListener) this.activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(activityRef.get().toString() + " must implement OnDeviceDiscoveredListener");
        }

        try {
            discoveryCallback = (NetworkListener) this.activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(activityRef.get().toString() + " must implement OnDiscoveryListener");
        }
    }

    @Override
    public void startDiscovery() {
        Log.d("SAMWAHOO", "startDiscovery");
        boolean initConnector = true;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Log.d("SAMWAHOO", "Wahoo discovery BT not enabled");
            // With Bluetooth off, no connector is created and nothing below runs. The enable
            // request uses request code 4, and its result goes to the activity rather than back
            // into this method.
            initConnector = false;
            if (this.activityRef.get() != null) {
                Log.d("SAMWAHOO", "Wahoo discovery start intent request bt");
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                this.activityRef.get().startActivityForResult(enableBtIntent, 4);
            }
        } else {
            // The listener passed here ignores every connector callback.
            connector = new HardwareConnector(this.activityRef.get(), connectorListener);
            initConnector = true;
        }
        // This checks the reference object, not its target, so a cleared activity still passes
        // this test.
        if (initConnector && activityRef != null) {
            LocationManager locationManager = (LocationManager) ((Activity) this.activityRef.get()).getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked. Network-based location being on does not satisfy
            // this test.
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!isGPSEnabled) {
                Log.d("SAMWAHOO", "Wahoo discovery location not enabled");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityRef.get());
                // The dialog cannot be dismissed without a choice. OK opens the location settings
                // and Cancel does nothing. Either way this call ends without starting a scan.
                alertDialogBuilder
                        .setCancelable(false)
                        .setTitle(activityRef.get().getString(R.string.dialog_gps_required_title))
                        .setMessage(activityRef.get().getString(R.string.dialog_gps_required_message))
                        .setPositiveButton(activityRef.get().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                activityRef.get().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                        .setNegativeButton(activityRef.get().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            } else {
                Log.d("SAMATEL", "doDiscovery");
                Log.d("SAMWAHOO", "Wahoo discovery doDiscovery");
                if (connector == null)
                    activityRef.get().runOnUiThread(new DiscoveryErrorToast(this));
                else {
                    if(discoveryCallback != null)
                        discoveryCallback.onNetworkStarted(Equipment.ConnectionType.BTLE);
                    // Clearing the list and stopping any running scan before starting again lets a
                    // repeated call restart cleanly and report previously seen devices once more.
                    foundAddresses.clear();
                    connector.stopDiscovery(discoveryListener);
                    Log.d("SAMATEL", "WAHOO startDiscovery");
                    connector.startDiscovery(discoveryListener);
                }
            }
        } else {
            Log.d("SAMATEL", "!init or mactivity null " + activityRef);
        }
    }

    @Override
    public void release() {
        Log.d("SAMWAHOO", "Wahoo discovery stop");
        // Runs first, while discoveryCallback is still set, so onNetworkStopped reaches the host
        // before the references are dropped.
        stopDiscovery();
        listener = null;
        discoveryCallback = null;
        connector = null;
    }

    @Override
    public void stopDiscovery() {
        Log.d("SAMATEL", "WAHOO StopDiscovery");
        // onNetworkStopped is sent even when no scan is running or no connector exists.
        if(discoveryCallback != null)
            discoveryCallback.onNetworkStopped(Equipment.ConnectionType.BTLE);
        if (connector != null && connector.isDiscovering()) {
            connector.stopDiscovery(discoveryListener);
         }
    }

    public DiscoveryListener discoveryListener = new DiscoveryListener() {
        @Override
        public void onDeviceDiscovered(ConnectionParams params) {

            Log.d("cy3", "onDeviceDiscovered " + params.getName());

            // The address comes from the "bluetoothDevice" key of the serialized params JSON. If
            // that key is absent or the JSON fails to parse, only a log entry is made and the
            // address stays empty.
            String address = "";
            JSONObject jo;
            try {
                jo = new JSONObject(params.serialize());
                if (jo.has("bluetoothDevice")) address = jo.getString("bluetoothDevice");
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
            }

            String deviceName = params.getName();
            if (btwinMode) {
                if (deviceName.startsWith("TMS10-")) {
                    // For example, "TMS10-1234" becomes "BTWIN SPD-1234". This renamed name is
                    // what gets reported, not params.getName().
                    deviceName = deviceName.replace("TMS10-", "BTWIN SPD-");
                } else if (deviceName.startsWith("TMC10-") || deviceName.startsWith("BTWIN CAD-")) {
                    return;
                }
            }

            HardwareConnectorTypes.SensorType sensorType = params.getSensorType();
            ProductType productType = params.getProductType();
            boolean isknownDevice = false;

            // Worked case: with deviceType 53, a BIKE_SPEED or BIKE_SPEED_CADENCE sensor is
            // accepted. With deviceType 14, any sensor type is accepted. Types 0, 67 and 81 also
            // require a specific ProductType on top of a BIKE_POWER or FITNESS_EQUIP sensor.
            switch(deviceType)
            {
                case 0:
                {
                    if (sensorType == HardwareConnectorTypes.SensorType.BIKE_POWER || sensorType == HardwareConnectorTypes.SensorType.FITNESS_EQUIP) {
                        if (productType == ProductType.WAHOO_KICKR || productType == ProductType.WAHOO_KICKR_BIKE)
                            isknownDevice = true;
                    }
                    break;
                }
                case 1:
                case 37:
                {
                    if (sensorType == HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE)
                        isknownDevice = true;
                    break;
                }
                case 2:
                {
                    if (sensorType == HardwareConnectorTypes.SensorType.HEARTRATE)
                        isknownDevice = true;
                    break;
                }
                case 3:
                {
                    if (sensorType == HardwareConnectorTypes.SensorType.BIKE_CADENCE || sensorType == HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE)
                        isknownDevice = true;
                    break;
                }
                case 14:
                {
                    isknownDevice = true;
                    break;
                }
                case 16:
                case 23:
                case 22:
                case 24:
                {
                    if(sensorType == HardwareConnectorTypes.SensorType.HEARTRATE ||
                            sensorType == HardwareConnectorTypes.SensorType.FOOTPOD ||
                            sensorType == HardwareConnectorTypes.SensorType.BIKE_POWER) {
                        isknownDevice = true;
                    }
                    break;
                }
                case 66:
                {            if (sensorType == HardwareConnectorTypes.SensorType.FITNESS_EQUIP)
                    isknownDevice = true;
                    break;
                }
                case 67:
                {
                    if (sensorType == HardwareConnectorTypes.SensorType.BIKE_POWER || sensorType == HardwareConnectorTypes.SensorType.FITNESS_EQUIP) {
                        if (productType == ProductType.WAHOO_KICKR_SNAP)
                            isknownDevice = true;
                    }
                    break;
                }
                case 53:
                {
                    if (sensorType == HardwareConnectorTypes.SensorType.BIKE_SPEED || sensorType == HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE)
                        isknownDevice = true;
                    break;
                }
                case 81: {
                    if (sensorType == HardwareConnectorTypes.SensorType.BIKE_POWER || sensorType == HardwareConnectorTypes.SensorType.FITNESS_EQUIP) {
                        if (productType == ProductType.WAHOO_KICKR_CORE)
                            isknownDevice = true;
                    }
                    break;
                }

            }



            // The duplicate check runs before the network check. A non-BTLE device is never added
            // to foundAddresses, so it is checked again on every callback and never reported.
            if (isknownDevice && !foundAddresses.contains(address)) {
                HardwareConnectorTypes.NetworkType networkType = params.getNetworkType();
                if(networkType.isBtle()) {
                    foundAddresses.add(address);
                    FoundDevice device = new FoundDevice();
                    // Stores the full serialized params alongside the parsed name and address.
                    device.serializedData = params.serialize();
                    device.name = deviceName;
                    device.connectionType = Equipment.ConnectionType.BTLE;
                    // The type id and mergeSpeedCadence come from the base handler.
                    device.type = typeId;
                    device.address = address;
                    // the foot pods and cycling sensors (22 to 24) reconnect by it
                    device.identifier = address;
                    // sensorType is set only for the cadence cases. Other sensors keep whatever
                    // default FoundDevice gives.
                    if(params.getSensorType() == HardwareConnectorTypes.SensorType.BIKE_CADENCE) {
                        device.sensorType = JsonResourceLoader.SensorType.CADENCE;
                    }
                    if (params.getSensorType() == HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE) {
                        // combined speed/cadence sensors are reported as cadence when merging is on
                        if (mergeSpeedCadence) {
                            device.sensorType = JsonResourceLoader.SensorType.CADENCE;
                        }

                    }

                    // When listener is null, because init did not bind it or release cleared it,
                    // the address is still recorded but nobody is told of the device.
                    if(listener != null)
                        listener.onDeviceFound(device);
                }
            }
        }

        @Override
        public void onDiscoveredDeviceRssiChanged(ConnectionParams params, int rssi) {
        }

        @Override
        public void onDiscoveredDeviceLost(ConnectionParams params) {
        }
    };

    /**
     * Connector state changes and firmware update requests are both ignored.
     */
    public HardwareConnector.Listener connectorListener = new HardwareConnector.Listener() {
        @Override
        public void onHardwareConnectorStateChanged(HardwareConnectorTypes.NetworkType type, HardwareConnectorEnums.HardwareConnectorState state) {
        }

        @Override
        public void onFirmwareUpdateRequired(SensorConnection connection, String build, String currentVersion) {
        }
    };
}
