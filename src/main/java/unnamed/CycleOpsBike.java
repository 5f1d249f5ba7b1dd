/*
 * Drives a Bluetooth trainer. Service discovery selects either the control-point characteristic or
 * the power-measurement characteristic to read, and for the control point also writes a
 * wheel-circumference packet followed by a zero slope. Slope changes from setFeatureValue, and
 * resistance replies, both go through sendSlope, which packs rider weight and slope into a
 * control-point write. onCharacteristicChanged recognises control-point replies by their leading
 * bytes and parses power and wheel revolutions from power notifications, then passes power, speed
 * and slope to the base class.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class CycleOpsBike extends FitnessDevice {

    public static final UUID BEAM_SERVICE_UUID = UUID.fromString("C0F4013A-A837-4165-BAB9-654EF70747C6");
    public static final UUID POWER_MEASUREMENT_UUID = UUID.fromString("00002A63-0000-1000-8000-00805F9B34FB");
    public static final UUID CYCLING_POWER_SERVICE_UUID = UUID.fromString("00001818-0000-1000-8000-00805F9B34FB");
    public static final UUID CONTROL_POINT_UUID = UUID.fromString("CA31A533-A858-4DC7-A650-FDEB6DAD4C14");
    /**
     * Last wheel revolution count and event time from a power notification; zero means there is no
     * earlier reading, and that blocks the speed calculation.
     */
    public int previousRevolutions;
    public int previousTime;
    /**
     * Every sendSlope clears this; while it is set, a resistance reply resends the current slope.
     */
    public boolean slopeActive;
    /**
     * Becomes true only when a control-point reply starting with bytes 1, 0, 12, 16 arrives; until
     * then each service discovery resends the circumference.
     */
    public boolean circumferenceSet;
    /** The last power and speed read from the trainer. */
    public float power, speed;

    /**
     * Defaults the circumference to 2000, marks slope in mReceiver and marks power and speed in
     * mSender.
     */
    public CycleOpsBike(Context context, String sourceId) {
        super(context, sourceId);
        this.deviceType = Equipment.DeviceType2.TYPE_BIKE;
        this.mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
        this.mSender.put(Equipment.Feature2.FEATURE_POWER, true);
        this.mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.controllable = true;
        this.wheelCircumference = 2000.0f;
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> list) {
        super.onServicesDiscovered(list);
        if (list != null) {
            // Each matching characteristic overwrites the communication service and the read
            // characteristic, so when both are present, the one found last is read.
            for (BluetoothGattService bluetoothGattService : list) {
                Iterable<BluetoothGattCharacteristic> iterable = bluetoothGattService.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : iterable) {
                    if (CONTROL_POINT_UUID.equals(characteristic.getUuid())) {
                        Log.w("CycleOps", "onServicesDiscovered: POWERBEAM");
                        this.connectionManager.setCommunicationService(BEAM_SERVICE_UUID);
                        this.connectionManager.setReadCharacteristic(CONTROL_POINT_UUID);
                        if (!this.circumferenceSet) {
                            Log.i("CycleOps", "setWheelCircumference: sending...");
                            // Circumference times ten is split into a low and a high byte: 2000.0
                            // gives 20000, so lsb is 32 and msb is 78.
                            int circ = (int) (this.wheelCircumference * 10.0d);
                            int lsb = circ % 256;
                            int msb = (circ - lsb) / 256;
                            this.connectionManager.setWriteCharacteristic(CONTROL_POINT_UUID);
                            this.connectionManager.writeData(new byte[]{(byte) 12, (byte) 16, (byte) lsb, (byte) msb, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0});
                            sendSlope(0);
                        }
                    } else if (POWER_MEASUREMENT_UUID.equals(characteristic.getUuid())) {
                        Log.w("CycleOps", "onServicesDiscovered: POWER");
                        this.connectionManager.setCommunicationService(CYCLING_POWER_SERVICE_UUID);
                        this.connectionManager.setReadCharacteristic(POWER_MEASUREMENT_UUID);
                    }
                }
            }
        }
    }

    public final void sendSlope(int slope) {
        Log.i("CycleOps", "sendSlope: sending...");
        this.slopeActive = false;
        this.slope = slope;
        StringHelpers.logAppendFloat(StringHelpers.builderOf("sendSlope: weight = "), this.weight, "CycleOps");
        // Weight is taken in hundredths, truncated, and split into two bytes: 75.5 gives 7550, so
        // wLSB is 126 and wMSB is 29. Slope is scaled by ten the same way, so 5 gives 50 and 0.
        int weightLsl100 = (int) (this.weight * 100);
        int wLSB = weightLsl100 % 256;
        int wMSB = (weightLsl100 - wLSB) / 256;
        int newIntInc = slope * 10;
        int slopeLSB = newIntInc % 256;
        int slopeMSB = (newIntInc - slopeLSB) / 256;
        Log.i("CycleOps", "sendSlope: " + slope + ", grade: " + newIntInc);
        this.connectionManager.setWriteCharacteristic(CONTROL_POINT_UUID);
        this.connectionManager.writeData(new byte[]{(byte) 0, (byte) 16, (byte) 2, (byte) wLSB, (byte) wMSB, (byte) slopeLSB, (byte) slopeMSB, (byte) 0, (byte) 0, (byte) 0});
    }

    @Override
    public void onCharacteristicChanged(UUID source, byte[] data) {
        Log.i("CycleOps", "onDataChanged : " + source + " | value : " + (data != null ? data : "empty"));
        StringBuilder msg = new StringBuilder();
        msg.append("onDataChanged: ");
        String string = data != null ? ArraysKt.joinToString(data, ", ", "", "", -1, "...", ByteToHex.INSTANCE) : null;
        msg.append(string);
        Log.i("CycleOps", msg.toString());
        if (CONTROL_POINT_UUID.equals(source)) {
            if (data != null) {
                StringBuilder msg2 = StringHelpers.builderOf("onDataChanged: compare with ");
                byte[] copyOfRange = Arrays.copyOfRange(data, 0, data.length);
                // Opcodes are matched by joining signed byte values as decimal text and parsing
                // the result: bytes 1, 0, 0, 12 give 10012. A byte of 128 or more prints with a
                // minus sign, and a long join overflows int; either way parsing fails and 0 is
                // used, which matches no opcode.
                Integer opCode = StringsKt.toIntOrNull(ArraysKt.joinToString(copyOfRange, "", "", "", -1, "...", null));
                msg2.append(opCode != null ? opCode.intValue() : 0);
                Log.i("CycleOps", msg2.toString());
                if (data.length >= 4) {
                    byte[] copyOfRange2 = Arrays.copyOfRange(data, 0, 4);
                    Integer opCode2 = StringsKt.toIntOrNull(ArraysKt.joinToString(copyOfRange2, "", "", "", -1, "...", null));
                    if ((opCode2 != null ? opCode2.intValue() : 0) == 10012) {
                        Log.i("CycleOps", "onDataChanged: RESISTANCE");
                        // The slope is resent only while slopeActive is set, reusing the stored
                        // slope truncated to int.
                        if (this.slopeActive) {
                            sendSlope((int) this.slope);
                        }
                    }
                }
                if (data.length >= 10) {
                    byte[] copyOfRange3 = Arrays.copyOfRange(data, 0, 4);
                    Integer opCode3 = StringsKt.toIntOrNull(ArraysKt.joinToString(copyOfRange3, "", "", "", -1, "...", null));
                    if ((opCode3 != null ? opCode3.intValue() : 0) == 10112) {
                        Log.i("CycleOps", "onDataChanged: CALIBRATION MODE");
                        readUnsignedValue(1, data, 4);
                        readUnsignedValue(1, data, 9);
                    }
                }
                if (data.length >= 10) {
                    byte[] copyOfRange4 = Arrays.copyOfRange(data, 0, 4);
                    Integer opCode4 = StringsKt.toIntOrNull(ArraysKt.joinToString(copyOfRange4, "", "", "", -1, "...", null));
                    if ((opCode4 != null ? opCode4.intValue() : 0) == 10912) {
                        Log.i("CycleOps", "onDataChanged: ROLL DOWN");
                        readUnsignedValue(1, data, 9);
                    }
                }
                if (data.length >= 10) {
                    byte[] copyOfRange5 = Arrays.copyOfRange(data, 0, 4);
                    Integer opCode5 = StringsKt.toIntOrNull(ArraysKt.joinToString(copyOfRange5, "", "", "", -1, "...", null));
                    // Bytes 1, 0, 12, 16 give 101216, which stops the circumference resends made
                    // at discovery.
                    if ((opCode5 != null ? opCode5.intValue() : 0) == 101216) {
                        this.circumferenceSet = true;
                        Log.i("CycleOps", "onDataChanged: Circumference OK !");
                    }
                }
            }
        } else if (POWER_MEASUREMENT_UUID.equals(source) && data != null && data.length >= 2) {
            // Power notifications shorter than two bytes skip this block but still reach the
            // base-class update below with the earlier power and speed.
            int flags = (int) readUnsignedValue(2, data, 1);
            // Each test checks its own bit, so a flags value that combines several bits enables
            // each of these fields.
            boolean hasPowerBalance = (flags & 256) != 0;
            boolean hasAccumulatedTorque = (flags & 1024) != 0;
            boolean hasWheelRevs = (flags & 4096) != 0;
            int offset = 1;
            // With four or more bytes, power is read at index 3 and offset becomes 3; a reading of
            // zero keeps the previous power.
            if (data.length >= 4) {
                offset = 3;
                StringBuilder msg3 = new StringBuilder();
                msg3.append("onDataChanged: power HEXA = ");
                byte[] copyOfRange6 = Arrays.copyOfRange(data, 2, 3);
                Integer opCode6 = StringsKt.toIntOrNull(ArraysKt.joinToString(copyOfRange6, "", "", "", -1, "...", null));
                msg3.append(opCode6 != null ? opCode6.intValue() : 0);
                Log.e("CycleOps", msg3.toString());
                float power = readUnsignedValue(2, data, 3);
                this.power = !(power > 0) ? this.power : power;
            }
            // Each optional field advances offset only when the packet is long enough to hold it;
            // with neither field present, wheel data needs at least ten bytes and offset moves
            // from 3 to 7.
            if (hasPowerBalance && data.length >= offset + 1) {
                offset = offset + 1;
            }
            if (hasAccumulatedTorque && data.length >= offset + 2) {
                offset = offset + 2;
            }
            if (hasWheelRevs && data.length >= offset + 7) {
                offset = offset + 4;
                int revolutions = (int) readUnsignedValue(4, data, offset);
                int time = (int) readUnsignedValue(2, data, offset + 2);
                // Speed updates only when both counters rose and earlier values exist. For
                // example, revolutions 100 to 102 over time 1000 to 2024 with circumference 2000
                // gives 2 × 2048 × 2000 / 1024 = 8000. When a counter drops, speed is kept, but
                // the new values still replace the previous ones.
                if (time > this.previousTime && this.previousTime > 0 && revolutions > this.previousRevolutions && this.previousRevolutions > 0) {
                    this.speed = (((float) revolutions - this.previousRevolutions) * 2048.0f * this.wheelCircumference) / (float) (time - this.previousTime);
                }
                this.previousRevolutions = revolutions;
                this.previousTime = time;
            }
            StringBuilder msg4 = StringHelpers.builderOf("onDataChanged: speed = ");
            msg4.append(this.speed);
            msg4.append(" | Power = ");
            msg4.append(this.power);
            Log.e("CycleOps", msg4.toString());
        }
        // Runs for every notification from any source, passing -1 in the other slots and power
        // narrowed to short.
        super.updateEquipmentData((short) -1, -1.0f, this.slope, -1, -1, this.speed, (short) (int) this.power);
    }

    @Override
    public void setFeatureValue(Equipment.Feature2 feature, float value) {
        super.setFeatureValue(feature, value);
        // Negative targets are clamped to 0, and a write happens only when the target differs from
        // the last one sent. The slope is truncated, so 2.7 sends 2, and a later 2.9 sends 2
        // again.
        if (feature == Equipment.Feature2.FEATURE_SLOPE) {
            if (this.targetSlope < 0.0f) {
                this.targetSlope = 0.0f;
            }
            if (this.targetSlope != this.lastSlope) {
                sendSlope((int) this.targetSlope);
                this.lastSlope = this.targetSlope;
            }
        }
    }
}
