// Stand-in for a Kettler bike over Bluetooth LE (a device, not rebuilt): a plain simulated peer on
// Robolectric's Bluetooth shadows. It challenges the app with two bytes that the app must answer
// with the AES block the bike expects (the stand-in key of unnamed.CryptoKeys), gives its level
// and power ranges in Valid Range descriptors, takes the brake level the app writes, and notifies
// power, speed and wheel turns. It also offers a heart rate service, as the bike does.
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CryptoKeys;

public class SimulatedKettlerBike extends SimulatedBlePeer {
    public static final UUID SERVICE = UUID.fromString("638AF000-7BDE-3E25-FFC5-9DE9B2A0197A");
    public static final UUID CHALLENGE = UUID.fromString("638A1104-7BDE-3E25-FFC5-9DE9B2A0197A");
    public static final UUID ANSWER = UUID.fromString("638A1105-7BDE-3E25-FFC5-9DE9B2A0197A");
    public static final UUID LEVEL = UUID.fromString("638A1001-7BDE-3E25-FFC5-9DE9B2A0197A");
    public static final UUID POWER = UUID.fromString("638A1003-7BDE-3E25-FFC5-9DE9B2A0197A");
    public static final UUID SPEED = UUID.fromString("638A1004-7BDE-3E25-FFC5-9DE9B2A0197A");
    public static final UUID POWER_TARGET = UUID.fromString("638A100E-7BDE-3E25-FFC5-9DE9B2A0197A");
    public static final UUID WHEEL = UUID.fromString("638A1010-7BDE-3E25-FFC5-9DE9B2A0197A");
    public static final UUID VALID_RANGE = UUID.fromString("00002906-0000-1000-8000-00805F9B34FB");
    public static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");
    public static final UUID HEART_RATE = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");

    private final byte[] challenge = {0x5A, 0x1C};
    /** The app answered the challenge with the right block. */
    public volatile boolean authenticated;
    /** The last brake level the app wrote, -1 before any. */
    public volatile int level = -1;

    public SimulatedKettlerBike(int minLevel, int maxLevel, int minWatts, int maxWatts) {
        super(SERVICE);
        readAnswerDelayMs = 20;
        addCharacteristic(CHALLENGE, BluetoothGattCharacteristic.PROPERTY_READ);
        service.getCharacteristic(CHALLENGE).setValue(challenge);
        addCharacteristic(ANSWER, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addCharacteristic(LEVEL, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addRange(LEVEL, new byte[]{(byte) minLevel, (byte) maxLevel});
        addCharacteristic(POWER_TARGET, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addRange(POWER_TARGET, new byte[]{(byte) minWatts, (byte) (minWatts >> 8), (byte) maxWatts, (byte) (maxWatts >> 8)});
        addCharacteristic(POWER, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(SPEED, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(WHEEL, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService heartRate = new BluetoothGattService(HEART_RATE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        heartRate.addCharacteristic(new BluetoothGattCharacteristic(HEART_RATE, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ));
        otherServices.add(heartRate);
    }

    private void addRange(UUID characteristic, byte[] range) {
        BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(VALID_RANGE, BluetoothGattDescriptor.PERMISSION_READ);
        descriptor.setValue(range);
        service.getCharacteristic(characteristic).addDescriptor(descriptor);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] value) {
        if (ANSWER.equals(characteristicUuid)) {
            authenticated = Arrays.equals(value, expectedAnswer());
        } else if (LEVEL.equals(characteristicUuid) && value.length == 1) {
            level = value[0] & 0xFF;
        }
    }

    /** The challenge, byte-swapped after 0 and 1 and padded with 0xFF, encrypted with the key. */
    private byte[] expectedAnswer() {
        byte[] block = new byte[16];
        Arrays.fill(block, (byte) 0xFF);
        block[0] = 0;
        block[1] = 1;
        block[2] = challenge[1];
        block[3] = challenge[0];
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoKeys.aesKey, "AES"));
            return cipher.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rider pedals at this power and speed: both notified as the bike sends them. */
    public void ride(int watts, float kph) {
        send(POWER, new byte[]{(byte) watts, (byte) (watts >> 8)});
        int tenths = Math.round(kph * 10);
        send(SPEED, new byte[]{(byte) tenths, (byte) (tenths >> 8)});
    }

    /** The rider turns the wheel by this many ticks (negative: downward). */
    public void turnWheel(int ticks) {
        send(WHEEL, new byte[]{(byte) (ticks < 0 ? 255 + ticks : ticks), 0, 0, 0, 0, 0});
    }
}
