/*
 * Drives a Bluetooth LE trainer by writing 13-byte framed commands for slope and resistance and by
 * parsing 13-byte notifications into speed, cadence and power. After service discovery it sets the
 * UUIDs, resets the resistance range and starts a one-second DataLoopTask on dataTimer. Slope
 * changes reach sendSlope through both onSlopeChanged and onFeatureChanged for FEATURE_SLOPE, and
 * sendSlope skips a value equal to the last one sent. release cancels the timer.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.UUID;

public class SlopeTrainer extends FitnessDevice {
    public final Timer dataTimer = new Timer("dataLoop", false);
    /** The loop scheduled at the last services discovery. */
    public DataLoopTask dataLoopTask;

    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("6E40FEC1-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6E40FEC3-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("6E40FEC2-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * cadence and power start at -1 and stay there until a notification of page 25 arrives; speed
     * starts at 0.
     */
    public int cadence;
    public int power;
    public float speed;

    public SlopeTrainer(Context context, String deviceAdress) {
        super(context, deviceAdress);
        Log.d("TRAINERTACX", "CONNNEECCT");
        this.cadence = -1;
        this.power = -1;
        // It takes the route's slope (onFeatureChanged sends it as a track resistance).
        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
    }

    @Override
    public void onSlopeChanged(float slope) {
        this.sendSlope(slope);
    }

    @Override
    public void onResistanceChange(float resistance) {
        // Resistance is counted in steps of 0.25 and truncated, so resistance 10 gives p = 40,
        // that is lo 40 and hi 0.
        int p = (int) (resistance / 0.25);

        byte grade_lo = (byte) (p % 256);
        // Subtracting the unsigned low byte leaves the high part; for p = 300, lo is 44 and hi is
        // (300 - 44) / 256 = 1.
        byte grade_hi = (byte) ((p - (grade_lo & 0xFF)) / 256);

        // checksum covers every byte after the 0xa4 sync byte
        byte check = (byte) ((byte)(0x09 + 0x4f + 0x05 + 0x31 + 0xff + 0xff + 0xff + 0xff + 0xff + grade_lo + grade_hi) & 0xff);

        // Bytes 10 and 11 carry the value low byte first, and byte 12 the checksum.
        byte[] packet = new byte[13];
        packet[0] = (byte)0xa4;
        packet[1] = (byte)0x09;
        packet[2] = (byte)0x4f;
        packet[3] = (byte)0x05;
        packet[4] = (byte)0x31;
        packet[5] = (byte)0xff;
        packet[6] = (byte)0xff;
        packet[7] = (byte)0xff;
        packet[8] = (byte)0xff;
        packet[9] = (byte)0xff;
        packet[10] = grade_lo;
        packet[11] = grade_hi;
        packet[12] = check;

        this.connectionManager.writeData(packet);
    }


    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        super.onServicesDiscovered(services);
        this.connectionManager.setCommunicationService(READ_CHARACTERISTIC_UUID);
        this.connectionManager.setWriteCharacteristic(WRITE_CHARACTERISTIC_UUID);
        this.connectionManager.setReadCharacteristic(NOTIFY_CHARACTERISTIC_UUID);

        // Every discovery resets the resistance range to 0 to 15.
        this.resistance = 0;
        this.maxResistance = 15;

        Log.d("TRAINERTACX", "start data");
        // First tick after 1 s, then every 1 s. A discovery after a reconnect replaces the earlier
        // loop.
        if (this.dataLoopTask != null) {
            this.dataLoopTask.cancel();
        }
        this.dataLoopTask = new DataLoopTask(this);
        this.dataTimer.scheduleAtFixedRate(this.dataLoopTask, 1000L, 1000L);
    }

    @Override
    public void release() {
        super.release();
        // A cancelled Timer cannot schedule again, so this instance cannot restart its data loop
        // after release.
        this.dataTimer.cancel();
    }


    public final void sendSlope(float slope) {

        // The exact float comparison means a repeated slope writes nothing, and this.slope only
        // changes once a packet has been written.
        if (slope == this.slope) {
            return;
        }
        // Slope is offset by 200 and counted in 0.01 steps; for p = 20000 the bytes are lo 0x20
        // and hi 0x4E, and float truncation can make p one lower.
        int p = (int) (((200.0f + slope) / 0.01f));
        byte grade_lo = (byte) (p % 256);
        byte grade_hi = (byte) ((p - (grade_lo & 0xFF)) / 256);

        // ratio is counted in units of 0.00005, so a ratio of 0.004 gives 80; the byte cast keeps
        // the low 8 bits.
        byte crr = (byte) (this.ratio / ((5 * Math.pow(10, -5))));

        // checksum covers every byte after the 0xa4 sync byte
        byte check = (byte) ((byte)(0x09 + 0x4f + 0x05 + 0x33 + 0xff + 0xff + 0xff + 0xff + grade_lo + grade_hi + crr) & 0xff);

        byte[] packet = new byte[13];

        Log.d("TRAINERSLOPE", "slope " + slope + " slopeint " + p + " gradeLo " +  Integer.toString(grade_lo & 0xff, 16) + " gradeHi " + Integer.toString(grade_hi & 0xff, 16) + " checksum " + Integer.toString(check & 0xff, 16)  + " rolling resistance " + Integer.toString(crr & 0xff, 16));

        packet[0] = (byte)0xa4;
        packet[1] = (byte)0x09;
        packet[2] = (byte)0x4f;
        packet[3] = (byte)0x05;
        packet[4] = (byte)0x33;
        packet[5] = (byte)0xff;
        packet[6] = (byte)0xff;
        packet[7] = (byte)0xff;
        packet[8] = (byte)0xff;
        // In this packet the value sits in bytes 9 and 10 with the ratio in byte 11, one place
        // earlier than in the resistance packet.
        packet[9] = grade_lo;
        packet[10] = grade_hi;
        packet[11] = crr;
        packet[12] = check;
        this.connectionManager.writeData(packet);
        this.slope = slope;
    }

    @Override
    public void onCharacteristicChanged(UUID uuid, byte[] value) {

            if (value != null ) {
                int i = 0;
                for (byte b : value) {
                    Log.d("TRAINERTACX", i + " -> " + Integer.toString(b & 0xff, 16) + " converted -> " + (b & 0xFF));
                    i++;
                }
            }
            // Only frames that start with 164 (0xA4) and are exactly 13 bytes long are parsed;
            // everything else is only logged.
            if (value != null && value.length != 0 && value[0] == (byte)164 ) {
                if (value.length == 13) {

                    // Byte 4 picks the page: 16 updates speed, 25 updates cadence and power, and
                    // any other value changes nothing but still sends an update.
                    switch (value[4]) {

                        case 16:
                            int SPEED_LSB = (int)(value[8] & 255);
                            int SPEED_MSB = (int)(value[9] & 255) * 256;
                            // The two bytes form a count of 0.001 units that is then multiplied by
                            // 3.6; bytes 0x10 and 0x27 give 10000, then 10.0, then 36.0.
                            float speed = (float)(SPEED_LSB + SPEED_MSB) * 0.001F;
                            this.speed = speed * 3.6F;
                            Log.e("TRAINERTACX", "speed hi " + SPEED_LSB + " low " + SPEED_MSB + " result " + this.speed);
                            break;
                        case 25:
                            cadence = ((int)value[6] & 0xFF);
                            // 0xFF in byte 6 is reported as cadence 0.
                            if (cadence == 0xFF) cadence = 0;
                            int PWR_LSB =  ((int)value[9] & 255);
                            // Only the low four bits of byte 10 are used, so power runs from 0 to
                            // 4095; bytes 0x2C and 0x01 give 300.
                            int PWR_MSB = ((int) value[10] & 0xf) * 256;
                            power = PWR_MSB + PWR_LSB;
                            Log.e("TRAINERTACX","cadence " + cadence+" power hi " + PWR_MSB  + " low " + PWR_LSB + " result " + power + " ");

                            break;
                    }
                    // Speed, cadence and power go out as the last known values and the other
                    // fields as -1, so one page also resends the other page's older readings.
                    super.updateEquipmentData((short)-1, -1.0F, -1.0F, -1, cadence, speed, (short)power);
                }
            }


            Log.i("TRAINERTACX", "CADENNNNNCE " + cadence + " LOLOLOLOL");

    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 feature, float value) {
        // The base class handles the feature first, then a slope change is also sent to the
        // trainer.
        super.onFeatureChanged(feature, value);
        if(Equipment.Feature2.FEATURE_SLOPE == feature) {
            this.sendSlope(value);
        }
    }
}
