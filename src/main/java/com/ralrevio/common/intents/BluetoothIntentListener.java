/*
 * Registers for Bluetooth adapter state-change broadcasts and passes the new and previous states
 * to onBtleStateChanged. populateFilter and onReceive are final, so subclasses change only that
 * empty hook.
 */
package com.ralrevio.common.intents;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the Bluetooth adapter turning on and off.
 */
public class BluetoothIntentListener extends GlobalIntentListener {

    @Override
    public final void populateFilter(IntentFilter filter) {
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    @Override
    public final void onReceive(String action, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A state missing from the intent arrives as BluetoothAdapter.ERROR.
            onBtleStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR),
                    intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR));
        }
    }

    /** The states are BluetoothAdapter.STATE_* codes. */
    public void onBtleStateChanged(int state, int previousState) {
    }
}
