/*
 * Reports and changes the device's Bluetooth Low Energy state through the BTAdapter wrapper and
 * system services. checkStatus checks adapter presence, then the BLE system feature, then the
 * enabled flag, and stops at the first failure; checkEnableBtle uses that result to ask the user
 * to turn Bluetooth on. The device helpers combine the adapter's bonded set with the
 * BluetoothManager's GATT-connected list. Each method fetches the default adapter afresh.
 */
package com.ralrevio.connector.util.btle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.ralrevio.common.android.BTAdapter;
import com.ralrevio.common.log.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BTLEChecker {

    public static final Logger L = new Logger("BTLEChecker");

    /**
     * BT_NOT_SUPPORTED means no adapter at all, and BTLE_NOT_SUPPORTED means an adapter without
     * the BLE feature or a failed check; BTLE_ENABLED and BTLE_NOT_ENABLED both count as
     * supported.
     */
    public enum BTLEStatus {
        BT_NOT_SUPPORTED,
        BTLE_ENABLED,
        BTLE_NOT_ENABLED,
        BTLE_NOT_SUPPORTED;

        public boolean isEnabled() {
            return BTLEStatus.BTLE_ENABLED == this;
        }

        public boolean isNotEnabled() {
            return BTLEStatus.BTLE_NOT_ENABLED == this;
        }

        public boolean isSupported() {
            return (BTLEStatus.BTLE_NOT_ENABLED == this) || (BTLEStatus.BTLE_ENABLED == this);
        }
    }

    /**
     * If BTLE is supported but not enabled, fire a request to enable it.
     *
     * @param requestCode request code passed to startActivityForResult
     */
    @SuppressWarnings({})
    public static void checkEnableBtle(@NonNull Activity activity, int requestCode) {

        BTLEStatus btleStatus = checkStatus(activity);

        // Only the supported-but-off case launches the request; missing hardware and an already
        // enabled adapter do nothing, and the answer arrives in the activity's onActivityResult
        // with requestCode.
        if (btleStatus.isNotEnabled()) {
            Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBluetoothIntent, requestCode);
        }
    }

    @SuppressWarnings({})
    @NonNull
    public static BTLEStatus checkStatus(@NonNull Context context) {

        try {
            BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

            // Order matters: without an adapter the answer is BT_NOT_SUPPORTED even if the BLE
            // feature is declared, and the enabled flag is read only once BLE is known to be
            // supported.
            if (btAdapter == null) {
                return BTLEStatus.BT_NOT_SUPPORTED;
            }

            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return BTLEStatus.BTLE_NOT_SUPPORTED;
            }

            if (!btAdapter.isEnabled()) {
                return BTLEStatus.BTLE_NOT_ENABLED;
            }

        } catch (Exception e) {
            // Any failure while probing is reported as BTLE_NOT_SUPPORTED, not as
            // BT_NOT_SUPPORTED.
            return BTLEStatus.BTLE_NOT_SUPPORTED;
        }

        return BTLEStatus.BTLE_ENABLED;
    }

    /**
     * @return status of BTLE feature, -1 if there is no adapter.
     */
    @SuppressWarnings({})
    @SuppressLint("NewApi")
    public static int getBtleState() {
        BTAdapter btAdapter = BTAdapter.getDefaultAdapter();
        // -1 stands for a missing adapter; other values come straight from the wrapper.
        return btAdapter != null ? btAdapter.getBtleState() : -1;
    }

    /**
     * @return true if the GPS or network location provider is enabled
     */
    @SuppressWarnings({})
    public static boolean isLocationServiceForBtleOk(@NonNull Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location being off.
        if (locationManager == null) {
            L.e("isLocationServiceForBtleOk no LocationManager");
            return false;
        }

        try {
            // GPS is tried first, and the network provider only if GPS is off or its check throws;
            // each exception is logged and then treated as that provider being disabled.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            }
        } catch (Exception e) {
            L.e("isLocationServiceForBtleOk Exception (GPS)", e);
            e.printStackTrace();
        }

        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
        } catch (Exception e) {
            L.e("isLocationServiceForBtleOk Exception (NETWORK)", e);
            e.printStackTrace();
        }

        return false;
    }

    @SuppressWarnings({})
    public static boolean enable() {
        BTAdapter btAdapter = BTAdapter.getDefaultAdapter();
        if (btAdapter == null)
            return false;
        // Returns false when there is no adapter; otherwise the wrapper's own result is passed
        // through.
        return btAdapter.enable();
    }

    @SuppressWarnings({})
    @Deprecated
    public static boolean disable() {
        BTAdapter btAdapter = BTAdapter.getDefaultAdapter();
        if (btAdapter == null)
            return false;
        return btAdapter.disable();
    }

    @SuppressWarnings({})
    public static boolean isEnabled() {
        BTAdapter btAdapter = BTAdapter.getDefaultAdapter();
        return btAdapter != null && btAdapter.isEnabled();
    }

    @SuppressWarnings({})
    public static BluetoothManager getBluetoothManager(Context context) {
        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return btManager;
    }

    @Deprecated
    public static BTAdapter getBluetoothAdapter() {
        BTAdapter btAdapter = BTAdapter.getDefaultAdapter();
        return btAdapter;
    }

    public static Set<BluetoothDevice> getBondedDevices(Context context, boolean onlyConnectedDevices) {
        // The unfiltered case hands back the adapter's bonded set as returned, or a new empty set
        // when there is no adapter.
        if (!onlyConnectedDevices) {
            BTAdapter btAdapter = getBluetoothAdapter();
            if (btAdapter == null) {
                return new HashSet<>();
            } else {
                return btAdapter.getBondedDevices();
            }
        }

        // Only give connected devices that are bonded.
        Set<BluetoothDevice> connectedAndBonded = new HashSet<>();

        BTAdapter btAdapter = getBluetoothAdapter();
        if (btAdapter != null) {
            Set<BluetoothDevice> bondedDevices = btAdapter.getBondedDevices();
            Set<BluetoothDevice> connectedDevices = BTLEChecker.getConnectedDevices(context);

            // Keeps bonded devices that are also GATT-connected; for example, bonded {A, B} with
            // connected {B, C} gives {B}, relying on BluetoothDevice equality by address.
            for (BluetoothDevice connectedDevice : connectedDevices) {
                if (bondedDevices.contains(connectedDevice)) {
                    connectedAndBonded.add(connectedDevice);
                }
            }
        }

        return connectedAndBonded;
    }

    @SuppressWarnings({})
    public static Set<BluetoothDevice> getConnectedDevices(Context context) {
        // Bluetooth off, no BluetoothManager, or a null list each give an empty set, so callers
        // never get null.
        if (!isEnabled()) {
            return new HashSet<>();
        }

        BluetoothManager btManager = getBluetoothManager(context);
        if (btManager == null) {
            return new HashSet<>();
        }

        // Only GATT connections are listed, so classic-profile connections are not included.
        List<BluetoothDevice> connectedDevices = btManager.getConnectedDevices(BluetoothProfile.GATT);
        if (connectedDevices == null) {
            return new HashSet<>();
        }

        Set<BluetoothDevice> results = new HashSet<>();
        // Copying into a HashSet drops duplicates and matches the Set type used by
        // getBondedDevices.
        for (BluetoothDevice connectedDevice : connectedDevices) {
            results.add(connectedDevice);
        }

        return results;
    }
}
