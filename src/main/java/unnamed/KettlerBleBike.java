/*
 * Connects to a Kettler bike trainer over Bluetooth LE, unlocks it with an encrypted handshake,
 * then turns its notifications into speed, power, cadence, heart rate and distance, and writes
 * resistance levels, target speed and target power back. Setup runs as a callback chain:
 * onServicesDiscovered reads a challenge, onCharacteristicValue writes the AES-encrypted answer,
 * onNotificationState reports that write and requests the level range descriptor, and
 * onDescriptorValue reads the level and power ranges and then starts a one-second SpeedUpdateTask.
 * onCharacteristicChanged fills the shared reading fields, which refresh later combines and pushes
 * on. The resistance level sent is toResistanceLevel(targetSlope) plus levelOffset, clamped to
 * [minLevel, maxLevel], and the wheel, the shifters and increaseLevel/decreaseLevel change only
 * levelOffset.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Kettler bike trainer over Bluetooth LE.
 * <p>
 * Reads speed, power, cadence, heart rate and wheel/shift input, and sets the
 * resistance level or the power target.
 */
public class KettlerBleBike extends FitnessDevice implements KettlerSpinBike, KettlerTrainer, ResistanceBike {

    /**
     * Selected as the communication service in onServicesDiscovered, so the handshake read and all
     * later reads and writes on the 638A characteristics go through it.
     */
    public static final UUID mainServiceUuid = UUID.fromString("638AF000-7BDE-3E25-FFC5-9DE9B2A0197A");
    /**
     * The standard Bluetooth Heart Rate service, used only to queue the descriptors of its
     * notifying or indicating characteristics.
     */
    public final static UUID heartRateServiceUuid = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");

    /**
     * Receives the 16-byte AES block built from the challenge in onCharacteristicValue; a
     * successful write of it continues setup in onNotificationState.
     */
    public static final UUID encryptedResponseUuid = UUID.fromString("638A1105-7BDE-3E25-FFC5-9DE9B2A0197A");
    /**
     * Read once after service discovery; its 2-byte value is the challenge for the handshake.
     */
    public static final UUID encryptedRequestUuid = UUID.fromString("638A1104-7BDE-3E25-FFC5-9DE9B2A0197A");

    /**
     * Written with a one-byte resistance level; its one-byte notifications are stored as cadence;
     * its range descriptor gives minLevel and maxLevel.
     */
    public static final UUID levelCharUuid = UUID.fromString("638A1001-7BDE-3E25-FFC5-9DE9B2A0197A");
    /**
     * Notifies a little-endian 16-bit value in tenths, stored as displaySpeed.
     */
    public static final UUID speedCharUuid = UUID.fromString("638A1002-7BDE-3E25-FFC5-9DE9B2A0197A");
    /**
     * Notifies a little-endian 16-bit value, stored unchanged as power.
     */
    public static final UUID powerCharUuid = UUID.fromString("638A1003-7BDE-3E25-FFC5-9DE9B2A0197A");
    /**
     * Written with target speed times ten in onFeatureChanged, and its notifications, in tenths,
     * are stored as speed.
     */
    public static final UUID bikeSpeedCharUuid = UUID.fromString("638A1004-7BDE-3E25-FFC5-9DE9B2A0197A");
    /**
     * Written by setPower; its range descriptor gives minPower and maxPower; its notifications are
     * only logged.
     */
    public static final UUID powerTargetUuid = UUID.fromString("638A100E-7BDE-3E25-FFC5-9DE9B2A0197A");

    /**
     * Handled by the same branch as bikeSpeedCharUuid.
     */
    public static final UUID altSpeedCharUuid = UUID.fromString("638A1005-7BDE-3E25-FFC5-9DE9B2A0197A");

    public static final UUID bleStatusCharUuid = UUID.fromString("638A1008-7BDE-3E25-FFC5-9DE9B2A0197A");
    /**
     * Six-byte notifications: byte 0 carries wheel ticks, bytes 4 and 5 the left and right
     * shifters.
     */
    public static final UUID wheelShiftCharUuid = UUID.fromString("638A1010-7BDE-3E25-FFC5-9DE9B2A0197A");

    /**
     * Only the first byte is read: 0 means the rider is inside the power range.
     */
    public static final UUID powerRangeCharUuid = UUID.fromString("638A1103-7BDE-3E25-FFC5-9DE9B2A0197A");

    /**
     * Standard Heart Rate Measurement characteristic; bit 0 of its flags byte selects an 8-bit or
     * 16-bit value.
     */
    public final static UUID heartRateMeasurementUuid = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");
    /**
     * 0x2906 is the standard GATT Valid Range descriptor, which fits the code reading minimum and
     * maximum values from it.
     */
    public final static UUID clientConfigDescriptorUuid = UUID.fromString("00002906-0000-1000-8000-00805F9B34FB");

    /**
     * Written from onCharacteristicChanged and read by refresh; speed and displaySpeed are tenths
     * divided by ten and truncated, and distance is whole metres accumulated in refresh.
     */
    public int speed, displaySpeed, power, heartRate, cadence, distance;

    /**
     * Handle of the one-second task; cancelled and set to null in disconnect, stop and before
     * rescheduling, so at most one task from this field runs.
     */
    public ScheduledFuture refreshTask;

    /**
     * Single-thread scheduler owned by this instance; after release shuts it down,
     * scheduleAtFixedRate throws RejectedExecutionException.
     */
    public ScheduledExecutorService refreshScheduler = Executors.newScheduledThreadPool(1);

    /**
     * Value of distance at the last onReset call.
     */
    public int trainingStartDistance = 0;
    /**
     * Set by increaseLevel and decreaseLevel; while true, applySlope writes nothing.
     */
    public boolean adjusting = false;

    /** The power range read from the bike, the target last sent, and whether the rider is in it. */
    public int minPower, maxPower;
    /**
     * Last watt value passed to setPower, after clamping to [minPower, maxPower].
     */
    public float targetPower;
    /**
     * Updated from every powerRange notification.
     */
    public boolean inPowerRange;
    public boolean isKettler;

    //last time, in seconds, that power above zero was seen
    public long lastMovementSeconds = -1;

    //part of a metre not yet added to distance
    private float distanceRemainder;

    /**
     * Takes a snapshot of the reading fields, treats power of 5 W or less as zero, fires the start
     * notification once, adds travelled metres, sets the pause flag, and passes everything to
     * updateEquipmentData.
     */
    public static void refresh(KettlerBleBike b) {
        int k = b.displaySpeed;
        int h = b.heartRate;
        int s = b.speed;
        int p = b.power;
        // Small readings do not count as movement, so they neither start the ride nor refresh
        // lastMovementSeconds.
        if (p <= 5) {
            p = 0;
        }
        int c = b.cadence;

        // Whole seconds from the monotonic clock, compared only with lastMovementSeconds.
        long now = System.nanoTime() / 1000000000;

        //first update with non-zero power

        if (p > 0 && !b.stopped) {
            b.notifyStarted();
            b.stopped = true;
        }

        // Cleared on every call and set again only in the branch below, so paused reflects the
        // current reading alone.
        b.paused = false;
        StringHelpers.logDebugAppendInt(StringHelpers.newBuilderOf("speed is:"), b.speed, "KEVKETDIST");

        if (b.speed > 0) {
            // Adds speed / 3.6 per call, i.e. km/h turned into metres for one second, so this
            // relies on one call per second. The sum is truncated: distance 100 at 20 km/h gives
            // (int) 105.55 = 105, and the fraction is carried into the next tick.
            float d = ((float) b.speed) / 3.6f + b.distance + b.distanceRemainder;
            b.distance = (int) d;
            b.distanceRemainder = d - b.distance;
        }
        StringHelpers.logDebugAppendInt(StringHelpers.newBuilderOf("new distance:"), b.distance, "KEVKETDIST");
        // With zero power, any device type except a treadmill is marked paused, as long as now is
        // not before the last movement time.
        if (p > 0) {
            b.lastMovementSeconds = now;
        } else if (now >= b.lastMovementSeconds && b.deviceType != Equipment.DeviceType2.TYPE_TREADMILL) {
            b.paused = true;
        }
        // The first argument is always -1 here, and power carries the 5 W cut made above while the
        // other values are raw.
        b.updateEquipmentData((short) -1, b.distance, c, h, k, s, (short) p);
    }

    public KettlerBleBike(Context c, String name) {
        super(c, name);
        Log.d("KEVKETTBLE", "EquipmentBLEKettler");
        isKettler = true;
    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 f, float v) {
        super.onFeatureChanged(f, v);
        if (f == Equipment.Feature2.FEATURE_SLOPE) {
            applySlope(false);
        } else if (f == Equipment.Feature2.FEATURE_SPEED) {
            if (deviceType == Equipment.DeviceType2.TYPE_BIKE) {
                connectionManager.setWriteCharacteristic(bikeSpeedCharUuid);
                // Little-endian split of the speed times ten: v = 30 gives 300, low byte 44, high
                // byte (300 - 44) / 256 = 1.
                float level = 10 * v;
                float lo = level % 256;
                float ho = (level - lo) / 256;
                connectionManager.writeData(new byte[]{(byte) (int) lo, (byte) (int) ho});
            }
        }
    }


    @Override
    public void onDataReset() {
        distance = 0;
        distanceRemainder = 0;
        stopped = false;
        levelOffset = 0;
        targetSlope = 0;
    }

    @Override
    public void onReset() {
        trainingStartDistance = distance;
        StringHelpers.logInfoAppendInt(StringHelpers.newBuilderOf("startTraining distance:"), trainingStartDistance, "KEVKETDIST");
    }

    @Override
    public void onCharacteristicChanged(UUID u, byte[] data) {
        Log.i("KEVKETTBLE", StringHelpers.newBuilderOf("onDataChanged ").append(u.toString()).toString());

        if (u.equals(bleStatusCharUuid)) {
            if (data.length != 4) return;

            byte status0 = data[0];
            byte status1 = data[1];
            byte status2 = data[2];
            byte status3 = data[3];

        } else if (u.equals(wheelShiftCharUuid)) {
            if (data.length != 6) return;
            // Unsigned tick count; values above 128 are taken as negative, -(255 - c), so 254
            // gives -1 and 255 gives 0.
            int cTicks = (0xFF & data[0]);

            // Base level for the current slope; the level in effect is slopeLevel + levelOffset,
            // and each clamp below sets the offset so the sum lands exactly on the bound.
            int slopeLevel = toResistanceLevel(targetSlope, (int) minLevel, (int) maxLevel);
            int totalTicks = 0;
            int left = (0xFF & data[4]);
            int right = (0xFF & data[5]);

            if (cTicks > 0) {
                String who = "WHEEL";
                if (cTicks > 128) {
                    totalTicks = -(0xFF - cTicks);
                    float newLevel = slopeLevel + levelOffset + totalTicks;
                    // Example: slopeLevel 5, minLevel 1, offset -3 and -2 ticks give newLevel 0,
                    // so the offset becomes -4 and the level is 1.
                    if (newLevel < minLevel) {
                        levelOffset = minLevel - slopeLevel;
                        Log.e("KEVKETTBLE", "newLevel < mMinLevel " + newLevel + " " + minLevel + " slopeLevel: " + slopeLevel + " offset:" + levelOffset + " " + totalTicks);
                    } else {
                        levelOffset += totalTicks;
                        Log.e("KEVKETTBLE", "else -= newLevel < mMinLevel " + newLevel + " " + minLevel + " slopeLevel: " + slopeLevel + " offset:" + levelOffset + " " + totalTicks);
                    }
                } else {
                    totalTicks = cTicks;
                    float newLevel = slopeLevel + levelOffset + totalTicks;
                    if (newLevel > maxLevel) {
                        levelOffset = maxLevel - slopeLevel;
                        Log.e("KEVKETTBLE", "newLevel > mMaxLevel " + newLevel + " " + minLevel + " slopeLevel: " + slopeLevel + " offset:" + levelOffset + " " + totalTicks);
                    } else {
                        // Positive wheel turns raise the offset by one less than the tick count,
                        // so 3 ticks add 2, while the bound check above uses the full count.
                        levelOffset += totalTicks - 1;
                        Log.e("KEVKETTBLE", "else += newLevel < mMinLevel " + newLevel + " " + minLevel + " slopeLevel: " + slopeLevel + " offset:" + levelOffset + " " + totalTicks);
                    }
                }
                StringHelpers.logWarningConcatInt("TURNED " + who + " ", totalTicks, "KEVKETTBLE");
            } else {
                if (left > 0) {
                    Log.i("KEVKETTSHIFT", StringHelpers.newBuilderOf("OFFSET BEFORE ").append(levelOffset).toString());
                    Log.d("KEVKETTSHIFT", "LEFT " + left);
                    if (left > 128) {
                        totalTicks = -3;
                        float newLevel = slopeLevel + levelOffset + totalTicks;
                        StringHelpers.logDebugConcatFloat("REMOVE 3 newLevel:", newLevel, "KEVKETTSHIFT");
                        if (newLevel < minLevel) {
                            levelOffset = minLevel - slopeLevel;
                        } else {
                            levelOffset += totalTicks;
                        }

                    } else {
                        totalTicks = 3;
                        float newLevel = slopeLevel + levelOffset + totalTicks;
                        StringHelpers.logDebugConcatFloat("ADD 3 newLevel:", newLevel, "KEVKETTSHIFT");
                        if (newLevel > maxLevel) {
                            levelOffset = maxLevel - slopeLevel;
                        } else {
                            levelOffset += totalTicks;
                        }
                    }
                    Log.w("KEVKETTSHIFT", StringHelpers.newBuilderOf("OFFSET AFTER ").append(levelOffset).toString());


                }
                if (right > 0) {
                    Log.i("KEVKETTSHIFT", StringHelpers.newBuilderOf("OFFSET BEFORE ").append(levelOffset).toString());
                    Log.d("KEVKETTSHIFT", "RIGHT " + right);
                    if (right > 128) {
                        totalTicks = -1;
                        float newLevel = slopeLevel + levelOffset + totalTicks;
                        StringHelpers.logDebugConcatFloat("REMOVE 1 newLevel:", newLevel, "KEVKETTSHIFT");
                        if (newLevel < minLevel) {
                            levelOffset = minLevel - slopeLevel;
                        } else {
                            levelOffset += totalTicks;
                        }
                    } else {
                        totalTicks = 1;
                        float newLevel = slopeLevel + levelOffset + totalTicks;
                        StringHelpers.logDebugConcatFloat("ADD 1 newLevel:", newLevel, "KEVKETTSHIFT");
                        if (newLevel > maxLevel) {
                            levelOffset = maxLevel - slopeLevel;
                        } else {
                            levelOffset += totalTicks;
                        }
                    }
                    Log.w("KEVKETTSHIFT", StringHelpers.newBuilderOf("OFFSET AFTER ").append(levelOffset).toString());
                }
            }

            // In BRAKE mode the level is resent with applySlope(true), which forces a write even
            // when the slope is unchanged; the listener is told the ticks in every mode.
            if (totalTicks != 0) {
                if (brakeMode == Equipment.BrakeMode.BRAKE) {
                    applySlope(true);
                }

                Equipment.Feature2 f = Equipment.Feature2.FEATURE_TICKS;

                if (listener != null) {
                    listener.onFeatureUpdated(f, totalTicks);
                }
            }
        } else if (u.equals(levelCharUuid)) {
            // The single byte of the level characteristic is stored as cadence.
            if (data.length != 1) return;
            int cad_ = (0xFF & data[0]);
            cadence = cad_;

        } else if (u.equals(speedCharUuid)) {
            // Example: bytes 0xF4 0x01 give 500 tenths, so displaySpeed is 50.
            if (data.length != 2) return;
            int lo = (0xFF & data[0]);
            int hi = (0xFF & data[1]);
            int dis_ = lo + hi * 256;
            displaySpeed = dis_ / 10;
        } else if (u.equals(powerCharUuid)) {
            // Little-endian: bytes 0x2C 0x01 give 44 + 256 = 300 watts.
            if (data.length != 2) return;
            int powerLo = (0xFF & data[0]);
            int powerHi = (0xFF & data[1]) * 256;
            int powerValue = powerLo + powerHi;

            Log.d("KEVRPMK", StringHelpers.newBuilderOf("powerLo: ").append(Integer.toHexString(powerLo)).append("(").append(powerLo).append(") - powerHi: ").append(Integer.toHexString(powerHi)).append("(").append(powerHi).append(") | total: ").append(powerValue).toString());

            power = powerValue;
        } else if (u.equals(bikeSpeedCharUuid) || u.equals(altSpeedCharUuid)) {
            if (data.length != 2) return;
            int speedLo = (0xFF & data[0]);
            int speedHi = (0xFF & data[1]) * 256;
            int speedValue = speedLo + speedHi;

            // Tenths truncated to whole units: 257 becomes 25.7 and then 25.
            float S = ((float) speedValue) / 10;
            StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderFiveParts("SpeedLo:", speedLo, " - SpeedHi:", speedHi, " - Speed:"), S, "KEVKETEL");

            speed = (int) S;

        } else if (u.equals(heartRateMeasurementUuid)) {
            // An even flags byte means bit 0 is clear, so the value is the single byte that
            // follows; an odd one means a little-endian 16-bit value.
            int flag = (data[0] & (0xFF));
            int curRate;

            if (flag % 2 == 0) {
                //actual heart rate is 8-bits
                curRate = (data[1] & (0xFF));
            } else {
                //heart rate is 16 bits

                int curRate0 = (data[1] & (0xFF));
                int curRate1 = (data[2] & (0xFF));
                curRate = curRate0 + curRate1 * 256;
            }

            heartRate = curRate;

        } else if (u.equals(powerTargetUuid)) {
            // Each byte is logged with its index as a signed value.
            String res = "";
            for (int i = 0; i < data.length; i++) {
                res = StringHelpers.appendIntAndString(new StringBuilder().append(res).append("[").append(i).append("] "), data[i], " | ");
            }

            Log.i("KEVINTAD", "powertarget: " + res);

        } else if (u.equals(powerRangeCharUuid)) {
            // 0 marks the rider inside the power range; any other value marks them outside.
            int powerRange = (0xFF & data[0]);
            StringHelpers.logDebugConcatInt("NOTIFY IN POWER RANGE ", powerRange, "KEVKETTBLE");

            if (powerRange == 0) {
                inPowerRange = true;
            } else {
                inPowerRange = false;
            }
        }

    }

    @Override
    public void onDeviceConnected(BluetoothDevice d) {
        super.onDeviceConnected(d);
    }

    @Override
    public void connect() {
        super.connect();
    }

    @Override
    public void disconnect() {
        // Cancels the refresh task with interruption so no readings are pushed after
        // disconnecting.
        super.disconnect();
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> serviceList) {
        // Queues every descriptor of each heart-rate characteristic that can notify or indicate,
        // enables notifications, then reads the handshake challenge from the main service.
        super.onServicesDiscovered(serviceList);
        Log.d("KEVKETTBLE", "onServicesDiscovered");

        BluetoothGatt gatt = connectionManager.gatt;
        if (gatt == null) {
            connectionManager.close();
        } else if (gatt.getService(heartRateServiceUuid) != null) {
            BluetoothGattService hrService;

            hrService = gatt.getService(heartRateServiceUuid);

            List<BluetoothGattCharacteristic> list =
                    hrService.getCharacteristics();

            for (int i = 0; i < list.size(); i++) {
                BluetoothGattCharacteristic ch = list.get(i);

                Log.d("KEVBLE", StringHelpers.newBuilderOf("ADD Found characteristic ").append(ch.getUuid()).append(" isNotify ").append((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0).append(" isIndicate ").append((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0).toString());

                if ((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 || (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    List<BluetoothGattDescriptor> descriptors = ch.getDescriptors();
                    for (int j = 0; j < descriptors.size(); j++) {
                        BluetoothGattDescriptor d = descriptors.get(j);

                        Log.d("KEVBLE", StringHelpers.newBuilderOf("Adding descriptor ").append(d.getUuid()).toString());
                        connectionManager.pendingDescriptors.add(d);
                    }
                }

            }
        }

        // Called after the heart-rate descriptors are queued, so they are already in
        // pendingDescriptors when it runs.
        connectionManager.enableNotifications();


        // Service and read characteristic must both be set before readData, which answers through
        // onCharacteristicValue.
        connectionManager.setCommunicationService(mainServiceUuid);
        connectionManager.setReadCharacteristic(encryptedRequestUuid);

        Log.i("KEVKETTBLE", "readData");
        connectionManager.readData();
    }

    @Override
    public void onCharacteristicValue(UUID uuid, byte[] data) {
        StringHelpers.logDebugAppendInt(new StringBuilder().append("onDataRead ").append(uuid).append(" "), data.length, "KEVKETTBLE");

        if (uuid.equals(encryptedRequestUuid)) {
            if (data.length != 2) {
                return;
            }
            int first = (int) data[0];
            int second = (int) data[1];

            Log.d("KEVKETTBLE", "data is " + first + " " + second);

            byte[] tmp = new byte[16];
            tmp[0] = 0;
            tmp[1] = 1;
            // The + 1 - 1 cancels, so the block holds 0, 1, the second challenge byte, the first,
            // then twelve 0xFF bytes.
            tmp[2] = (byte) (second + 1 - 1);
            tmp[3] = (byte) (first + 1 - 1);
            for (int i = 4; i < tmp.length; i++) {
                tmp[i] = (byte) (0xFF);
            }
            String s = "";
            for (int i = 0; i < tmp.length; i++) {
                s = s + "[" + i + "]:" + Integer.toHexString(tmp[i]) + " ";
            }
            StringHelpers.logDebugConcat("not encoded is ", s, "KEVKETTBLE");

            byte[] res = null;
            try {
                SecretKeySpec sks = new SecretKeySpec(CryptoKeys.aesKey, "AES");
                // NoPadding needs input whose length is a multiple of 16; the block is exactly one
                // 16-byte AES block.
                Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, sks);
                res = cipher.doFinal(tmp);
            } catch (Exception e) {
                // On failure res stays null, nothing is written, and the setup chain does not
                // continue from here.
                Log.e("KEVKETTBLE", e.getMessage());
            }
            if (res != null) {
                s = "";
                for (int i = 0; i < res.length; i++) {
                    s = s + "[" + i + "]:" + Integer.toHexString(res[i]) + " ";
                }
                StringHelpers.logDebugConcat("encoded is ", s, "KEVKETTBLE");

                //write to command response channel
                connectionManager.setWriteCharacteristic(encryptedResponseUuid);
                connectionManager.writeData(res);
            }

        }
    }

    @Override
    public void onNotificationState(UUID uuid, boolean success) {
        Log.d("KEVKETTBLE", "onDataWrite " + uuid + " success: " + success);

        if (uuid.equals(encryptedResponseUuid)) {
            if (success) {
                //initiate device now
                super.notifyServicesReady();

                //after the response was written successfully,
                //read the level descriptor to get the min and max level bytes
                connectionManager.readDescriptor(levelCharUuid, clientConfigDescriptorUuid);

            }
        }
    }

    @Override
    public void onDescriptorValue(UUID uuid, UUID dUuid, byte[] data) {
        if (uuid.equals(levelCharUuid)) {
            if (dUuid.equals(clientConfigDescriptorUuid)) {
                // Taken as signed bytes, unlike the power bytes below, which are masked to
                // unsigned.
                minLevel = data[0];
                maxLevel = data[1];
                connectionManager.readDescriptor(powerTargetUuid, clientConfigDescriptorUuid);
            }
        } else if (uuid.equals(powerTargetUuid)) {
            if (dUuid.equals(clientConfigDescriptorUuid)) {
                // Two little-endian 16-bit values: bytes 0x19 0x00 0x90 0x01 give minPower 25 and
                // maxPower 400.
                int minLo = (0xFF & data[0]);
                int minHi = (0xFF & data[1]);
                minPower = minLo + minHi * 256;

                int maxLo = (0xFF & data[2]);
                int maxHi = (0xFF & data[3]);
                maxPower = maxLo + maxHi * 256;

                // Cancels any earlier task so a repeated descriptor read does not leave two
                // running.
                if (refreshTask != null) {
                    refreshTask.cancel(true);
                    refreshTask = null;
                }

                // First run with no delay, then once a second, matching the one-second step that
                // refresh's distance math relies on.
                refreshTask = refreshScheduler.scheduleAtFixedRate(new SpeedUpdateTask(this), 0, 1, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    @Override
    public void release() {
        // Shuts the scheduler down for good; this instance cannot start the refresh task again
        // afterwards.
        super.release();
        refreshScheduler.shutdownNow();
    }

    @Override
    public void decreaseLevel() {
        int target = super.toResistanceLevel(targetSlope, (int) minLevel, (int) maxLevel);
        StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderMixed("decrease target=", target, " min=").append(minLevel).append(" max=").append(maxLevel).append(" offset="), levelOffset, "INCL");
        float fnew = (float) (target + levelOffset - 1);
        if (fnew >= minLevel) {
            StringHelpers.logDebugConcatFloat("decreasing to ", fnew, "INCL");
            levelOffset -= 1;
        }

        // Example: target 10, maxLevel 20, offset 15 gives 24; the first branch makes the offset
        // 14, then this one sets 20 - 10 - 1 = 9, so the level is 19.
        if (fnew > maxLevel) {
            Log.d("INCL", "resetting");
            levelOffset = maxLevel - target;
            levelOffset -= 1;
        }
        adjusting = true;
    }

    @Override
    public void increaseLevel() {
        int target = super.toResistanceLevel(targetSlope, (int) minLevel, (int) maxLevel);
        StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderMixed("increase target=", target, " min=").append(minLevel).append(" max=").append(maxLevel).append(" offset="), levelOffset, "INCL");

        float fnew = (float) (target + levelOffset + 1.0f);

        if (fnew <= maxLevel) {
            StringHelpers.logDebugConcatFloat("increasing to ", fnew, "INCL");
            levelOffset += 1;
        }

        // Example: target 5, minLevel 1, offset -8 gives -2; the offset first becomes -7, then 1 -
        // 5 = -4, so the level is 1.
        if (fnew < minLevel) {
            Log.d("INCL", "resetting");
            levelOffset = minLevel - target;
        }
        adjusting = true;
    }

    /**
     * Sends the slope's level plus levelOffset, clamped to the range, as one byte, but only when
     * the slope changed or a wheel turn forces it and no manual adjustment is active.
     */
    public final void applySlope(boolean wheelTurned) {
        if (targetSlope != lastSlope || wheelTurned) {
            if (!adjusting) {
                Log.i("KETLEVELBLE", "setSlope " + wheelTurned + " offset is " + levelOffset);
                int level = toResistanceLevel(targetSlope, (int) minLevel, (int) maxLevel);
                targetLevel = level + levelOffset;

                if (targetLevel > maxLevel) {
                    targetLevel = maxLevel;
                    Log.w("KETLEVELBLE", "targetLevel > maxLevel");
                }
                if (targetLevel < minLevel) {
                    targetLevel = minLevel;
                    Log.w("KETLEVELBLE", "targetLevel < minLevel");
                }

                // Levels above 127 turn into negative bytes but keep the same 8-bit pattern.
                byte data = (byte) targetLevel;

                Log.i("KETLEVELBLE", StringHelpers.newBuilderOf("Sending slope ").append(targetSlope).append(" as level ").append(targetLevel).append(" (level:").append(level).append(" offset:").append(levelOffset).append(") (").append(data).append(")").toString());
                connectionManager.setWriteCharacteristic(levelCharUuid);
                connectionManager.writeData(new byte[]{data});
                // lastSlope changes only after a write, so a change skipped while adjusting still
                // counts as pending on the next call.
                lastSlope = targetSlope;
            }
        }
    }

    @Override
    public void sendResistance(float level) {
        Log.w("KEVKETTBLE", "SETLEVEL " + level);
        if (level > maxLevel) {
            level = (int) maxLevel;
        }
        if (level < minLevel) {
            level = (int) minLevel;
        }
        targetLevel = level;
        byte data = (byte) level;

        Log.d("INCL", "====================================");
        Log.d("INCL", "====================================");
        Log.d("INCL", "Sending LEVEL " + level);
        Log.d("INCL", "====================================");
        Log.d("INCL", "====================================");

        Log.i("KEVKETTBLE", "Sending slope " + targetSlope + " as level " + level + " (" + data + ")");
        connectionManager.setWriteCharacteristic(levelCharUuid);
        connectionManager.writeData(new byte[]{data});
    }

    /**
     * Clamps to the range read from the power descriptor; before that read both bounds are 0, so
     * any positive request is sent as 0.
     */
    public void setPower(float watts) {
        Log.e("KEVKETTBLE", "SETPOWER " + watts);
        if (watts > maxPower) {
            watts = maxPower;
        }
        if (watts < minPower) {
            watts = minPower;
        }
        targetPower = watts;
        Log.d("KEVINTAD", "SETPOWERTARGET " + watts);

        float pw = watts;

        // Little-endian split: 300 W gives low byte 44, and masking it back to 44 makes the high
        // byte (300 - 44) / 256 = 1 even when the low byte is 128 or more.
        byte data1 = (byte) (pw % 256);


        byte data2 = (byte) ((pw - (0xFF & data1)) / 256);


        connectionManager.setWriteCharacteristic(powerTargetUuid);

        connectionManager.writeData(new byte[]{data1, data2});
    }


}
