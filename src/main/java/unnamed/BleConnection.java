/*
 * Wraps one Bluetooth LE peripheral connection for a given address. The constructor checks the LE
 * system feature and, only when it is present, fetches the BluetoothManager and adapter and builds
 * gattCallback. That callback drives the flow: a successful connect starts service discovery, and
 * discovery looks up serviceUuid, marks ready when checkCharacteristicUuid exists, enables updates
 * on notifyCharacteristicUuid and reports onServicesReady. Each later update is handed to
 * listener.onDataReceived, while losses and failures go through disconnect(). serviceUuid and
 * notifyCharacteristicUuid have to be set before discovery completes, because both are parsed
 * there with UUID.fromString.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

@SuppressLint({"NewApi"})
public class BleConnection {
    public Context context;
    public SupportState bleSupport;
    public String serviceUuid = null;
    public String notifyCharacteristicUuid = null;
    public String checkCharacteristicUuid = null;
    public BluetoothAdapter adapter = null;
    public BluetoothManager manager = null;
    public BluetoothDevice device = null;
    public BluetoothGatt gatt = null;
    public BluetoothGattService service = null;
    public String deviceAddress = "";
    // Set true once discovery finds both the service and the check characteristic; a null
    // checkCharacteristicUuid leaves it false.
    public boolean ready;
    public TreadmillListener listener = null;
    public BluetoothGattCallback gattCallback = null;


    public BleConnection(String deviceAddress, Context context) {
        this.context = context;
        this.deviceAddress = deviceAddress;
        // When this is NO, manager, adapter and gattCallback all stay null.
        bleSupport = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) ? SupportState.YES : SupportState.NO;
        if (bleSupport == SupportState.YES) {
            this.manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            this.adapter = this.manager.getAdapter();

            this.gattCallback = new BluetoothGattCallback() {
                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
                    if (BleConnection.this.listener != null) {
                        // Hands over the characteristic's raw bytes as received; no parsing
                        // happens here.
                        BleConnection.this.listener.onDataReceived(c.getValue());
                    }
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                    android.util.Log.d("uw3", "onCharacteristicRead");
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                    android.util.Log.d("uw3", "onCharacteristicWrite");
                }

                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    BleConnection.this.gatt = gatt;
                    // GATT_SUCCESS is 0. A clean disconnect only tears down, and a disconnect with
                    // a failing status calls onError after onDisconnected. Any other failing
                    // status, such as a connected state with an error, just disconnects.
                    if ((status == BluetoothGatt.GATT_SUCCESS) && (newState == BluetoothProfile.STATE_CONNECTED)) {
                        gatt.discoverServices();
                    } else if ((status == BluetoothGatt.GATT_SUCCESS) && (newState == BluetoothProfile.STATE_DISCONNECTED)) {
                        BleConnection.this.disconnect();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        BleConnection.this.disconnect();
                        if (BleConnection.this.listener != null) {
                            BleConnection.this.listener.onError();
                        }
                    } else if (status != 0) {
                        BleConnection.this.disconnect();
                    }
                }

                @Override
                public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
                    android.util.Log.d("uw3", "onDescriptorRead");
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    // The gatt is first stored on a connection state change, so disconnect() can
                    // close it before this point too.
                    BleConnection.this.gatt = gatt;
                    BleConnection.this.service = gatt.getService(UUID.fromString(BleConnection.this.serviceUuid));
                    if ((BleConnection.this.service != null) && (BleConnection.this.checkCharacteristicUuid != null)) {
                        BluetoothGattCharacteristic c = BleConnection.this.service.getCharacteristic(UUID.fromString(BleConnection.this.checkCharacteristicUuid));
                        if (c != null) {
                            BleConnection.this.ready = true;
                        }
                    }

                    // If the service or the notify characteristic is missing, notifyFailure
                    // reports onError and the connection is left open.
                    if (BleConnection.this.service != null) {
                        BluetoothGattCharacteristic characteristic = BleConnection.this.service.getCharacteristic(UUID.fromString(BleConnection.this.notifyCharacteristicUuid));
                        if (characteristic != null) {
                            gatt.setCharacteristicNotification(characteristic, true);
                            // This is the standard Client Characteristic Configuration descriptor.
                            // Writing it asks the peripheral to send updates, while
                            // setCharacteristicNotification only enables local delivery.
                            BluetoothGattDescriptor d = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            int properties = characteristic.getProperties();

                            // Indication wins when supported: a characteristic with both
                            // PROPERTY_NOTIFY (0x10) and PROPERTY_INDICATE (0x20) gets
                            // ENABLE_INDICATION_VALUE. Without the descriptor nothing is written,
                            // but onServicesReady is still reported.
                            if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                if (d != null) {
                                    d.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                    gatt.writeDescriptor(d);
                                }
                            } else {
                                if (d != null) {
                                    d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(d);
                                }
                            }

                            // Runs right after the descriptor write is queued, so that write may
                            // still be pending when the listener reacts.
                            if (BleConnection.this.listener != null) {
                                BleConnection.this.listener.onServicesReady();
                            }
                        }else{
                            notifyFailure();
                        }
                    } else {
                        notifyFailure();
                    }
                }
            };

        }
    }
    
    public void notifyFailure(){
        if (this.listener != null) {
            this.listener.onError();
        }
    }
    
    // Works with or without an open gatt. Disconnect and close are skipped when gatt is null, and
    // clearing it makes later calls skip them too. onDisconnected fires on every call, including
    // the calls made from the state callback.
    public void disconnect() {
        if (this.gatt != null) {
            this.gatt.disconnect();
        }
        if (this.gatt != null) {
            this.gatt.close();
        }
        this.gatt = null;
        if (this.listener != null) {
            this.listener.onDisconnected();
        }
    }

    /** Whether the device has Bluetooth LE. */
    public enum SupportState {
        YES,
        NO
    }
}
