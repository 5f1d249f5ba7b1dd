/*
 * Drives a fitness machine over BLE with short command frames and decodes its 7-byte replies into
 * speed, power, cadence, pulse, slope, distance and status fields. Once services are found it
 * writes a firmware request. Later replies chain the next writes, and a 0xE1 reply starts a
 * one-second StatusPoller that requests status and pushes the cached readings through
 * sendEquipmentData. Level changes from sendResistance, increaseLevel, decreaseLevel and
 * onFeatureChanged are written as 6-byte frames: a command byte, four payload bytes and a
 * checksum. The poller thread and the characteristic callbacks share the reading fields, and
 * disconnect stops the poller.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EndexBleEquipment extends FitnessDevice {

    /**
     * Bounds used for clamping in sendResistance and onFeatureChanged and for level stepping;
     * being static, they are shared by every instance.
     */
    public static int minLevel = 1;
    public static int maxLevel = 40;
    /**
     * A single worker thread runs the StatusPoller; schedule holds its current task so that it can
     * be cancelled.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Static, so all instances share one map, and each construction puts the same keys again.
     */
    public static HashMap<EndexCommandFrame.Command, EndexCommandFrame> commands = new HashMap<>();
    /**
     * Handle of the running poller task, or null when none runs.
     */
    public ScheduledFuture<?> schedule;
    public static final UUID SERVICE_UUID = UUID.fromString("");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("");
    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("");
    /**
     * Latest readings written by onCharacteristicChanged and read by sendEquipmentData on the
     * poller thread.
     */
    public float speed;
    public int watts;
    public int pulse;
    public int cadence;
    public float slope;
    public int distance;
    /**
     * First payload byte of the 0xD4 frame written after a 0xE2 reply.
     */
    public byte additional;
    /**
     * Last status decoded from a 0x91 reply; speed readings are kept only while it equals
     * STATUS_RUN.
     */
    public String status = "";
    /**
     * Seconds value of the last non-zero power reading, -1 until one arrives.
     */
    public long lastWattsTimestamp = -1L;

    public EndexBleEquipment(Context context, String deviceAddress) {

        super(context, deviceAddress);

        // Frames are keyed by Command, so entries that share a message byte (0xA1 for the firmware
        // request and every GET_VARIABLE command) still get separate entries.
        registerCommand(EndexCommandFrame.Command.NULL, (byte) 0x00, new byte[]{});
        registerCommand(EndexCommandFrame.Command.GET_FIRMWARE_VERSION, (byte) 0xA1, new byte[]{});
        registerCommand(EndexCommandFrame.Command.RESET_ALL_COUNTERS, (byte) 0xE2, new byte[]{});
        registerCommand(EndexCommandFrame.Command.SET_MOTOR_START, (byte) 0xE1, new byte[]{});
        registerCommand(EndexCommandFrame.Command.SET_MOTOR_PAUSE, (byte) 0xE0, new byte[]{});
        registerCommand(EndexCommandFrame.Command.GET_VARIABLE_RPM, (byte) 0xA1, new byte[]{});
        registerCommand(EndexCommandFrame.Command.GET_VARIABLE_SPEED, (byte) 0xA1, new byte[]{});
        registerCommand(EndexCommandFrame.Command.GET_VARIABLE_RESISTANCE, (byte) 0xA1, new byte[]{});
        registerCommand(EndexCommandFrame.Command.GET_VARIABLE_DISTANCE, (byte) 0xA1, new byte[]{});
        registerCommand(EndexCommandFrame.Command.GET_VARIABLE_PULSE, (byte) 0xA1, new byte[]{});
        registerCommand(EndexCommandFrame.Command.GET_VARIABLE_EQUIPMENT_STATUS, (byte) 0xA1, new byte[]{});
        registerCommand(EndexCommandFrame.Command.GET_VARIABLE_SLOPE, (byte) 0xA1, new byte[]{});

        Log.d("KEVENDEX", "EquipmentBLEEndex has " + commands.size());
    }

    /**
     * Replaces any frame already stored for that command.
     */
    public final void registerCommand(EndexCommandFrame.Command command, byte message, byte[] readings) {
        commands.put(command, new EndexCommandFrame(command, message, readings));
    }

    /**
     * Returns null when the command has no entry.
     */
    public final byte[] buildCommand(EndexCommandFrame.Command command) {
        byte[] result = null;
        if (commands.containsKey(command)) {
            result = commands.get(command).toBytes();
        }
        return result;
    }

    @Override
    public void connect() {
        Log.d("KEVENDEX", "ENDEX CONNECT");
        super.connect();
    }

    @Override
    public void disconnect() {
        Log.d("KEVENDEX", "ENDEX DISCONNECT");
        super.disconnect();
        // Cancelling with interruption and clearing the handle lets a later 0xE1 reply start a
        // fresh poller.
        if (schedule != null) {
            schedule.cancel(true);
            schedule = null;
        }
    }

    @Override
    public void onDataReset() {
        // Clears the flag so the next non-zero power reading in sendEquipmentData calls
        // notifyStarted again.
        stopped = false;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        super.onDeviceConnected(device);
        Log.d("KEVENDEX", "DEVICE CONNECTED");
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        Log.d("KEVENDEX", "ENDEX onServicesDiscovered");
        // Set the communication service and its characteristics
        connectionManager.setCommunicationService(SERVICE_UUID);
        connectionManager.setReadCharacteristic(READ_CHARACTERISTIC_UUID);
        connectionManager.setWriteCharacteristic(WRITE_CHARACTERISTIC_UUID);

        // The first write, sent only after the service and both characteristics are set above.
        Log.d("KEVENDEX", "Sending GET_FIRMWARE_VERSION");
        connectionManager.writeData(buildCommand(EndexCommandFrame.Command.GET_FIRMWARE_VERSION));
    }

    @Override
    public void onCharacteristicChanged(UUID uuid, byte[] value) {
        // Only 7-byte packets are decoded, and other lengths are ignored. Byte 0 picks the reply
        // kind; for 0xA1, byte 1 picks the reading.
        if (value.length == 7) {
            switch (value[0]) {
                case (byte) 0xA1:
                    switch (value[1]) {
                        case (byte) 0x8A:
                            // Unsigned big-endian 16-bit value, so bytes 0x01 and 0x2C give 256 +
                            // 44 = 300.
                            cadence = (value[2] & 0xFF) * 256 + (value[3] & 0xFF);
                            Log.d("KEVENDEX", "");
                            break;
                        case (byte) 0x83:
                                // The byte stays signed, so 0xFE gives a slope of -2.
                                slope = (byte) (value[2] & 0xFF);
                            Log.d("KEVENDEX", "slope " + (int) slope);
                            break;
                        case (byte) 0x86:
                            // Unsigned, so 0xB4 gives 180.
                            pulse = value[2] & 0xFF;
                            Log.d("KEVENDEX", "" + pulse);
                            break;
                        case (byte) 0x85:
                            // Both bytes stay signed, so 2 and 50 give 2 * 1000 + 50 * 10 = 2500.
                            distance =(int)((float) value[2] * 1000 + (float) value[3] * 10);
                            Log.d("KEVENDEX", "distance: " + value[2] + "   +   " + value[3]);
                            break;
                        case (byte) 0x84:
                            // Unsigned big-endian 16-bit power, so 0x01 and 0x04 give 260.
                            watts = ((byte) (value[2] & 0xFF) & 0xFF) * 256 + (((byte) (value[3] & 0xFF)) & 0xFF);
                            Log.d("KEVENDEX", "watt");
                            break;
                        case (byte) 0x91:
                            // Codes not listed leave status unchanged.
                            switch (value[2]) {
                                case (byte) 0x01:
                                    status = "STATUS_IDLING";
                                    break;
                                case (byte) 0x03:
                                    status = "STATUS_RUN";
                                    break;
                                case (byte) 0x05:
                                    status = "STATUS_PAUSE";
                                    break;
                                case (byte) 0x09:
                                    status = "STATUS_EDIT";
                                    break;
                                case (byte) 0x0F:
                                    status = "STATUS_ERROR";
                                    break;
                            }
                            Log.d("KEVENDEX", "current status " + status);
                            break;
                        case (byte) 0x82:
                            // Speed is a whole part plus hundredths, both taken as signed bytes,
                            // so 12 and 50 give 12.5. Outside STATUS_RUN, speed is forced to 0.
                            if (status.equals("STATUS_RUN")) {
                                float speeds = (byte) (value[2] & 0xFF) + (float) (byte) (value[3] & 0xFF) / 100;
                                speed = speeds;
                            } else {
                                speed = 0;
                            }
                            Log.d("KEVENDEX", "speed " + speed);
                            break;
                        case (byte) 0xC2:
                            Log.d("KEVENDEX", "reset all counters");
                            connectionManager.writeData(buildCommand(EndexCommandFrame.Command.RESET_ALL_COUNTERS));
                            break;
                    }
                    break;
                case (byte) 0xE1:
                    // Any earlier poller is cancelled first, so only one runs; the new one fires
                    // at once and then every second.
                    if (schedule != null) {
                        schedule.cancel(true);
                        schedule = null;
                    }
                    schedule = executor.scheduleAtFixedRate(new StatusPoller(this), 0, 1, TimeUnit.SECONDS);
                    break;

                case (byte) 0xE2: {
                    // Replies chain the writes: 0xE2 sends this 0xD4 frame, a 0xD4 reply sends a
                    // 0xD3 frame, and a 0xD3 reply sends SET_MOTOR_START. With additional at 0,
                    // the frame is D4 00 00 00 00 2B.
                    byte[] StopMotorCommand = new byte[]{additional, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                    byte[] data = new byte[]{(byte) 0xD4};
                    // The checksum starts at 0xFF and is XORed with every earlier byte, so the XOR
                    // of the whole 6-byte frame is 0xFF.
                    byte checksum = (byte) 0xFF;
                    byte[] result = new byte[2 + StopMotorCommand.length];
                    result[0] = data[0];
                    checksum ^= data[0];
                    int j = 1;
                    for (byte b : StopMotorCommand) {
                        result[j++] = b;
                        checksum ^= b;
                    }
                    result[result.length - 1] = (byte) (checksum & 0xFF);
                    connectionManager.writeData(result);
                    break;
                }

                case (byte) 0xD4: {
                    // Gives D3 00 00 00 00 with checksum 0xFF ^ 0xD3 = 0x2C.
                    byte[] StartMotorCommand = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                    byte[] data = new byte[]{(byte) 0xD3};
                    byte checksum = (byte) 0xFF;
                    byte[] result = new byte[2 + StartMotorCommand.length];
                    result[0] = data[0];
                    checksum ^= data[0];
                    int j = 1;
                    for (byte b : StartMotorCommand) {
                        result[j++] = b;
                        checksum ^= b;
                    }
                    result[result.length - 1] = (byte) (checksum & 0xFF);
                    connectionManager.writeData(result);
                    break;
                }
                case (byte) 0xD3:
                    connectionManager.writeData(buildCommand(EndexCommandFrame.Command.SET_MOTOR_START));
                    break;
            }
        }
    }

    /**
     * Copies the cached readings, updates the started and stale flags, and hands one sample to
     * updateEquipmentData. For treadmills, power is derived from speed instead of the reported
     * watts.
     */
    public static final void sendEquipmentData(EndexBleEquipment equipment) {
        int registeredWatts = equipment.watts;
        int registeredCadence = equipment.cadence;
        int registeredPulse = equipment.pulse;
        float registeredSpeed = equipment.speed;
        int registeredDistance = equipment.distance;

        Equipment.DeviceType2 deviceType = equipment.deviceType;
        float slope = equipment.slope;
        // System.nanoTime has an arbitrary origin, so this seconds value is only compared with
        // earlier values from the same expression.
        long epochTimeSecond = System.nanoTime() / 1000000000;

        // Start the session on the first non-zero power reading
        if (registeredWatts > 0 && !equipment.stopped) {
            // Here stopped marks that notifyStarted has run, so it fires once until onDataReset
            // clears the flag.
            equipment.notifyStarted();
            equipment.stopped = true;
        }
        // Recomputed on every call, so a non-zero reading clears it.
        equipment.stale = false;
        if (registeredWatts > 0) {
            // Remember when power was last non-zero
            equipment.lastWattsTimestamp = epochTimeSecond;
        } else {
            Log.e("KEVENDEX", "NO WATTS " + epochTimeSecond + " " + equipment.lastWattsTimestamp);
            // lastWattsTimestamp is -1 or an earlier value from the same clock, so a zero reading
            // normally passes this test and reaches the type check.
            if (epochTimeSecond >= equipment.lastWattsTimestamp) {
                // Treadmills and ellipticals are not flagged as stalled
                if (deviceType != Equipment.DeviceType2.TYPE_TREADMILL
                        && deviceType != Equipment.DeviceType2.TYPE_ELLIPTICAL) {
                    equipment.stale = true;
                }
            }
        }
        Log.d("KEVENDEX", "data is dist:"+registeredDistance + " | pulse:" +registeredPulse+ "" + registeredCadence + " | speed:" + registeredSpeed + " | watt:" + registeredWatts);

        if (deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            Log.e("KEVENDEX", "SEND data treadmill");
            int intDistance = registeredDistance;

            // Converts km/h to m/s: 10 km/h gives 10 * 1000 / 3600 ≈ 2.78.
            float instantaneousSpeedMps = registeredSpeed * 1000f / 60f / 60f;
            Log.d("EQUIPMENTWATT", "last distance : " + equipment.lastDistance + " new distance : " + instantaneousSpeedMps);
            float dDistanceMeter = (instantaneousSpeedMps);
            SlopeCoefficient coefficient = equipment.slopeCoefficients.get(equipment.coefficientIndex);
            // Speed in m/s times the three coefficients of the entry at coefficientIndex, times
            // 0.25. With 2.78 m/s and coefficients 2, 2, 2 this is 2.78 * 8 * 0.25 ≈ 5.56,
            // truncated to 5.
            float computedWatts = (float) (dDistanceMeter * coefficient.coefficientA * coefficient.coefficientB * coefficient.coefficientC * 0.25);
            equipment.lastDistance = intDistance;

            Log.d("EQUIPMENTWATT", "-> " + computedWatts + " watts");
            registeredWatts = (int) computedWatts;
            // Negative power goes out as 0. Treadmills send -1 as cadence, while other machines
            // send -1 in the slope slot; the first argument is -1 in both branches.
            equipment.updateEquipmentData((short) (-1), (float) intDistance, (float) slope, registeredPulse, -1, registeredSpeed, (short) (registeredWatts > 0 ? registeredWatts : 0));
        } else
            equipment.updateEquipmentData((short) (-1), (float) registeredDistance, -1, registeredPulse, registeredCadence, registeredSpeed, (short) registeredWatts);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void sendResistance(float level) {
        // The level sent to the bike or treadmill is taken from the requested value before clamping
        byte newValue = (byte) (int) level;
        if (level < minLevel)
            level = minLevel;
        if (level > maxLevel)
            level = maxLevel;
        // Only targetLevel is clamped to minLevel..maxLevel, so a request of 45 writes 45 while
        // targetLevel becomes 40.
        this.targetLevel = level;
        if (deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            // Treadmill frame layout: D2, level, 00, 00, 00, checksum.
            byte[] sendData = new byte[]{newValue, (byte) 0x00, (byte) 0x00, (byte) 0x00};
            byte[] data = new byte[]{(byte) 0xD2};
            byte checksum = (byte) 0xFF;
            byte[] result = new byte[2 + sendData.length];
            result[0] = data[0];
            checksum ^= data[0];
            int j = 1;
            for (byte b : sendData) {
                result[j++] = b;
                checksum ^= b;
            }
            result[result.length - 1] = (byte) (checksum & 0xFF);
            connectionManager.writeData(result);
            Log.i("KEVENDEX", "Sending slope level bike " + currentLevel + " as level " + level + " (" + newValue + ") offset " + levelOffset);

        } else {
            // Bike frame layout: D3, 00, level, 00, 01, checksum. Level 12 gives D3 00 0C 00 01
            // 21, since 0xFF ^ 0xD3 ^ 0x0C ^ 0x01 = 0x21.
            byte[] sendData = new byte[]{(byte) 0x00, (byte) newValue, (byte) 0x00, (byte) 0x01};
            byte[] data = new byte[]{(byte) 0xD3};
            byte checksum = (byte) 0xFF;
            byte[] result = new byte[2 + sendData.length];
            result[0] = data[0];
            checksum ^= data[0];
            int j = 1;
            for (byte b : sendData) {
                result[j++] = b;
                checksum ^= b;
            }
            result[result.length - 1] = (byte) (checksum & 0xFF);
            connectionManager.writeData(result);
        }
    }

    @Override
    public void increaseLevel() {

        // currentLevel is converted by toResistanceLevel within minLevel..maxLevel, and
        // levelOffset is added to it to form the level that gets sent.
        int nominalLevel = (int) toResistanceLevel(currentLevel, minLevel,
                maxLevel);
        Log.d("INCL", "increase target=" + nominalLevel + " min=" + minLevel + " max="
                + maxLevel + " offset=" + levelOffset);
        // One step up: nominal 10 with offset 0 gives 11, which is within maxLevel, so the
        // parent's increaseLevel runs.
        float newLevel = nominalLevel + levelOffset + 1;
        if (newLevel <= maxLevel) {
            Log.d("INCL", "increasing to " + newLevel);
            super.increaseLevel();
        }

        // went all the way to the bottom
        if (newLevel < minLevel) {
            Log.d("INCL", "resetting");
            // Below minLevel, the offset is set to minLevel itself before stepping again.
            levelOffset = minLevel;
            super.increaseLevel();
        }
        // Sent after the parent calls, using levelOffset as they left it.
        sendResistance((int) (nominalLevel + levelOffset));

    }

    @Override
    public void decreaseLevel() {
        int nominalLevel = (int) toResistanceLevel(currentLevel, minLevel,
                maxLevel);
        Log.d("INCL", "decrease target=" + nominalLevel + " min=" + minLevel + " max="
                + maxLevel + " offset=" + levelOffset);
        // One step down: nominal 10 with offset 0 gives 9, which is at least minLevel, so the
        // parent's decreaseLevel runs.
        float newLevel = nominalLevel + levelOffset - 1;
        if (newLevel >= minLevel) {
            Log.d("INCL", "decreasing to " + newLevel);
            super.decreaseLevel();
        }

        // top again...
        if (newLevel > maxLevel) {
            Log.d("INCL", "resetting");
            // Sets the offset so that nominal plus offset equals maxLevel: nominal 30 gives offset
            // 10, and 30 + 10 = 40.
            levelOffset = (maxLevel - nominalLevel);
            super.decreaseLevel();
        }
        sendResistance((int) (nominalLevel + levelOffset));

    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 equipmentFeature, float data) {
        // The parent handles the change first; only FEATURE_SLOPE gets extra handling here.
        super.onFeatureChanged(equipmentFeature, data);

        switch (equipmentFeature) {

            case FEATURE_SLOPE:
                // Nothing is written when the new level equals both lastSlope and the slope read
                // from the device.
                if (currentLevel == lastSlope && currentLevel == slope)
                    break;

                targetLevel = currentLevel;

                // Converted level plus offset, then clamped: 38 with offset 5 gives 43, which is
                // clamped to 40.
                targetLevel = toResistanceLevel(targetLevel, minLevel, maxLevel);
                targetLevel = targetLevel + levelOffset;
                if (targetLevel < minLevel)
                    targetLevel = minLevel;
                if (targetLevel > maxLevel)
                    targetLevel = maxLevel;
                int newValue = (int) targetLevel;
                if (deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
                    // Treadmills get currentLevel itself rather than targetLevel, truncated and
                    // with non-positive values sent as 0: -1.5 sends 0 and 4.7 sends 4.
                    int currentLevel1 = currentLevel > 0 ? (int) currentLevel : 0;
                    byte[] data1 = new byte[]{(byte) 0xD2};
                    byte[] sendData = new byte[]{(byte) currentLevel1, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                    byte checksum = (byte) 0xFF;
                    byte[] result = new byte[2 + sendData.length];
                    result[0] = data1[0];
                    checksum ^= data1[0];
                    int j = 1;
                    for (byte b : sendData) {
                        result[j++] = b;
                        checksum ^= b;
                    }
                    result[result.length - 1] = (byte) (checksum & 0xFF);
                    connectionManager.writeData(result);
                    Log.i("KEVENDEX", "Sending slope  tread " + currentLevel1);

                } else {
                    // Bikes get the clamped targetLevel in the same D3 layout that sendResistance
                    // uses.
                    byte[] sendData = new byte[]{(byte) 0x00, (byte) newValue, (byte) 0x00, (byte) 0x01};
                    byte[] data1 = new byte[]{(byte) 0xD3};
                    byte checksum = (byte) 0xFF;
                    byte[] result = new byte[2 + sendData.length];
                    result[0] = data1[0];
                    checksum ^= data1[0];
                    int j = 1;
                    for (byte b : sendData) {
                        result[j++] = b;
                        checksum ^= b;
                    }
                    result[result.length - 1] = (byte) (checksum & 0xFF);
                    connectionManager.writeData(result);
                }
                break;

        }
    }

    /** The distance of the previous treadmill reading. */
    public int lastDistance;

    /** Once a second after the motor starts: asks for the readings and hands the last ones to the app. */
    public static class StatusPoller implements Runnable {
        /**
         * Supplies the connection and the cached readings used on each run.
         */
        public final EndexBleEquipment equipment;

        public StatusPoller(EndexBleEquipment equipment) {
            this.equipment = equipment;
        }

        @Override
        public void run() {
            // Readings arrive later as replies, so each sample sent here carries values from
            // earlier replies.
            equipment.connectionManager.writeData(equipment.buildCommand(EndexCommandFrame.Command.GET_VARIABLE_EQUIPMENT_STATUS));
            sendEquipmentData(equipment);
        }
    }
}
