/*
 * Reads a Bluetooth LE cycling power measurement characteristic and turns each notification into
 * cadence, speed and power fields. A one-second scheduled task adds distance from speed and pushes
 * the current values to the base class. onServicesDiscovered selects the service and
 * characteristic and starts the task, and release stops the task and its executor. A slope change
 * is written back as a short command to the same characteristic.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CyclingPowerEquipment extends FitnessDevice {

    public final UUID cyclingPowerService = UUID.fromString("00001818-0000-1000-8000-00805f9b34fb");
    public final UUID cyclingPowerMeasurement = UUID.fromString("00002a63-0000-1000-8000-00805f9b34fb");

    public int cadence;
    public float speedKph;
    public int power;
    public int distance;
    /**
     * Fractional metres kept between ticks; distance is its truncation, so progress below one
     * metre is carried over rather than lost.
     */
    private float exactDistance;


    /**
     * Baseline revolution count and event time for the block selected by flag 0x2000.
     */
    public int lastWheelRevolutions;
    public int lastWheelEventTime;

    /**
     * Baseline revolution count and event time for the block selected by flag 0x1000, used for the
     * speed difference.
     */
    public int lastCrankRevolutions;
    public int lastCrankEventTime;

    public ScheduledExecutorService executor;
    public ScheduledFuture scheduledTask;
    /**
     * Whole seconds of the last tick with non-zero cadence; -1 until the first such tick.
     */
    public long lastActiveTime = -1;

    public CyclingPowerEquipment(Context context, String address) {
        super(context, address);

        executor = Executors.newScheduledThreadPool(1);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> serviceList) {
        super.onServicesDiscovered(serviceList);

        connectionManager.setCommunicationService(cyclingPowerService);
        connectionManager.setReadCharacteristic(cyclingPowerMeasurement);
        // Cancelling the old task keeps a repeated discovery from running two loops, and the
        // executor is rebuilt because release shuts it down.
        if (scheduledTask != null) scheduledTask.cancel(true);
        if (executor.isShutdown()) executor = Executors.newScheduledThreadPool(1);
        scheduledTask = executor.scheduleAtFixedRate(new DataLoopTask(this),
                0, // Time to wait before running the task for the first time
                1, // Delay between runs
                TimeUnit.SECONDS);
    }

    @Override
    public void onDataLoop() {
        long timeInSeconds = System.nanoTime() / 1000000000;
        stale = false;
        if (cadence > 0) lastActiveTime = timeInSeconds;
        else if (timeInSeconds >= lastActiveTime && deviceType != Equipment.DeviceType2.TYPE_TREADMILL) stale = true;
        if (speedKph > 0) {
            // Dividing km/h by 3.6 treats each call as one second, giving metres: 36 km/h adds 10
            // m per tick. A speed of -1 adds nothing.
            exactDistance += speedKph / 3.6f;
            distance = (int) exactDistance;
        }
        Log.i("KEVCICLOTTE", "Data is d:" + distance + " | c:" + power + " | s:" + speedKph + " | p:" + cadence + " | stale: " + stale);
        super.updateEquipmentData((short) -1, distance, -1, 0, power, speedKph, (short) cadence);
    }

    @Override
    public void release() {
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        executor.shutdownNow();
        super.release();
    }

    @Override
    public void onCharacteristicChanged(UUID characteristic, byte[] value) {
        // Drops other characteristics and packets shorter than the 4 fixed bytes read below.
        if (!cyclingPowerMeasurement.equals(characteristic) || value.length < 4) return;

        {
            String data = "";
            for (byte b : value) data += Integer.toHexString(b) + " ";
            Log.i("KEVCICLOTTE", "Found data " + data);
        }
        // Byte 0 is taken as the high byte of the flags.
        final int flags = (value[0] * (1 << 8)) + value[1];
        // Bytes 2 and 3 read as an unsigned little-endian 16-bit value.
        cadence = (((int) value[3] & 0xff) * (1 << 8)) + ((int) value[2] & 0xff);


        // index marks the last byte consumed, and each optional block advances it so that later
        // blocks start after it.
        int index = 3;


        // Flag 0x100 skips one byte and flag 0x400 skips two, neither of which is read.
        if ((flags & 0x100) == 0x100) {
            index += 1;
        }
        if ((flags & 0x400) == 0x400) {
            index += 2;
        }
        if ((flags & 0x1000) == 0x1000) {
            // Needs a 4-byte revolution count plus a 2-byte time. With only this flag set they sit
            // at bytes 4–7 and 8–9, so the packet must be at least 10 bytes.
            if (value.length < index + 7) return;
            index += 4;
            final int wheelRevolutions = (((int) value[index] & 0xff) * (1 << 24)) +
                    (((int) value[index - 1] & 0xff) * (1 << 16)) +
                    (((int) value[index - 2] & 0xff) * (1 << 8)) +
                    ((int) value[index - 3] & 0xff);
            index += 2;
            final int wheelEventTime = (((int) value[index] & 0xff) * (1 << 8)) + (((int) value[index - 1] & 0xff));

                /*
                In contrast to the Cycling Speed and Cadence measurement service, which uses a value based on 1024 of a second, the Cycling Power Service uses a value based on 2048 of a second. This also must be accounted for when calculating speed.
                 */
            final int wheelEventTimeDiff = (wheelEventTime - lastCrankEventTime);
            // Example: 2 revolutions over 2048 ticks with wheelCircumference 2100 gives 2 × 2.1 ×
            // 3.6 = 15.12. A repeated event or a counter wrap gives a difference of zero or less,
            // which yields -1.
            if (wheelEventTimeDiff > 0) {
                speedKph = (float) (0x800 * (wheelRevolutions - lastCrankRevolutions) * wheelCircumference / 1000f / ((float) wheelEventTimeDiff) * 3.6);
            } else {
                speedKph = -1;
            }

            lastCrankRevolutions = wheelRevolutions;
            lastCrankEventTime = wheelEventTime;
        }

        if ((flags & 0x2000) == 0x2000) {
            // Needs a 2-byte revolution count and a 2-byte event time after index.
            if (value.length < index + 5) return;
            index += 2;
            final int wheelRevolutions = (((int) value[index] & 0xff) * (1 << 8)) + ((int) value[index - 1] & 0xff);
            index += 2;

            final int wheelEventTime = ((int) value[index] & 0xff) * (1 << 8) + ((int) value[index - 1] & 0xff);

            final int wheelEventTimeDiff = (wheelEventTime - lastWheelEventTime);
            if (wheelEventTimeDiff > 0) {
                // Example: 2 revolutions over 1024 ticks gives 1024 × 120 / 1024 = 120, using
                // integer division. A tick difference of zero or less gives -1.
                power = 0x400 * ((wheelRevolutions - lastWheelRevolutions) * 60) / wheelEventTimeDiff;
            } else {
                power = -1;
            }
            lastWheelRevolutions = wheelRevolutions;
            lastWheelEventTime = wheelEventTime;


        }
    }

    @Override
    public void onDataReset() {
        distance = 0;
        exactDistance = 0;
    }


    @Override
    public void onFeatureChanged(Equipment.Feature2 feature, float value) {
        super.onFeatureChanged(feature, value);

        if (feature == Equipment.Feature2.FEATURE_SLOPE) {
            if (slope != currentSlope) {
                // toResistanceLevel's result is clamped to 1–10 before it is sent as the single
                // trailing byte.
                int newVal = toResistanceLevel(slope, 1, 10);
                if (newVal < 1) newVal = 1;
                if (newVal > 10) newVal = 10;
                connectionManager.setWriteCharacteristic(cyclingPowerMeasurement);
                // "LEVEL" followed by the level byte
                connectionManager.writeData(new byte[]{0x4c, 0x45, 0x56, 0x45, 0x4c, (byte) newVal});
            }
        }
    }
}
