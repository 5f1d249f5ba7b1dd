/*
 * Drives an exercise bike over Bluetooth LE and turns its notifications into cadence, heart rate
 * and power readings. After service discovery it picks one of two GATT layouts and sends a connect
 * command. A 0xB0 reply whose client id matches starts a timer task that sends a get-data command
 * every second. A 0xB2 data packet is decoded and passed to updateEquipmentData. The client id
 * bytes and the current poll task are shared between the notification handler and the timer
 * thread.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public final class BikeConnection extends FitnessDevice {

    /**
     * One timer thread runs every poll task; release() cancels it for good, so no task can be
     * scheduled on it afterwards.
     */
    public final Timer dataTimer;
    /**
     * First byte of every command packet this class sends.
     */
    public byte commandHeader;
    /**
     * Both id bytes start at zero and are replaced by the ids from a non-matching 0xB0 reply;
     * every command echoes them.
     */
    public byte clientIdHigh;
    public byte clientIdLow;

    public final UUID legacyServiceUuid;
    public final UUID legacyWriteUuid;
    public final UUID legacyNotifyUuid;
    public final UUID serviceUuid;
    public final UUID writeCharUuid;
    public final UUID notifyCharUuid;
    public boolean customProtocol;
    /**
     * The repeating get-data task now scheduled, if any; it is cancelled before a new one is
     * scheduled, so at most one polls at a time.
     */
    private TimerTask pollTask;

    public BikeConnection(Context context, String deviceId) {
        super(context, deviceId);
        // A non-daemon timer thread; release() ends it.
        this.dataTimer = new Timer("dataLoop", false);
        this.commandHeader = (byte) 240; // 0xF0
        this.legacyServiceUuid = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
        this.legacyWriteUuid = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
        this.legacyNotifyUuid = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
        this.serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        this.writeCharUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
        this.notifyCharUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
        this.deviceType = Equipment.DeviceType2.TYPE_BIKE;
        this.mSender.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        this.customProtocol = true;
        Log.d("ALEXBIKING", "init");
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        super.onServicesDiscovered(services);
        Log.d("ALEXBIKING", "ON SERVICES DISCOVERED");
        BleManager manager = this.connectionManager;
        // The fff0 service is used when the bike offers it; otherwise the other service's UUIDs
        // are set.
        if (manager.hasService(services, this.serviceUuid)) {
            manager.setCommunicationService(this.serviceUuid);
            manager.setReadCharacteristic(this.notifyCharUuid);
            manager.setWriteCharacteristic(this.writeCharUuid);
            Log.d("ALEXBIKING", "set characteristic IF");
        } else {
            manager.setCommunicationService(this.legacyServiceUuid);
            manager.setWriteCharacteristic(this.legacyNotifyUuid);
            manager.setReadCharacteristic(this.legacyWriteUuid);
            Log.d("ALEXBIKING", "set characteristic ELSE");
        }
        // Sent only after the characteristics are chosen, since the packet goes out through the
        // write characteristic set above.
        this.sendConnectPacket();
    }

    public final void sendConnectPacket() {
        Log.d("ALEXBIKING", "connect DEVICE");
        BleManager manager = this.connectionManager;
        if (manager != null) {
            byte[] packet = new byte[5];
            packet[0] = this.commandHeader;
            packet[1] = (byte) 160; // 0xA0 = connect
            packet[2] = this.clientIdHigh;
            packet[3] = this.clientIdLow;
            // The last byte is a checksum computed from the header, the command and both client id
            // bytes.
            packet[4] = (byte) StringHelpers.checksum(packet[0], 160, packet[2], packet[3]);
            manager.writeData(packet);
        }
    }

    // Read byte as unsigned (0-255), returns 0 if out of bounds
    public final int unsignedByteAt(byte[] data, int index) {
        // Masking turns a signed byte into 0-255, e.g. (byte) 0xC8 = -56 becomes 200; a short
        // packet reads as zeros in its missing fields instead of throwing.
        return data.length > index ? data[index] & 0xFF : 0;
    }

    @Override
    public void connect() {
        super.connect();
        Log.d("ALEXBIKING", "connect ici ? ");
    }

    @Override
    public void onDeviceDisconnected() {
        // Polling starts again with the connect answer after the reconnect.
        if (this.pollTask != null) this.pollTask.cancel();
        super.onDeviceDisconnected();
    }

    @Override
    public void release() {
        super.release();
        // Cancelling the timer also discards any poll task still scheduled on it.
        this.dataTimer.cancel();
    }

    @Override
    public void onDescriptorValue(UUID serviceUuid, UUID charUuid, byte[] value) {
        Log.d("ALEXBIKING", "ON DESCRIPTOR READ ");
    }

    @Override
    public void onCharacteristicChanged(UUID charUuid, byte[] value) {
        Log.d("ALEXBIKING", "ON DATA CHANGED ");
        if (value == null || value.length <= 1) return;
        // Java bytes are signed, so 0xB0 compares as -80 and 0xB2 as -78.
        int packetType = value[1];
        if (packetType == -80) { // 0xB0
            // A reply of at most four bytes is accepted without an id check; a longer one must
            // carry this connection's two id bytes.
            if (value.length <= 4 || (value[2] == this.clientIdHigh && value[3] == this.clientIdLow)) {
                Log.d("ALEXBIKING", "start data");
                if (this.pollTask != null) this.pollTask.cancel();
                // First poll one second after the reply, then every second at a fixed rate.
                this.dataTimer.scheduleAtFixedRate(this.pollTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("ALEXBIKING", "send get data");
                        BleManager manager = BikeConnection.this.connectionManager;
                        if (manager != null) {
                            byte[] packet = new byte[5];
                            packet[0] = BikeConnection.this.commandHeader;
                            packet[1] = (byte) 162; // 0xA2 = get data
                            packet[2] = BikeConnection.this.clientIdHigh;
                            packet[3] = BikeConnection.this.clientIdLow;
                            packet[4] = (byte) StringHelpers.checksum(packet[0], 162, packet[2], packet[3]);
                            manager.writeData(packet);
                        }
                    }
                }, 1000L, 1000L);
            } else {
                // Adopts the ids the bike sent and reconnects, so the next 0xB0 reply carries
                // matching ids and starts polling.
                this.clientIdHigh = value[2];
                this.clientIdLow = value[3];
                Log.d("ALEXBIKING", "wrong client id reconnect");
                this.sendConnectPacket();
            }
        } else if (packetType == -78) { // 0xB2
            int cadenceHigh = unsignedByteAt(value, 8);
            int cadenceLow = unsignedByteAt(value, 9);
            int pulseHigh = unsignedByteAt(value, 16);
            int pulseLow = unsignedByteAt(value, 17);
            // Each value is split into hundreds and remainder, e.g. bytes 1 and 45 give 1 * 100 +
            // 45 = 145.
            int cadence = (cadenceHigh * 100) + cadenceLow;
            int pulse = (pulseHigh * 100) + pulseLow;
            short power = 0;
            Log.d("ALEXBIKINGCADENCE", "ok avant if");
            // Without coefficients, or without one at coefficientIndex, power is sent as 0.
            if (this.slopeCoefficients != null) {
                SlopeCoefficient coeff = this.slopeCoefficients.get(this.coefficientIndex);
                if (coeff != null) {
                    Log.d("ALEXBIKINGCADENCE", "get slope coefficiant = " + coeff);
                    Log.d("ALEXBIKINGCADENCE", "avant if 2");
                    // Power is B·c + A·c², e.g. A = 0.01, B = 1.0, cadence 60 gives 60 + 36 = 96;
                    // the casts drop the fraction.
                    double precisePower = (coeff.coefficientB * cadence) + (coeff.coefficientA * Math.pow(cadence, 2.0d));
                    power = (short) (int) precisePower;
                    StringHelpers.logDebugConcatInt("watts = ", power, "ALEXBIKINGCADENCE");
                }
            }
            // Only pulse, cadence and power come from the packet; the other arguments are fixed at
            // -1.
            this.updateEquipmentData((short) -1, -1.0f, -1.0f, pulse, cadence, -1.0f, power);
            String cadenceStr = String.valueOf(cadence);
            Log.d("ALEXBIKING", "cadence " + cadenceStr + " / heartrate " + String.valueOf(pulse));
        }
    }
}
