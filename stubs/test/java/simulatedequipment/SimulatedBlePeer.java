// Stand-in for a Bluetooth LE exercise machine (a device, not rebuilt): a plain simulated peer on
// Robolectric's Bluetooth shadows. It offers one GATT service to the app's BluetoothGatt, hears
// what the app writes, and answers with notifications, as the machine's firmware would.
package simulatedequipment;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public abstract class SimulatedBlePeer {
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothGattService service;
    /** How long the machine takes to answer a read; 0 answers within the request. */
    protected long readAnswerDelayMs;
    /** Services the machine offers beside its own, such as a heart rate service. */
    public final List<BluetoothGattService> otherServices = new ArrayList<>();
    /** Every write the app made to the machine, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    protected SimulatedBlePeer(UUID serviceUuid) {
        service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    protected final void addCharacteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
    }

    /** Takes the place of the machine at the other end of the app's connection. */
    public final void attach(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        for (BluetoothGattService other : otherServices) {
            shadow.addDiscoverableService(other);
            for (BluetoothGattCharacteristic characteristic : other.getCharacteristics()) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            shadow.allowCharacteristicNotification(characteristic);
        }
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (readAnswerDelayMs > 0) {
                    new Timer(true).schedule(new TimerTask() {
                        @Override
                        public void run() {
                            app.onCharacteristicRead(g, characteristic, status);
                        }
                    }, readAnswerDelayMs);
                } else {
                    app.onCharacteristicRead(g, characteristic, status);
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorRead(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] value = characteristic.getValue().clone();
                received.add(value);
                app.onCharacteristicWrite(g, characteristic, status);
                onWrite(characteristic.getUuid(), value);
            }
        });
    }

    public final void powerOn() {
        app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    public final void powerOff() {
        app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Sends a notification of one characteristic to the app. */
    public final void send(UUID characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        for (BluetoothGattService other : otherServices) {
            if (characteristic == null) {
                characteristic = other.getCharacteristic(characteristicUuid);
            }
        }
        // each notification its own characteristic object, as the app may read its value later
        BluetoothGattCharacteristic notified = new BluetoothGattCharacteristic(characteristicUuid,
                characteristic.getProperties(), characteristic.getPermissions());
        notified.setValue(value);
        app.onCharacteristicChanged(gatt, notified);
    }

    /**
     * Advertises the machine to every Bluetooth LE scan running: flags, its 16-bit service and its
     * name, from the given address.
     */
    public final void advertise(String address, String name) throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        int code = Integer.parseInt(service.getUuid().toString().substring(4, 8), 16);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{0x02, 0x01, 0x06, 0x03, 0x03, (byte) code, (byte) (code >> 8)});
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes);
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) adv.toByteArray());
        ScanResult result = new ScanResult(device, record, -50, System.nanoTime());
        for (ScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** What the machine does with a write of the app. */
    protected abstract void onWrite(UUID characteristicUuid, byte[] value);
}
