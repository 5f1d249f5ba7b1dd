/*
 * Declares the callbacks a listener implements to receive Bluetooth LE events: device readiness,
 * connection and disconnection, discovered GATT services, notification state changes, and raw
 * descriptor and characteristic bytes.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/** What BleManager reports from the Bluetooth LE stack: scan results, connection and GATT data. */
public interface BleListener {
    void onDeviceReady(BluetoothDevice device);

    void onServicesDiscovered(List<BluetoothGattService> services);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnected();

    void onNotificationState(UUID characteristic, boolean enabled);

    /**
     * Descriptor bytes arrive keyed by two UUIDs, the characteristic's and the descriptor's, so
     * one listener can tell apart descriptors of different characteristics.
     */
    void onDescriptorValue(UUID characteristic, UUID descriptor, byte[] value);

    void onCharacteristicValue(UUID characteristic, byte[] value);

    void onCharacteristicChanged(UUID characteristic, byte[] value);
}
