/*
 * Receives Bluetooth LE scan hits for a BluetoothLeDiscovery and reports each new address once as
 * a FoundDevice. Each report is typed BTLE, takes the discovery's typeId and uses the address as
 * its identifier.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

/**
 * Turns scan results into FoundDevice reports, sharing the discovery's discoveredAddresses list and
 * listener.
 */
public class DeviceScanCallback extends FitnessMachineListener.NoOpListener {
    public final BluetoothLeDiscovery scanner;

    public DeviceScanCallback(BluetoothLeDiscovery scanner) {
        this.scanner = scanner;
    }
    
    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        BluetoothLeDiscovery discovery = scanner;
        Log.d("SCANLOG", "onDeviceDiscovered " + bluetoothDevice.getName());
        String address = bluetoothDevice.getAddress();
        // Report each device address only once per discovery.
        if (!discovery.discoveredAddresses.contains(address)) {
            Log.d("SCANLOG", "adding " + bluetoothDevice.getName());
            // The address is recorded before the listener check, so a device seen while
            // deviceListener is null is not reported later in the same discovery.
            discovery.discoveredAddresses.add(address);
            FoundDevice foundDevice = new FoundDevice();
            foundDevice.address = bluetoothDevice.getAddress();
            // getName() may be null for devices without a name; the value is copied as is.
            foundDevice.name = bluetoothDevice.getName();
            foundDevice.connectionType = Equipment.ConnectionType.BTLE;
            foundDevice.type = discovery.typeId;
            foundDevice.identifier = address;
            DeviceListener listener = discovery.deviceListener;
            if (listener != null) {
                listener.onDeviceFound(foundDevice);
            }
        }
    }
}
