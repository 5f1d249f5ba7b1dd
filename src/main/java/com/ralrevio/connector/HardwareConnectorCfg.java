package com.ralrevio.connector;

import android.content.Context;
import android.os.Build;

import com.ralrevio.common.android.Prefs;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.devices.btle.BTLEGattCfg;

/**
 * Provides default BTLE configuration values which can be overridden through stored preferences.
 */
public class HardwareConnectorCfg implements BTLEGattCfg {

    public static final String TAG = "HardwareConnectorCfg";

    public final Prefs mPrefs;

    /**
     * Preferences are namespaced by TAG, so every key below lives in one store, and reset() clears
     * that store as a whole.
     */
    public HardwareConnectorCfg(Context ctx) {
        mPrefs = new Prefs(ctx, TAG);
    }

    /**
     * @return connection event delay (ms)
     */
    @Override
    public int getBtleConnectionEventDelayMs() {
        // The default depends on the build manufacturer. A stored value always takes precedence
        // over it once set.
        int defVal;
        switch (Build.MANUFACTURER) {
            case "RalreVio": // No delay
                defVal = 0;
                break;
            default: // Default to 2s delay
                defVal = 2000;
                break;
        }
        // This key must match setBtleConnectionEventDelayMs. Units are milliseconds, so 2000 means
        // a 2 s delay.
        return mPrefs.getInt("btleConnectionEventDelayMs", defVal);
    }

    /**
     * When is the device's GATT refreshed.
     *
     * @return the stored refresh mode, or REFRESH_ON_DFU_IMMINENT_DISCONNECT by default
     */
    @Override
    public BTLEGattCfgGattRefreshMode getBtleGattRefreshMode() {
        BTLEGattCfgGattRefreshMode defVal = BTLEGattCfgGattRefreshMode.REFRESH_ON_DFU_IMMINENT_DISCONNECT;
        // The mode is persisted as its int code rather than the enum, so this read and
        // setBtleGattRefreshMode must agree on getCode().
        int defCode = mPrefs.getInt("btleGattRefreshMode", defVal.getCode());
        return BTLEGattCfgGattRefreshMode.fromCode(defCode, defVal);
    }

    /**
     * When RequestMtu is performed by the connector how large is the requested MTU.
     *
     * @return MTU size, or 0 to disable
     */
    @Override
    public int getBtleLargeMtuPacketSize() {
        int defVal;
        // The listed models default to 0, which disables the large MTU request. Every other model
        // asks for 253.
        switch (Build.MODEL) {
            case "ONE A2003":
                defVal = 0;
                break;
            case "ONE A2005":
                defVal = 0;
                break;
            case "Mi-4c":
                defVal = 0;
                break;
            case "XT1575":
                defVal = 0;
                break;
            case "Lenovo X3a40":
                defVal = 0;
                break;
            default: // Default to a large MTU size
                defVal = 253;
                break;
        }
        return mPrefs.getInt("btleLargeMtuPacketSize", defVal);
    }

    @Override
    public boolean isBtleAutoConnect() {
        return mPrefs.getBoolean("isBtleAutoConnect", false);
    }

    @Override
    public boolean isBtlePreDiscoveryRequired() {
        return mPrefs.getBoolean("isBtlePreDiscoveryRequired", true);
    }

    @Override
    public boolean isBtleToggleOnCharChangeImminent() {
        return mPrefs.getBoolean("isBtleToggleOnCharChangeImminent", false);
    }

    /**
     * Reset all values to internal defaults
     */
    public void reset() {
        Log.i(TAG, "reset");
        // Removes every stored override, so each getter falls back to its built-in or
        // device-specific default.
        mPrefs.clearAll();
    }

    public void setBtleAutoConnect(boolean enabled) {
        Log.i(TAG, "setBtleAutoConnect", enabled);
        mPrefs.putBoolean("isBtleAutoConnect", enabled);
    }

    public void setBtleConnectionEventDelayMs(int delay) {
        Log.i(TAG, "setBtleConnectionEventDelayMs", delay);
        mPrefs.putInt("btleConnectionEventDelayMs", delay);
    }

    /**
     * When is the device's GATT refreshed.
     *
     * @param btleGattRefreshMode refresh strategy
     */
    public void setBtleGattRefreshMode(BTLEGattCfgGattRefreshMode btleGattRefreshMode) {
        Log.i(TAG, "setBtleGattRefreshMode", btleGattRefreshMode);
        mPrefs.putInt("btleGattRefreshMode", btleGattRefreshMode.getCode());
    }

    /**
     * The size is stored unchecked. A value of 0 disables the request, as documented on the
     * getter.
     */
    public void setBtleLargeMtuPacketSize(int size) {
        Log.i(TAG, "setBtleLargeMtuPacketSize", size);
        mPrefs.putInt("btleLargeMtuPacketSize", size);
    }

    public void setBtlePreDiscoveryRequired(boolean enabled) {
        Log.i(TAG, "setBtlePreDiscoveryRequired", enabled);
        mPrefs.putBoolean("isBtlePreDiscoveryRequired", enabled);
    }

    public void setBtleToggleOnCharChangeImminent(boolean enabled) {
        Log.i(TAG, "setBtleToggleOnCharChangeImminent", enabled);
        mPrefs.putBoolean("isBtleToggleOnCharChangeImminent", enabled);
    }
}
