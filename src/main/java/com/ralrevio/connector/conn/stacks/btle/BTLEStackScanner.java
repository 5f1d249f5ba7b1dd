/*
 * Runs Bluetooth LE discovery scans and hands each recognized advertisement to a Parent as a
 * device name, BluetoothDevice, RSSI, sensor type and optional parsed advertising data. A factory
 * picks one of three nested scanner variants by the running API level. Each variant owns one
 * ScanCallback that it passes to both startScan and stopScan, so a scan can only be stopped
 * through the same scanner instance that started it. Results are classified first by their
 * advertised service UUIDs and otherwise by matching the device name to a product type, and
 * anything still unclassified is dropped. The two newer variants check location permission and
 * location services before scanning, and the newest narrows the scan with service UUID filters
 * when a flag is set or a display is off.
 */
package com.ralrevio.connector.conn.stacks.btle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.android.BTAdapter;
import com.ralrevio.common.android.PermissionChecker;
import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLEService.BTLEServiceType;
import com.ralrevio.connector.conn.devices.btle.BTLEStrings;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult.DiscoveryResultCode;
import com.ralrevio.connector.util.btle.BTLEChecker;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"MissingPermission"})
public abstract class BTLEStackScanner {

    public static final String TAG = "BTLEStackScanner";

    // Receiver of discovery results and source of the Context that the API 23+ variants use for
    // permission, location-service and display checks.
    public interface Parent {

        Context getContext();

        /**
         * advData is null on the name-only fallback path, and also whenever the scan record
         * exposes no raw bytes; every other argument comes from a result that passed all the null
         * checks in onScanResult.
         */
        void onDiscoveryResult(@NonNull String devName, @NonNull BluetoothDevice btDevice, int rssi,
                               @NonNull SensorType sensorType, @Nullable BTLEAdvData advData);
    }

    // Chooses the variant by SDK_INT: 26 or higher gives Sdk26, 23 to 25 gives Sdk23, and anything
    // lower gives Sdk21. For example, SDK 24 fails the first test and passes the second, so it
    // gets Sdk23. Every nested constructor is private, so this is the only way to build a scanner
    // from outside.
    @NonNull
    public static BTLEStackScanner create(@NonNull Parent parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new BTLEStackScanner.Sdk26(parent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new BTLEStackScanner.Sdk23(parent);
        } else {
            return new BTLEStackScanner.Sdk21(parent);
        }
    }

    // Set once in the constructor and read by every variant's callback to deliver results, so it
    // stays the same for the scanner's whole life.
    @NonNull
    public final Parent parent;

    private BTLEStackScanner(@NonNull Parent parent) {
        this.parent = parent;
    }

    @NonNull
    public Parent getParent() {
        return parent;
    }

    // SUCCESS means only that startScan returned without throwing; the matching devices arrive
    // later and asynchronously through the variant's ScanCallback.
    @NonNull
    public abstract DiscoveryResultCode startDiscovery();

    // Stops the scan registered with this instance's callback; failures are logged and never
    // reported to the caller.
    public abstract void stopDiscovery();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class Sdk21 extends BTLEStackScanner {

        public static final String TAG = BTLEStackScanner.TAG + ".Sdk21";

        private Sdk21(@NonNull Parent parent) {
            super(parent);
        }

        /**
         * Held in a final field so that startScan and stopScan always receive the same callback
         * object, which is what lets stopScan find and end the scan.
         */
        public final ScanCallback mScanCallback = new ScanCallback() {
            @Override
            public void onScanFailed(int scanErrorCode) {
                // Only error code 1 triggers a stop followed by a fresh startDiscovery, and the
                // result code of that restart is ignored; every other code is just logged and the
                // scan stays stopped.
                if (scanErrorCode == 1) {
                    Log.i(TAG, "onScanFailed", BTLEStrings.scanCallbackErrorCode(scanErrorCode), "restarting");

                    stopDiscovery();
                    startDiscovery();
                } else {
                    Log.e(TAG, "onScanFailed", BTLEStrings.scanCallbackErrorCode(scanErrorCode));
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult scanResult) {
                if (scanResult == null) {
                    Log.e(TAG, "onScanResult result null");
                    return;
                }

                ScanRecord sr = scanResult.getScanRecord();

                if (sr == null) {
                    Log.e(TAG, "onScanResult scanRecord null", scanResult);
                    return;
                }

                // Advertisements without a device name are dropped before any UUID check, and
                // without logging, so even a device with a known service UUID is never reported
                // unless it also advertises a name.
                String devName = sr.getDeviceName();

                if (devName == null) {
                    return;
                }

                BluetoothDevice btDevice = scanResult.getDevice();
                if (btDevice == null) {
                    Log.e(TAG, "onScanResult Device null", scanResult);
                    return;
                }

                int rssi = scanResult.getRssi();
                BTLEAdvData advData = null;

                // With no service UUIDs the only remaining way to classify the device is its name,
                // so control passes to onScanResultNameOnly.
                final List<ParcelUuid> parcelUuids = sr.getServiceUuids();
                if (parcelUuids == null) {
                    Log.v(TAG, "onScanResult ServiceUuids null", scanResult);
                    onScanResultNameOnly(getParent(), btDevice, devName, rssi);
                    return;
                }

                // A null sensor type means none of the advertised UUIDs is recognized; the name
                // fallback then gets a chance before the result is discarded.
                SensorType sensorType = BTLEScanRecord.getSensorTypeFromServiceUuids(parcelUuids);

                if (sensorType == null) {
                    onScanResultNameOnly(getParent(), btDevice, devName, rssi);
                    return;
                }

                // Parsing needs the sensor type already found, so it must follow the UUID step;
                // missing raw bytes only leave advData null and do not block the report.
                byte[] advDataBytes = sr.getBytes();
                if (advDataBytes != null) {
                    advData = BTLEScanRecord.getAdvDataFromScanRecord(sensorType, advDataBytes);
                }

                // Only CALLBACK_TYPE_ALL_MATCHES results are forwarded. The settings here never
                // set a callback type, so the platform default applies.
                switch (callbackType) {
                    case ScanSettings.CALLBACK_TYPE_ALL_MATCHES:
                        Log.v(TAG, "onScanResult ALL_MATCHES", devName, rssi);
                        getParent().onDiscoveryResult(devName, btDevice, rssi, sensorType, advData);
                        break;
                    default:
                        Log.e(TAG, "onScanResult unexpected callbackType", callbackType);
                        break;
                }
            }
        };

        @NonNull
        @Override
        public DiscoveryResultCode startDiscovery() {
            Log.i(TAG, "startDiscovery");

            // The adapter is fetched again on every call. A missing adapter and a disabled one
            // both map to HARDWARE_NOT_ENABLED, so callers cannot tell the two apart.
            BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

            if (btAdapter == null) {
                Log.e(TAG, "startDiscovery no adapter");
                return DiscoveryResultCode.HARDWARE_NOT_ENABLED;
            }

            if (!btAdapter.isEnabled()) {
                Log.w(TAG, "startDiscovery not enabled");
                return DiscoveryResultCode.HARDWARE_NOT_ENABLED;
            }

            ScanSettings.Builder scanBuilder = new ScanSettings.Builder();
            scanBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);

            ScanSettings scanSettings = scanBuilder.build();

            // The list stays empty, so startScan applies no filtering and every advertisement
            // reaches onScanResult.
            List<ScanFilter> scanFilters = new ArrayList<>();

            final BluetoothLeScanner bluetoothLeScanner = btAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner == null) {
                Log.e(TAG, "startDiscovery no scanner");
                return DiscoveryResultCode.FAILED;
            }

            // Any exception thrown while registering the scan becomes FAILED rather than reaching
            // the caller.
            try {
                bluetoothLeScanner.startScan(scanFilters, scanSettings, mScanCallback);
                return DiscoveryResultCode.SUCCESS;
            } catch (Exception e) {
                Log.e(TAG, "startDiscovery Exception", e);
                e.printStackTrace();
                return DiscoveryResultCode.FAILED;
            }
        }

        @Override
        public void stopDiscovery() {
            // Unlike startDiscovery, this does not check whether the adapter is enabled; it
            // returns quietly when no adapter or scanner can be obtained.
            BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

            if (btAdapter == null) {
                Log.e(TAG, "stopDiscovery no adapter");
                return;
            }

            Log.i(TAG, "stopDiscovery");

            final BluetoothLeScanner bluetoothLeScanner = btAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner == null) {
                Log.e(TAG, "stopDiscovery no scanner");
                return;
            }

            try {
                bluetoothLeScanner.stopScan(mScanCallback);
            } catch (Exception e) {
                Log.e(TAG, "stopDiscovery Exception", e);
                e.printStackTrace();
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    public static class Sdk23 extends BTLEStackScanner {

        public static final String TAG = BTLEStackScanner.TAG + ".Sdk23";

        private Sdk23(@NonNull Parent parent) {
            super(parent);
        }

        /**
         * Same classification flow as the Sdk21 callback: name required, UUIDs first, name
         * fallback, and only ALL_MATCHES results forwarded.
         */
        public final ScanCallback mScanCallback = new ScanCallback() {
            @Override
            public void onScanFailed(int scanErrorCode) {
                if (scanErrorCode == 1) {
                    Log.i(TAG, "onScanFailed", BTLEStrings.scanCallbackErrorCode(scanErrorCode), "restarting");

                    stopDiscovery();
                    startDiscovery();
                } else {
                    Log.e(TAG, "onScanFailed", BTLEStrings.scanCallbackErrorCode(scanErrorCode));
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult scanResult) {
                if (scanResult == null) {
                    Log.e(TAG, "onScanResult result null");
                    return;
                }

                ScanRecord sr = scanResult.getScanRecord();

                if (sr == null) {
                    Log.e(TAG, "onScanResult scanRecord null", scanResult);
                    return;
                }

                String devName = sr.getDeviceName();

                if (devName == null) {
                    return;
                }

                BluetoothDevice btDevice = scanResult.getDevice();
                if (btDevice == null) {
                    Log.e(TAG, "onScanResult Device null", scanResult);
                    return;
                }

                int rssi = scanResult.getRssi();
                BTLEAdvData advData = null;

                final List<ParcelUuid> parcelUuids = sr.getServiceUuids();
                if (parcelUuids == null) {
                    Log.v(TAG, "onScanResult ServiceUuids null", scanResult);
                    onScanResultNameOnly(getParent(), btDevice, devName, rssi);
                    return;
                }

                SensorType sensorType = BTLEScanRecord.getSensorTypeFromServiceUuids(parcelUuids);
                if (sensorType == null) {
                    onScanResultNameOnly(getParent(), btDevice, devName, rssi);
                    return;
                }

                byte[] advDataBytes = sr.getBytes();
                if (advDataBytes != null) {
                    advData = BTLEScanRecord.getAdvDataFromScanRecord(sensorType, advDataBytes);
                }

                switch (callbackType) {
                    case ScanSettings.CALLBACK_TYPE_ALL_MATCHES:
                        Log.v(TAG, "onScanResult ALL_MATCHES", devName, rssi);
                        getParent().onDiscoveryResult(devName, btDevice, rssi, sensorType, advData);
                        break;
                    default:
                        Log.e(TAG, "onScanResult unexpected callbackType", callbackType);
                        break;
                }
            }
        };

        @NonNull
        @Override
        public DiscoveryResultCode startDiscovery() {
            Log.i(TAG, "startDiscovery");

            BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

            if (btAdapter == null) {
                Log.e(TAG, "startDiscovery no adapter");
                return DiscoveryResultCode.HARDWARE_NOT_ENABLED;
            }

            if (!btAdapter.isEnabled()) {
                Log.w(TAG, "startDiscovery not enabled");
                return DiscoveryResultCode.HARDWARE_NOT_ENABLED;
            }

            // Permission is checked before location services, so when both are missing the caller
            // sees INSUFFICIENT_PERMISSIONS. Either fine or coarse location is enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Context context = getParent().getContext();

                if (!PermissionChecker.hasAny(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Log.e(TAG, "startDiscovery insufficient permissions");
                    return DiscoveryResultCode.INSUFFICIENT_PERMISSIONS;
                }

                if (!BTLEChecker.isLocationServiceForBtleOk(context)) {
                    Log.e(TAG, "startDiscovery location services disabled");
                    return DiscoveryResultCode.LOCATION_SERVICES_DISABLED;
                }

                ScanSettings.Builder scanBuilder = new ScanSettings.Builder();
                scanBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);

                ScanSettings scanSettings = scanBuilder.build();

                // As in Sdk21, an empty filter list means the scan is unfiltered.
                List<ScanFilter> scanFilters = new ArrayList<>();

                final BluetoothLeScanner bluetoothLeScanner = btAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner == null) {
                    Log.e(TAG, "startDiscovery no scanner");
                    return DiscoveryResultCode.FAILED;
                }

                try {
                    bluetoothLeScanner.startScan(scanFilters, scanSettings, mScanCallback);
                    return DiscoveryResultCode.SUCCESS;
                } catch (Exception e) {
                    Log.e(TAG, "startDiscovery Exception", e);
                    e.printStackTrace();
                    return DiscoveryResultCode.FAILED;
                }
            }

            // Reached only when SDK_INT is below M, which skips every check and the scan itself;
            // it logs an assertion and reports FAILED.
            Log.assert_("SDK=" + Build.VERSION.SDK_INT);
            return DiscoveryResultCode.FAILED;
        }

        @Override
        public void stopDiscovery() {
            BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

            if (btAdapter == null) {
                Log.e(TAG, "stopDiscovery no adapter");
                return;
            }

            Log.i(TAG, "stopDiscovery");

            // The same SDK gate as in startDiscovery, so on a lower SDK the scan is never stopped
            // and only an assertion is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final BluetoothLeScanner bluetoothLeScanner = btAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner == null) {
                    Log.e(TAG, "stopDiscovery no scanner");
                    return;
                }

                try {
                    bluetoothLeScanner.stopScan(mScanCallback);
                } catch (Exception e) {
                    Log.e(TAG, "stopDiscovery Exception", e);
                    e.printStackTrace();
                }
            } else {
                Log.assert_("SDK=" + Build.VERSION.SDK_INT);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    public static class Sdk26 extends BTLEStackScanner {

        public static final String TAG = BTLEStackScanner.TAG + ".Sdk26";

        private Sdk26(@NonNull Parent parent) {
            super(parent);
        }

        /**
         * Evaluated once, when the scanner is constructed, from FileHelper with this fixed file
         * name, so a change to the file only takes effect in a newly created scanner.
         */
        public final boolean mScanFiltersEnabled = FileHelper.isSdRootFileExists("cfg_BTLEStackScanner_scanFiltersEnabled");

        /**
         * Field initializers run after super(parent) has stored the parent, which is why
         * getParent() can already be used here. The service lookup may yield null, and
         * startDiscovery then treats the screen as on.
         */
        @Nullable
        public final DisplayManager mDisplayManager = (DisplayManager) getParent().getContext().getSystemService(Context.DISPLAY_SERVICE);

        /**
         * Same flow as the other variants, so a filtered scan still goes through the name and UUID
         * checks after the platform has matched a filter.
         */
        public final ScanCallback mScanCallback = new ScanCallback() {

            @Override
            public void onScanFailed(int scanErrorCode) {
                if (scanErrorCode == 1) {
                    Log.i(TAG, "onScanFailed", BTLEStrings.scanCallbackErrorCode(scanErrorCode), "restarting");

                    stopDiscovery();
                    startDiscovery();
                } else {
                    Log.e(TAG, "onScanFailed", BTLEStrings.scanCallbackErrorCode(scanErrorCode));
                }
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onScanResult(int callbackType, ScanResult scanResult) {
                if (scanResult == null) {
                    Log.e(TAG, "onScanResult result null");
                    return;
                }

                ScanRecord sr = scanResult.getScanRecord();

                if (sr == null) {
                    Log.e(TAG, "onScanResult scanRecord null", scanResult);
                    return;
                }

                String devName = sr.getDeviceName();

                if (devName == null) {
                    return;
                }

                BluetoothDevice btDevice = scanResult.getDevice();

                if (btDevice == null) {
                    Log.e(TAG, "onScanResult Device null", scanResult);
                    return;
                }

                int rssi = scanResult.getRssi();
                BTLEAdvData advData = null;

                final List<ParcelUuid> parcelUuids = sr.getServiceUuids();
                if (parcelUuids == null) {
                    Log.v(TAG, "onScanResult ServiceUuids null", scanResult);
                    onScanResultNameOnly(getParent(), btDevice, devName, rssi);
                    return;
                }

                SensorType sensorType = BTLEScanRecord.getSensorTypeFromServiceUuids(parcelUuids);
                if (sensorType == null) {
                    onScanResultNameOnly(getParent(), btDevice, devName, rssi);
                    return;
                }

                byte[] advDataBytes = sr.getBytes();
                if (advDataBytes != null) {
                    advData = BTLEScanRecord.getAdvDataFromScanRecord(sensorType, advDataBytes);
                }

                switch (callbackType) {
                    case ScanSettings.CALLBACK_TYPE_ALL_MATCHES:
                        Log.v(TAG, "onScanResult ALL_MATCHES", devName, rssi);
                        getParent().onDiscoveryResult(devName, btDevice, rssi, sensorType, advData);
                        break;
                    default:
                        Log.e(TAG, "onScanResult unexpected callbackType", callbackType);
                        break;
                }
            }
        };

        @NonNull
        @Override
        @SuppressLint("MissingPermission")
        public DiscoveryResultCode startDiscovery() {
            Log.i(TAG, "startDiscovery");

            BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

            if (btAdapter == null) {
                Log.e(TAG, "startDiscovery no adapter");
                return DiscoveryResultCode.HARDWARE_NOT_ENABLED;
            }

            if (!btAdapter.isEnabled()) {
                Log.w(TAG, "startDiscovery not enabled");
                return DiscoveryResultCode.HARDWARE_NOT_ENABLED;
            }

            // Same permission-then-location order as Sdk23, with the same result codes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context context = getParent().getContext();

                if (!PermissionChecker.hasAny(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Log.e(TAG, "startDiscovery insufficient permissions");
                    return DiscoveryResultCode.INSUFFICIENT_PERMISSIONS;
                }

                if (!BTLEChecker.isLocationServiceForBtleOk(context)) {
                    Log.e(TAG, "startDiscovery location services disabled");
                    return DiscoveryResultCode.LOCATION_SERVICES_DISABLED;
                }

                ScanSettings.Builder scanBuilder = new ScanSettings.Builder();
                scanBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);

                ScanSettings scanSettings = scanBuilder.build();

                // A single display in STATE_OFF is enough, and the loop stops at the first one. If
                // the manager or its display array is null, screenOff stays false and the scan
                // runs unfiltered unless the config flag is set.
                boolean screenOff = false;
                if (mDisplayManager != null) {
                    Display[] displays = mDisplayManager.getDisplays();
                    if (displays != null) {
                        for (Display display : displays) {
                            final int state = display.getState();
                            if (state == Display.STATE_OFF) {
                                screenOff = true;
                                break;
                            }
                        }
                    }
                }

                Log.d(TAG, "startDiscovery screenOff=", screenOff, " scanFiltersEnabled=", mScanFiltersEnabled);
                // Filters are used when enabled by config file or while a display is off
                List<ScanFilter> scanFilters;
                // For example, with the flag unset and one display off, the scan gets one filter
                // per service type; with the flag unset and all displays on, the list is empty and
                // nothing is filtered.
                if (mScanFiltersEnabled || screenOff) {
                    scanFilters = getAllScanFilters();
                } else {
                    scanFilters = new ArrayList<>();
                }

                final BluetoothLeScanner bluetoothLeScanner = btAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner == null) {
                    Log.e(TAG, "startDiscovery no scanner");
                    return DiscoveryResultCode.FAILED;
                }

                try {
                    bluetoothLeScanner.startScan(scanFilters, scanSettings, mScanCallback);
                    return DiscoveryResultCode.SUCCESS;
                } catch (Exception e) {
                    Log.e(TAG, "startDiscovery Exception", e);
                    e.printStackTrace();
                    return DiscoveryResultCode.FAILED;
                }
            }

            // Fallback for an SDK below O: no scan is started, an assertion is logged and FAILED
            // is returned.
            Log.assert_("SDK=" + Build.VERSION.SDK_INT);
            return DiscoveryResultCode.FAILED;
        }

        @Override
        @SuppressLint("MissingPermission")
        public void stopDiscovery() {
            BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

            if (btAdapter == null) {
                Log.e(TAG, "stopDiscovery no adapter");
                return;
            }

            Log.i(TAG, "stopDiscovery");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final BluetoothLeScanner bluetoothLeScanner = btAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner == null) {
                    Log.e(TAG, "stopDiscovery no scanner");
                    return;
                }

                try {
                    // Passes the same callback field that startDiscovery registered; exceptions
                    // are logged and swallowed.
                    bluetoothLeScanner.stopScan(mScanCallback);
                } catch (Exception e) {
                    Log.e(TAG, "stopDiscovery Exception", e);
                    e.printStackTrace();
                }
            } else {
                Log.assert_("SDK=" + Build.VERSION.SDK_INT);
            }
        }

    }

    // Builds one ScanFilter per value in BTLEServiceType.VALUES. The platform reports a result
    // when any filter in the list matches, so the list widens rather than narrows the match.
    @NonNull
    public static List<ScanFilter> getAllScanFilters() {
        final List<ScanFilter> scanFilters = new ArrayList<>();

        // This fixed mask is shared by every filter, so each filter compares an advertised UUID
        // with its service UUID only on the bits the mask sets.
        final ParcelUuid mask = ParcelUuid.fromString("00001111-0000-0000-0000-000000000000");

        for (int btleServiceType : BTLEServiceType.VALUES) {
            final String serviceUuid = BTLEServiceType.getUuidStr(btleServiceType);

            final ScanFilter.Builder builder = new ScanFilter.Builder();
            // ParcelUuid.fromString throws on a malformed string, so every getUuidStr value must
            // be a well-formed UUID or building the filter list fails.
            builder.setServiceUuid(ParcelUuid.fromString(serviceUuid), mask);
            scanFilters.add(builder.build());
        }

        return scanFilters;
    }

    // Fallback for results whose service UUIDs are missing or unrecognized: the device is reported
    // only if its name maps to a ProductType that carries a sensor type, and otherwise it is
    // dropped silently.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void onScanResultNameOnly(@NonNull final Parent parent, @NonNull BluetoothDevice btDevice, @NonNull String devName, int rssi) {
        ProductType productType = ProductType.fromName(devName); // Fallback
        if (productType == null) {
            return;
        }

        final SensorType sensorType = productType.getSensorType();
        if (sensorType == null) {
            return;
        }

        Log.v(TAG, "onScanResultNameOnly", devName, rssi);
        // No advertising data is parsed on this path, so advData is always null here.
        parent.onDiscoveryResult(devName, btDevice, rssi, sensorType, null);
    }

}
