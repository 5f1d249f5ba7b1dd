/*
 * Turns each BLE device the scan reports into a FoundDevice of the controller's kind and passes it
 * to the controller's device listener. foundAddresses lasts as long as this callback, so each
 * address is reported at most once per instance. All link callbacks are empty, because this
 * callback never connects.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The scan callback of a BleDiscoveryController: reports each BLE device it sees once to the
 * controller's device listener. It only discovers, so the link callbacks do nothing.
 */
public class DiscoveryScanCallback implements BleListener {
    public final BleDiscoveryController controller;
    public final List<String> foundAddresses = new ArrayList<>();

    public DiscoveryScanCallback(BleDiscoveryController controller) {
        this.controller = controller;
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        String address = device.getAddress();
        // Duplicate sightings of the same address are dropped with a linear search of the list.
        if (foundAddresses.contains(address)) {
            return;
        }
        foundAddresses.add(address);
        FoundDevice foundDevice = new FoundDevice();
        foundDevice.address = address;
        // The address doubles as the unique identifier, and DiscoveryPresenter saves it as
        // uniqueId.
        foundDevice.identifier = address;
        foundDevice.name = device.getName();
        foundDevice.connectionType = Equipment.ConnectionType.BTLE;
        foundDevice.type = controller.typeId;
        // The address is recorded before this check, so a device seen while no listener is set is
        // never reported later.
        if (controller.deviceListener != null) {
            controller.deviceListener.onDeviceFound(foundDevice);
        }
    }

    /**
     * The remaining callbacks are left empty: a discovery never opens a link, so they have nothing
     * to do.
     */
    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnected() {
    }

    @Override
    public void onNotificationState(UUID characteristic, boolean enabled) {
    }

    @Override
    public void onDescriptorValue(UUID characteristic, UUID descriptor, byte[] value) {
    }

    @Override
    public void onCharacteristicValue(UUID characteristic, byte[] value) {
    }

    @Override
    public void onCharacteristicChanged(UUID characteristic, byte[] value) {
    }
}
