/*
 * Wraps the platform BluetoothAdapter behind a private constructor, so an instance exists only on
 * devices that report an adapter. Each method passes straight through to that adapter.
 * MissingPermission is suppressed for the whole class, so callers must hold the Bluetooth
 * permissions themselves.
 */
package com.ralrevio.common.android;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * The phone's Bluetooth adapter; null from {@link #getDefaultAdapter()} when it has none.
 */
@SuppressLint("MissingPermission")
public class BTAdapter {

    @Nullable
    public static BTAdapter getDefaultAdapter() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? new BTAdapter(adapter) : null;
    }

    @NonNull
    private final BluetoothAdapter mAdapter;

    private BTAdapter(@NonNull BluetoothAdapter adapter) {
        mAdapter = adapter;
    }

    public boolean isEnabled() {
        return mAdapter.isEnabled();
    }

    public boolean enable() {
        // enable and disable return whether the platform accepted the request. The state changes
        // later and can be read with getBtleState.
        return mAdapter.enable();
    }

    public boolean disable() {
        return mAdapter.disable();
    }

    /** The adapter state, one of BluetoothAdapter.STATE_*. */
    public int getBtleState() {
        return mAdapter.getState();
    }

    @Nullable
    public BluetoothLeScanner getBluetoothLeScanner() {
        // The platform returns null here while Bluetooth is off.
        return mAdapter.getBluetoothLeScanner();
    }

    @NonNull
    public Set<BluetoothDevice> getBondedDevices() {
        return mAdapter.getBondedDevices();
    }

    @NonNull
    public BluetoothDevice getRemoteDevice(@NonNull String address) {
        // The platform throws IllegalArgumentException for a string that is not a valid Bluetooth
        // address.
        return mAdapter.getRemoteDevice(address);
    }
}
