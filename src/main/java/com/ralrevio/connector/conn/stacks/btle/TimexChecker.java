package com.ralrevio.connector.conn.stacks.btle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Set;

/**
 * Timex watches (displays) do not advertise once paired: while discovery runs they are looked up
 * among the adapter's bonded devices and reported by name.
 */
public abstract class TimexChecker {

    public static final String NAME_PREFIX = "Timex";

    public abstract void onTimexDiscovered(String serialNumber, BluetoothDevice bluetoothDevice);

    public void startDiscovery(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        if (bondedDevices == null) {
            return;
        }
        for (BluetoothDevice device : bondedDevices) {
            String name = device.getName();
            if (name != null && name.startsWith(NAME_PREFIX)) {
                onTimexDiscovered(name, device);
            }
        }
    }

    public void stopDiscovery() {
    }
}
