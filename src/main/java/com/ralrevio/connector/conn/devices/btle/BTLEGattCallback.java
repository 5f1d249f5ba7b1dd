/*
 * Adapts the platform GATT callback into a smaller set of abstract hooks that run on a dedicated
 * handler thread instead of the caller's thread. Every platform callback here is final: it drops
 * the event if the gatt, characteristic, descriptor, UUID or value it needs is null, takes the
 * plain values, and posts a Runnable that calls the matching hook. A successful connect is posted
 * after the delay from getBtleConnectionEventDelayMs, and MTU changes update a shared packet size
 * that any thread can read. The handler thread starts when the object is built and runs until stop
 * is called.
 */
package com.ralrevio.connector.conn.devices.btle;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.HandlerThreadPoster;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BTLEGattCallback extends BluetoothGattCallback {
    
    public static final Logger L = new Logger("BTLEGattCallback");
    
    /**
     * All onXxx() callbacks are posted to this handler thread.
     */
    public final HandlerThreadPoster mHandlerThread = new HandlerThreadPoster("BTLEGattCallback").start();
    
    /**
     * Max packet size (MTU minus 3), 20 until a larger MTU is negotiated.
     */
    public final AtomicInteger mMaxPacketSize = new AtomicInteger(20);
    
    /**
     * Readable from any thread because onMtuChanged stores into the atomic before posting the
     * hook; it stays 20 until an MTU of at least 23 arrives.
     */
    public int getMaxPacketSize() {
        return mMaxPacketSize.get();
    }
    
    /**
     * Will not be called if the max packet size was not changed.
     * 
     * @param maxPacketSize will be at least 20
     * @param status
     */
    public abstract void onMaxPacketSizeChanged(int maxPacketSize, int status);
    
    /**
     * @return the delay in milliseconds applied after a successful GATT connected event before
     *         onConnectionStateChanged is called.
     */
    public abstract int getBtleConnectionEventDelayMs();
    
    /**
     * These hooks are called by this class only from mHandlerThread, never on the platform
     * callback thread, so implementations need no extra posting.
     */
    public abstract void onCharChanged(UUID charUuid, byte[] value);
    
    public abstract void onCharRead(UUID charUuid, int status, byte[] value);
    
    public abstract void onCharWrite(UUID charUuid, int status);
    
    public abstract void onConnectionStateChanged(int status, int newState);
    
    public abstract void onDescripWrite(UUID charUuid, UUID descUuid, int status);
    
    public abstract void onRssiRead(int rssi, int status);
    
    public abstract void onServDiscovered(int status);
    
    @Override
    public final void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        // Null inputs are dropped silently: the hook is not called and no error is reported.
        if (gatt == null)
            return;
        if (characteristic == null)
            return;
        final UUID charUuid = characteristic.getUuid();
        if (charUuid == null)
            return;
        final byte[] value = characteristic.getValue();
        if (value == null)
            return;
        // The UUID and the value array reference are taken now, on the callback thread, and only
        // those are handed to the hook, which never sees the gatt or characteristic objects.
        mHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                onCharChanged(charUuid, value);
            }
        });
    }
    
    @Override
    public final void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic,
            final int status) {
        if (gatt == null)
            return;
        if (characteristic == null)
            return;
        final UUID charUuid = characteristic.getUuid();
        if (charUuid == null)
            return;
        // A read whose value is null is dropped entirely, even if status reports a failure, so
        // onCharRead never sees such a read.
        final byte[] value = characteristic.getValue();
        if (value == null)
            return;
        mHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                onCharRead(charUuid, status, value);
            }
        });
    }
    
    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
        if (gatt == null)
            return;
        if (characteristic == null)
            return;
        final UUID charUuid = characteristic.getUuid();
        if (charUuid == null)
            return;
        // Writes carry no value, so only the characteristic UUID and status reach onCharWrite.
        mHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                onCharWrite(charUuid, status);
            }
        });
    }
    
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState) {
        if (gatt == null)
            return;
        
        // Only a successful transition to connected is delayed; a disconnect or any failed status
        // is posted at once. For example a delay of 500 ms postpones
        // onConnectionStateChanged(GATT_SUCCESS, STATE_CONNECTED) by half a second.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // The delay is read at each connect event, so an implementation may return a different
            // value per connection.
            final int delayMs = getBtleConnectionEventDelayMs();
            L.i("onConnectionStateChange CONNECTED SUCCESS delaying", delayMs, "ms");
            mHandlerThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onConnectionStateChanged(status, newState);
                }
            }, delayMs);
        } else {
            mHandlerThread.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionStateChanged(status, newState);
                }
            });
        }
    }
    
    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
        if (gatt == null)
            return;
        if (descriptor == null)
            return;
        // The characteristic UUID comes from the descriptor's parent, so a descriptor with no
        // parent characteristic is dropped.
        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        if (characteristic == null)
            return;
        final UUID charUuid = characteristic.getUuid();
        if (charUuid == null)
            return;
        final UUID descUuid = descriptor.getUuid();
        if (descUuid == null)
            return;
        mHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                onDescripWrite(charUuid, descUuid, status);
            }
        });
    }
    
    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (gatt == null)
            return;
        // ATT headers take 3 bytes of the MTU: an MTU of 247 gives 244 and the default 23 gives
        // 20.
        final int maxPacketSize = mtu - 3;
        // An MTU below 23 is logged and ignored, leaving the stored size as it was and skipping
        // the hook; for example 22 gives 19.
        if (maxPacketSize < 20) {
            L.e("onMtuChanged too small mtu=" + mtu, "maxPacketSize=" + maxPacketSize);
            return;
        }
        // Stored before posting, so getMaxPacketSize returns the new size even before
        // onMaxPacketSizeChanged runs.
        mMaxPacketSize.set(maxPacketSize);
        mHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                onMaxPacketSizeChanged(maxPacketSize, status);
            }
        });
    }
    
    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, final int status) {
        if (gatt == null)
            return;
        // RSSI and services-discovered events need only the gatt check and pass their numbers
        // through unchanged.
        mHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                onRssiRead(rssi, status);
            }
        });
    }
    
    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, final int status) {
        if (gatt == null)
            return;
        mHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                onServDiscovered(status);
            }
        });
    }
    
    /**
     * Stops the thread created with this object; every hook is delivered through it, so call this
     * only when no more callbacks are wanted.
     */
    public void stop() {
        mHandlerThread.stop();
    }

}
