/*
 * Runs an ANT+ multi-device search for the sensor kinds picked by searchType and turns each result
 * into a FoundDevice. init takes both listeners from the activity, so it should run before
 * startDiscovery. startDiscovery builds the device-type set and creates the MultiDeviceSearch,
 * whose searchCallbacks report found devices and stop reasons. stopDiscovery and release close the
 * search. The discovery listener hears start and stop, and the device listener hears devices and
 * ANT setup problems.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class AntPlusDiscovery extends ConnectionHandler {
    // Notified of each device found
    public DeviceListener deviceListener;
    /**
     * Stays null until init succeeds, so start and stop notifications are skipped before then.
     */
    public NetworkListener discoveryListener = null;
    /**
     * Null until a search is created; a failed creation leaves it unchanged.
     */
    public MultiDeviceSearch search;
    public Equipment.SearchType searchType;
    /**
     * Cleared at each start and appended once per result with no duplicate check, so a device
     * reported twice appears twice.
     */
    public List<Integer> foundDeviceNumbers = new ArrayList<>();

    /**
     * Only stores the search kind; listeners are bound later in init.
     */
    public AntPlusDiscovery(Activity activity, Equipment.SearchType searchType) {
        super(activity);
        this.searchType = searchType;
    }

    @Override
    public void init() {

        // With no activity, both listeners stay null and every callback that needs them is
        // skipped.
        if (this.activityRef.get() == null) {
            return;
        }
        try {
            // The activity must implement both listener types; a failed cast is rethrown with a
            // message naming the activity.
            deviceListener = (DeviceListener) this.activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(this.activityRef.get() + " must implement OnDeviceDiscoveredListener");
        }

        try {
            discoveryListener = (NetworkListener) this.activityRef.get();
        } catch (ClassCastException e) {
            throw new ClassCastException(this.activityRef.get() + " must implement OnDiscoveryListener");
        }
    }


    @Override
    public void startDiscovery() {

        // The listener hears the start before the search exists, even if creating it then fails.
        if (discoveryListener != null) {
            discoveryListener.onNetworkStarted(Equipment.ConnectionType.ANTPLUS);
        }
        // Clearing here keeps the list limited to the current search.
        this.foundDeviceNumbers.clear();

        EnumSet<DeviceType> searchSet = EnumSet.noneOf(DeviceType.class);
        // The kinds overlap on purpose: a combined speed and cadence sensor is found by CADENCE,
        // SPEED and COMBINED searches alike.
        switch (this.searchType) {
            case POWERMETER: // search only Power
                searchSet.add(AntEquipmentBase.SensorType.BIKE_POWER.deviceType);
                break;
            case HEARTRATE: // search only HR
                searchSet.add(AntEquipmentBase.SensorType.HEART_RATE_SENSOR.deviceType);
                break;
            case CADENCE: // search all cadence sensors
                searchSet.add(AntEquipmentBase.SensorType.BIKE_CADENCE.deviceType);
                searchSet.add(AntEquipmentBase.SensorType.BIKE_SPEED_CADENCE.deviceType);

                break;
            case SPEED: // search all speed sensors
                searchSet.add(AntEquipmentBase.SensorType.BIKE_SPEED.deviceType);
                searchSet.add(AntEquipmentBase.SensorType.BIKE_SPEED_CADENCE.deviceType);
                break;
            case COMBINED: // search combined speed & cadence sensors
                searchSet.add(AntEquipmentBase.SensorType.BIKE_SPEED_CADENCE.deviceType);
                break;
            case FTMS: // search fitness equipment
                searchSet.add(AntEquipmentBase.SensorType.FEC_BIKE.deviceType);
                break;
            default:
                // Any other kind searches every known sensor type; the EnumSet drops device types
                // listed more than once.
                for (AntEquipmentBase.SensorType curSensor : AntEquipmentBase.SensorType.values()) {
                    searchSet.add(curSensor.deviceType);
                }
                break;
        }

        try {
            // Results arrive through searchCallbacks and rssiCallback; on a SecurityException the
            // error is logged and a toast is shown, and no search is created.
            search = new MultiDeviceSearch(this.activityRef.get(), searchSet, searchCallbacks, rssiCallback);
        } catch (SecurityException exc) {
            Log.e("DEVATEL", exc.getMessage());
            Toast.makeText(this.activityRef.get().getApplicationContext(), "Error 400 please contact our support", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void release() {
        // Dropping the device listener after stopping means late callbacks no longer forward
        // devices; the discovery listener is kept.
        stopDiscovery();
        this.deviceListener = null;
    }

    @Override
    public void stopDiscovery() {
        Log.d("DEVATEL", "ANTPlusDiscovery StopDiscovery");
        if (discoveryListener != null) {
            discoveryListener.onNetworkStopped(Equipment.ConnectionType.ANTPLUS);
        }
        // search stays null until a search has been created, so stopDiscovery before startDiscovery only
        // notifies.
        if (search != null) {
            search.close();
        }
    }


    /**
     * RSSI updates are accepted and ignored.
     */
    public MultiDeviceSearch.RssiCallback rssiCallback = new MultiDeviceSearch.RssiCallback() {
        @Override
        public void onRssiUpdate(final int rssiValue, final int resultID) {
        }
    };

    public MultiDeviceSearch.SearchCallbacks searchCallbacks = new MultiDeviceSearch.SearchCallbacks() {

        @Override
        public void onSearchStarted(MultiDeviceSearch.RssiSupport supportsRssi) {

            Log.d("st3", "onSearchStarted");
        }

        @Override
        public void onSearchStopped(RequestAccessResult reason) {
            Log.d("st3", "onSearchStopped");
            // Only ordinals 4 and 9 lead to action, each reporting to the device listener and then
            // stopping the search; every other stop reason is only logged.
            switch (reason.ordinal()) {
                case 4:
                    if (deviceListener != null) {
                        deviceListener.onAntDependencyMissing(AntPluginPcc.getMissingDependencyName(), AntPluginPcc.getMissingDependencyPackageName());
                    }
                    // stopDiscovery also sends onNetworkStopped to the listener, right after the
                    // dependency report.
                    stopDiscovery();
                    break;
                case 9:
                    if (deviceListener != null) {
                        deviceListener.onAntNotDetected();
                    }
                    stopDiscovery();
                    break;
            }
        }

        @Override
        public void onDeviceFound(com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult deviceFound) {
            Log.d("DEV", "ANTPLUS.onDeviceFound " + deviceFound.getDeviceDisplayName() + " " + deviceFound.getAntDeviceType());
            Log.d("DEV", "number: " + deviceFound.getAntDeviceNumber());
            // Recorded before the listener null check, so numbers are collected even after
            // release.
            AntPlusDiscovery.this.foundDeviceNumbers.add(deviceFound.getAntDeviceNumber());
            int sensorCode = -1;
            JsonResourceLoader.SensorType sensorType = null;
            // Takes the first SensorType whose device type matches; with no match, type stays -1
            // and sensorType stays unset on the device.
            for (AntEquipmentBase.SensorType curSensor : AntEquipmentBase.SensorType.values()) {
                if (deviceFound.getAntDeviceType() == curSensor.deviceType) {
                    sensorCode = curSensor.code;
                    sensorType = curSensor.dataPage;
                    break;
                }
            }
            FoundDevice device = new FoundDevice();
            device.identifier = String.valueOf(deviceFound.getAntDeviceNumber());
            // The name is the ANT device type's text, not the display name logged above.
            device.name = deviceFound.getAntDeviceType().toString();
            device.connectionType = Equipment.ConnectionType.ANTPLUS;
            device.type = sensorCode;
            Log.d("DEVSPEED", "ID set to " + sensorCode);
            // cadence sensors, and combined ones when mergeSpeedCadence is set, are reported as cadence
            if (sensorType != null) {
                // A plain cadence sensor always reports as CADENCE, whatever its table entry says.
                if (deviceFound.getAntDeviceType() == DeviceType.BIKE_CADENCE) {
                    sensorType = JsonResourceLoader.SensorType.CADENCE;
                }
                // With mergeSpeedCadence off, a combined sensor keeps the data page from its table
                // entry.
                if (deviceFound.getAntDeviceType() == DeviceType.BIKE_SPDCAD && mergeSpeedCadence) {
                    sensorType = JsonResourceLoader.SensorType.CADENCE;
                }
                device.sensorType = sensorType;
            }
            // serial number is the ANT device number
            device.serializedData = String.valueOf(deviceFound.getAntDeviceNumber());


            // Null after release, in which case the device is dropped.
            if (deviceListener != null) {
                deviceListener.onDeviceFound(device);
            }
        }
    };
}
