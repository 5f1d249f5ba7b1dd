/*
 * Turns Bluetooth notifications from power, speed/cadence and heart-rate characteristics into the
 * heartRate, power, speed and cadence fields, and once per second passes them with an accumulated
 * distance to updateEquipmentData. onServicesDiscovered subscribes to all three and starts the
 * one-second task, onCharacteristicChanged parses each packet and overwrites the shared fields,
 * and onDataLoop reads them. Wheel and crank counts from the previous packet are kept so speed and
 * cadence come from differences. disconnect, onDeviceDisconnected and release cancel the task;
 * release also shuts the scheduler down.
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

public class CyclingSensorDevice extends FitnessDevice {

    public final UUID cyclingPowerService = UUID.fromString("00001818-0000-1000-8000-00805F9B34FB");
    public final UUID cyclingPowerMeasurement = UUID.fromString("00002A63-0000-1000-8000-00805F9B34FB");
    public final UUID cyclingSpeedCadenceService = UUID.fromString("00001816-0000-1000-8000-00805F9B34FB");
    public final UUID cscMeasurement = UUID.fromString("00002A5B-0000-1000-8000-00805F9B34FB");
    public final UUID heartRateService = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");
    public final UUID heartRateMeasurement = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");

    public int heartRate;
    public int power;
    public float speed;
    public int cadence;

    public int distance;
    private float distanceFraction;

    /**
     * Set the first time a speed/cadence packet carries wheel (or crank) data and never cleared
     * here; from then on the matching data in power packets is skipped, so only one source writes
     * speed (or cadence).
     */
    public boolean usesSpeedSensor;
    public boolean usesCrankSensor;

    /**
     * Shared by the speed/cadence and power paths, so whichever path supplies wheel data keeps the
     * baseline for the next difference.
     */
    public int lastWheelRevs; // last number of revolutions
    public int lastWheelTime; // last time
    public int lastCrankRevs;
    public int lastCrankTime;


    /**
     * Holds a whole-second value from onDataLoop; starting at -1 makes the stale test true until
     * power is first seen.
     */
    public long lastActiveTime = -1L;
    public ScheduledFuture dataTask;
    /**
     * One thread runs the data loop; once release shuts it down it accepts no new task, so
     * onServicesDiscovered must not run after release.
     */
    public ScheduledExecutorService dataLoopScheduler = Executors.newScheduledThreadPool(1);


    public CyclingSensorDevice(Context ctx,String mac) {
        super(ctx,mac);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        super.onServicesDiscovered(services);

        // Each enableNotifications follows the setCommunicationService of the service its
        // characteristic belongs to; keep the pairs together and in this order.
        connectionManager.setCommunicationService(cyclingPowerService);
        connectionManager.enableNotifications(cyclingPowerMeasurement);
        connectionManager.setCommunicationService(cyclingSpeedCadenceService);
        connectionManager.enableNotifications(cscMeasurement);
        connectionManager.setCommunicationService(heartRateService);
        connectionManager.enableNotifications(heartRateMeasurement);

        // Starts at once, then repeats every second.
        dataTask = dataLoopScheduler.scheduleAtFixedRate(new DataLoopTask(this), 0L, 1L, TimeUnit.SECONDS);
    }

    @Override
    public void onDataLoop() {
        // Whole seconds on the monotonic nanoTime clock, not wall-clock time.
        long nanos = System.nanoTime()/1000000000L;

        stale = false;

        // Any positive power refreshes lastActiveTime; with zero power the data is marked stale
        // once the current second has reached the last active one.
        if (power > 0) {
            lastActiveTime = nanos;
        } else {
            if (nanos >= lastActiveTime && deviceType != Equipment.DeviceType2.TYPE_TREADMILL) {
                // No power reported: data is stale (treadmills excepted)
                stale = true;
            }
        }

        float currentSpeed = speed;
        if (currentSpeed > 0) {
            // Adds speed/3.6 per call, so 18 adds 5 at one call per second. The fraction left by
            // the int cast is carried to the next call. A speed of -1 adds nothing.
            float total = currentSpeed / 3.6F + distance + distanceFraction;
            distance = (int) total;
            distanceFraction = total - distance;
        }

        Log.i("KEVSITUS", "Data is d:" + distance + " | c:" + cadence + " | s:" + speed + " | p:" + power + " | stale: " + stale);
        // -1 is passed for the values this class does not compute.
        super.updateEquipmentData(
                (short) -1,
                distance,
                -1.0F,
                heartRate,
                cadence,
                speed,
                (short) power
        );
    }

    /**
     * Stops the data stream by cancelling the scheduled task.
     */
    public final void stopDataStream() {
        Log.wtf("KEVSITUS", "stopData " + dataTask);

        // Nulling the field after cancel makes a second call, e.g. disconnect followed by
        // onDeviceDisconnected, do nothing; cancel(true) may interrupt a loop already running.
        ScheduledFuture future = dataTask;
        if (future != null) {
            future.cancel(true);
            dataTask = null;
        }
    }

    @Override
    public void disconnect() {
        Log.w("KEVSITUS","DISCONNECT");
        stopDataStream();
        super.disconnect();
    }

    @Override
    public void onDeviceDisconnected() {
        Log.e("KEVSITUS","onDeviceDisconnected");
        stopDataStream();
        super.onDeviceDisconnected();
    }

    @Override
    public void release() {
        stopDataStream();
        // Cancel first, then shut down, so no further loop runs after release.
        dataLoopScheduler.shutdown();
        super.release();
    }

    @Override
    public void onCharacteristicChanged(UUID serviceId,byte[] value) {
        if(cscMeasurement.equals(serviceId)){
            if (value.length < 1) {
                return;
            }

            // Bit 0 means wheel data follows the flags byte, bit 1 means crank data follows (after
            // the wheel data if both are present).
            int flags = value[0];
            String bytes = "";
            for(int i=0;i<value.length;i++) {
                bytes = new StringBuilder(bytes).append(Integer.toHexString(value[i])).append(" ").toString();
            }
            Log.i("KEVCICLOTTE","Found SPEEDCADENCE " + bytes);

            int offset = 1;
            if ((flags & 0x01) == 0x01) {
                // Speed present
                if (!usesSpeedSensor) {
                    usesSpeedSensor = true;
                }

                Log.i("KEVSITUS","SPEED FROM SC");

                // Wheel data needs 4 count bytes and 2 time bytes after the flags, so at least 7
                // bytes in total.
                if (value.length < offset + 6) {
                    return;
                }

                // 32-bit little-endian wheel count in bytes 1 to 4; time is then 16-bit
                // little-endian in bytes 5 and 6.
                int revolutions = (value[offset + 3] & 0xFF) * 256 * 256 * 256 + (value[offset + 2] & 0xFF) * 256 * 256 + (value[offset + 1] & 0xFF) * 256 + (value[offset] & 0xFF);
                offset = 5;
                int now = (value[offset + 1] & 0xFF) * 256 + (value[offset] & 0xFF);

                int diffTime = now - lastWheelTime;
                if (diffTime > 0) {
                    // Example with wheelCircumference 2100: one new revolution over 1024 ticks
                    // gives 1 * 1024 * 2100 / 1000 / 1024 * 3.6 = 7.56.
                    speed = (float) (((revolutions - lastWheelRevs) * 1024) * wheelCircumference / 1000.0f / diffTime * 3.6);
                    Log.d("KEVSITUS",speed + " = ((1024 * (" + revolutions + " - " + lastWheelRevs + ") * " + wheelCircumference + " * 1000 / (" + diffTime + ")) * 3.6");
                } else {
                    // A repeated time or a time that went backwards, as when the 16-bit counter
                    // wraps, gives diffTime <= 0 and speed -1.
                    speed = -1;
                }

                lastWheelRevs = revolutions;
                lastWheelTime = now;

                // Moves offset to 7, the first crank byte; without wheel data it stays at 1.
                offset = 2 + offset;
            }

            if ((flags & 0x02) == 0x02) {
                // Cadence present
                if (!usesCrankSensor) {
                    usesCrankSensor = true;
                }

                if (value.length < offset + 4) {
                    return;
                }

                // 16-bit little-endian crank count, then 16-bit little-endian time.
                int totalCrankRevolutions = (value[offset + 1] & 0xFF) * 256 + (value[offset] & 0xFF);
                offset = 2 + offset;
                int now = (value[offset + 1] & 0xFF) * 256 + (value[offset] & 0xFF);

                int ticks = now - lastCrankTime;
                if (ticks > 0) {
                    // Example: 2 new crank revolutions over 2048 ticks gives 2 * 60 * 1024 / 2048
                    // = 60.
                    cadence = ((totalCrankRevolutions - lastCrankRevs) * 60 * 1024) / ticks;
                } else {
                    cadence = -1;
                }

                lastCrankRevs = totalCrankRevolutions;
                lastCrankTime = now;
            }
        } else if(cyclingPowerMeasurement.equals(serviceId)) {
            // Flags (2 bytes) and power (2 bytes) are always read, so fewer than 4 bytes are
            // dropped.
            if (value.length < 4) {
                return;
            }

            String bytes = "";
            for(int i=0;i<value.length;i++) {
                bytes = new StringBuilder(bytes).append(Integer.toHexString(value[i])).append(" ").toString();
            }

            Log.i("KEVCICLOTTE","Found data " + bytes);

            int offset = 0;
            int flags = (value[offset] * 256) + (value[offset + 1]);

            offset = 2 + offset;
            // Unsigned 16-bit little-endian from bytes 2 and 3: bytes FA 00 give 250.
            power = (value[offset + 1] & 0xFF) * 256 + (value[offset] & 0xFF);
            // offset now points at the last byte read
            offset = 1 + offset;

            // The 0x0100 and 0x0400 fields are skipped (1 and 2 bytes) only to reach the wheel and
            // crank fields after them.
            if ((flags & 0x0100) == 0x0100) {
                offset = 1 + offset;
            }

            if ((flags & 0x0400) == 0x0400) {
                offset = 2 + offset;
            }

            if ((flags & 0x1000) == 0x1000 && !usesSpeedSensor) {
                    // Use speed from power only if no speed present

                Log.i("KEVSITUS","SPEED FROM POWER");
                    // Six more bytes (4 count, 2 time) must follow the current offset.
                    if (value.length < offset + 7) {
                        return;
                    }
                    // offset now points at the high byte of the 4-byte count, which is read
                    // backwards from there; the time is read the same way after the next step.
                    offset = 4 + offset;
                    int revolutions = (value[offset] & 0xFF) * 256 * 256 * 256 + (value[offset - 1] & 0xFF) * 256 * 256 + (value[offset - 2] & 0xFF) * 256 + (value[offset - 3] & 0xFF);
                    offset = 2 + offset;
                    int now = (value[offset] & 0xFF) * 256 + (value[offset - 1] & 0xFF);

                    int diffTime = now - lastWheelTime;
                    if (diffTime > 0) {
                        // Same formula as the speed/cadence path, but with 2048 in place of 1024.
                        speed =
                                (float) (((revolutions - lastWheelRevs) * 2048) * wheelCircumference / 1000.0f / diffTime * 3.6);
                    } else {
                        speed = -1;
                    }

                    lastWheelRevs = revolutions;
                    lastWheelTime = now;
            } else if ((flags & 0x1000) == 0x1000) {
                // When speed comes from the speed/cadence sensor, the 6 wheel bytes are stepped
                // over so offset still lands on the crank data.
                offset = 6 + offset;
            }

            if ((flags & 0x2000) == 0x2000 && !usesCrankSensor) { // only from power meter if not from CSC
                // Crank data is 4 bytes after the current offset.
                if (value.length < offset + 5) {
                    return;
                }
                offset = 2 + offset;
                int totalCrankRevolutions = (value[offset] & 0xFF) * 256 + (value[offset - 1] & 0xFF);
                offset = 2 + offset;
                int now = (value[offset] & 0xFF) * 256 + (value[offset - 1] & 0xFF);

                int ticks = now - lastCrankTime;
                if (ticks > 0) {
                    cadence = ((totalCrankRevolutions - lastCrankRevs) * 60 * 1024) / ticks;
                } else {
                    cadence = -1;
                }

                lastCrankRevs = totalCrankRevolutions;
                lastCrankTime = now;
            }
        } else if (heartRateMeasurement.equals(serviceId)) {
            String bytes = "";
            for(int i=0;i<value.length;i++) {
                bytes = new StringBuilder(bytes).append(Integer.toHexString(value[i])).append(" ").toString();
            }
            Log.i("KEVCICLOTTE","Found HR " + bytes);
            if (value.length < 2) {
                return;
            }
            // Bit 0 of the flags byte selects a 16-bit heart rate in bytes 1 and 2; otherwise byte
            // 1 holds an 8-bit value.
            if ((value[0] & 0x1) == 1) { // check HR format
                if (value.length < 3) {
                    return;
                }
                heartRate = (value[2] & 0xFF) * 256 + value[1] & 0xFF;
            } else {
                heartRate = value[1] & 0xFF; // & 0xFF to get int rather than signed byte
            }
        }
    }

    @Override
    public void onDataReset() {
        // Only distance is cleared; the wheel and crank baselines stay, so the next packet still
        // computes against the last counts.
        distance = 0;
        distanceFraction = 0;
    }
}
