/*
 * Turns the Bluetooth adapter off and back on, with adapter state broadcasts driving each step.
 * toggleOffOn registers mReceiver for state changes and asks the adapter to disable. When the
 * receiver sees STATE_OFF, it waits mToggleDelayMs on the main handler and then enables the
 * adapter. On STATE_ON it clears the toggling flag and unregisters itself, which ends the cycle.
 * Within this class the isToggling flag is read and written only while holding ML's monitor, so a
 * second toggle cannot start while one is in progress.
 */
package com.ralrevio.connector.conn.devices.btle;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrevio.common.android.BTAdapter;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Handler;

public class BTLEToggler {

    public Context mContext;
    public final Logger L;
    public final int mToggleDelayMs;

    public final Handler mHandler = Handler.main("BTLEToggler");

    /**
     * Serves as both the lock and the holder of the toggling flag; code in this class synchronizes
     * on it before touching isToggling.
     */
    public final MustLock ML = new MustLock();

    public class MustLock {
        public boolean isToggling = false;

        private MustLock() {
        }
    }

    /**
     * Toggle bluetooth off/on. When bluetooth comes back on, the receiver will unregister
     */
    public BTLEToggler(Context mContext, int mToggleDelayMs) {
        // Delegates with "BTLEToggler" as the log tag.
        this(mContext, mToggleDelayMs, "BTLEToggler");
    }

    public BTLEToggler(Context context, int toggleDelayMs, String logTag) {
        this.mContext = context;
        this.mToggleDelayMs = toggleDelayMs;
        this.L = new Logger(logTag);
    }

    /**
     * Registered only while a toggle is running, from just before disable() until the next
     * STATE_ON broadcast or a failed disable.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // If the extra is missing, the value is BluetoothAdapter.ERROR, which falls
                // through to the default branch and is only logged.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        L.i("onReceive STATE_OFF");
                        // Re-enabling waits mToggleDelayMs after the adapter reports off. If the
                        // adapter is already enabled by then, only an error is logged.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

                                if (!btAdapter.isEnabled()) {
                                    final boolean res = btAdapter.enable();

                                    if (res)
                                        L.i("enabling bluetooth");
                                    else
                                        L.e("btAdapter.enable() return false");
                                } else {
                                    L.e("Unexpected state after STATE_OFF delay");
                                }
                            }
                        }, mToggleDelayMs);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        L.i("onReceive STATE_TURNING_OFF");
                        return;
                    case BluetoothAdapter.STATE_ON:
                        L.i("onReceive STATE_ON");
                        // Any STATE_ON broadcast received while registered ends the toggle, even
                        // one not caused by the enable above; clearing the flag under the lock
                        // allows a later toggleOffOn to start.
                        synchronized (ML) {
                            ML.isToggling = false;
                        }
                        unregister();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        L.i("onReceive STATE_TURNING_ON");
                        break;
                    default:
                        L.e("onReceive UNKNWON_STATE", state);
                }
            }
        }
    }; // mReceiver

    /**
     * Runs toggleOffOn on the main handler after delayMs. Its boolean result is discarded, so a
     * rejected toggle shows up only in the log.
     */
    public void toggleOffOn(int delayMs) {
        L.i("toggle delay", delayMs);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleOffOn();
            }
        }, delayMs);
    }

    /**
     * @return true if the toggle was started
     */
    public boolean toggleOffOn() {
        L.i("toggle");

        // The check and the start happen under one lock, so two concurrent callers cannot both
        // pass the isToggling check.
        synchronized (ML) {
            if (ML.isToggling) {
                L.e("toggle called whilst already toggling");
                return false;
            }

            final BTAdapter btAdapter = BTAdapter.getDefaultAdapter();

            if (!btAdapter.isEnabled()) {
                L.e("toggle called whilst BT is off");
                return false;
            }

            // The receiver is registered before disable() so the STATE_OFF broadcast cannot be
            // missed. If disable() fails, the receiver is unregistered again and isToggling stays
            // false.
            register();

            final boolean res = btAdapter.disable();

            if (res) {
                L.i("toggle disabling bluetooth");
                // The flag is set only after the adapter has accepted the disable request.
                ML.isToggling = true;
                return true;
            } else {
                L.e("toggle btAdapter.disable() returned false");
                unregister();
                return false;
            }
        }
    }

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    private void unregister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Ignoring it lets unregister be called again, for example after a failed
        // disable followed by a stray STATE_ON.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignore) {
        }
    }
}
