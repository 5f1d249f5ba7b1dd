/*
 * Drives a fitness machine over Bluetooth GATT with a vendor protocol on the FFF0 service. After
 * service discovery it picks a control characteristic, enables notifications and writes a 0x40
 * setup command. The 0x40 reply fills in units and limits and sets controlReady. Once
 * notifications on the control characteristic are enabled, a one-thread scheduler runs a
 * DataLoopTask every second. onDataLoop writes a 0x20 command with run state, speed or resistance,
 * and incline, then accumulates distance and pushes readings to the superclass. 0x20 replies
 * update the speed, distance, cadence, heart rate, power and treadmill state that onDataLoop
 * reads.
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

public class FtmsDevice extends FitnessDevice {
    /**
     * Starts at 1.0 and is set from 0x20 replies, or derived from distance on rowing machines.
     * onDataLoop treats it as km/h when it accumulates distance.
     */
    public float speed;
    public int distance;
    public int power;
    public int cadence;
    public int heartRate;
    /**
     * Requested resistance or incline level. -1 means unset, in which case onDataLoop derives the
     * level from currentSlope.
     */
    public int targetResistance;
    /**
     * Loop seconds, from System.nanoTime, of the last onDataLoop call that saw power or speed. It
     * is -1 until then.
     */
    public long lastActiveSec;
    public MachineState machineState;
    public int minResistance;
    public int maxResistance;
    public int minIncline;
    public int maxIncline;
    public UUID controlUuid;
    /**
     * Wall-clock seconds of the last rowing speed computation, used as the start of the elapsed
     * time. It is -1 until the first 0x20 reply.
     */
    public long lastTimestampSec;
    /**
     * Rowing distance from the previous 0x20 reply. It is -1 until then, so the first reply only
     * records values and computes no speed.
     */
    public int lastDistance;
    /**
     * Counts consecutive rowing replies with unchanged distance. More than 8 zeroes the speed.
     */
    public int stallCount;
    /**
     * Distance built up in onDataLoop from speed. Only onDataReset clears it.
     */
    public float totalDistanceMeters;
    /**
     * Handle of the repeating data task. It is cancelled before rescheduling and on release, so at
     * most one such task is scheduled.
     */
    public ScheduledFuture dataLoopFuture;

    public enum MachineState {
        NONE,
        RUNNING,
        PAUSE,
        STOP;

    }

    public final UUID serviceUuid;
    public final UUID characteristic1Uuid;
    public final UUID characteristic2Uuid;
    /**
     * Cleared when a 0x20 reply lacks flag bit 0x40. While it is false, a treadmill is sent run
     * state 2 and its speed is forced to 0.
     */
    public boolean safetyKeyOn;
    /**
     * True when the 0x40 reply has data[1] == 4. It selects which speed and distance conversion is
     * applied.
     */
    public boolean isImperial;
    public ScheduledExecutorService dataLoopScheduler;
    /**
     * Set by the 0x40 reply and cleared by onServicesDiscovered before it sends the setup command.
     * onDataLoop writes commands only while it is true.
     */
    public boolean controlReady;
    /**
     * Ensures the data task is scheduled at most once per service discovery. onServicesDiscovered
     * resets it.
     */
    public boolean commandWritten;

    public FtmsDevice(Context context, String deviceAddress) {
        super(context, deviceAddress);
        this.speed = 1.0f;
        this.lastDistance = -1;
        this.targetResistance = -1;
        this.lastTimestampSec = -1L;
        this.lastActiveSec = -1L;
        this.serviceUuid = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
        this.characteristic1Uuid = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
        this.characteristic2Uuid = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
        this.stallCount = 0;
        this.safetyKeyOn = true;
        this.machineState = MachineState.NONE;
        this.dataLoopScheduler = Executors.newScheduledThreadPool(1);
        this.controlReady = false;
    }

    @Override
    public void onNotificationState(UUID characteristicUUID, boolean isEnabled) {
        Log.i("DEVFTMS", "On write : " + characteristicUUID + ". Success ? " + isEnabled);
        // Only the first successful enable on the control characteristic after discovery starts
        // the loop. Failed or repeated notifications are ignored.
        if(this.controlUuid.equals(characteristicUUID) && isEnabled && !this.commandWritten) {
            this.commandWritten = true;
            // Cancelling any earlier task keeps two loops from running at once.
            if(this.dataLoopFuture != null) {
                this.dataLoopFuture.cancel(true);
                this.dataLoopFuture = null;
            }
            // release shuts this executor down, and a shut-down executor rejects new tasks, so a
            // fresh one is created.
            if(this.dataLoopScheduler.isShutdown()) {
                this.dataLoopScheduler = Executors.newScheduledThreadPool(1);
            }
            // The first run is immediate, and later runs follow every second at a fixed rate.
            this.dataLoopFuture = this.dataLoopScheduler.scheduleAtFixedRate(new DataLoopTask(this), 0L, 1L, TimeUnit.SECONDS);
        }
    }

    /**
     * Truncates the value and clamps it to the incline range for treadmills, or to the resistance
     * range otherwise; e.g. 12.7 on a treadmill with incline 0..10 gives 12, then 10. The limits
     * stay 0 until the 0x40 reply sets them, so calls made before that yield 0.
     */
    @Override
    public void setTargetResistance(float resistance) {
        this.targetResistance = (int)resistance;
        if(this.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            if(this.targetResistance < this.minIncline) {
                this.targetResistance = this.minIncline;
            }
            else if(this.targetResistance > this.maxIncline) {
                this.targetResistance = this.maxIncline;
            }
        }
        else if(this.targetResistance < this.minResistance) {
            this.targetResistance = this.minResistance;
        }
        else if(this.targetResistance > this.maxResistance) {
            this.targetResistance = this.maxResistance;
        }
    }

    /**
     * Chooses FFF1 as the control characteristic if present, else FFF2. It enables notifications
     * on FFF1 and falls back to FFF2 when that call returns false. When a control characteristic
     * exists, it writes the 0x40 setup command, whose reply makes the loop ready.
     */
    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        super.onServicesDiscovered(services);
        this.connectionManager.setCommunicationService(this.serviceUuid);
        // Re-arms onNotificationState, so the next enable starts a new data task.
        this.commandWritten = false;
        if(this.connectionManager.hasCharacteristic(this.characteristic1Uuid)) {
            Log.w("DEVFTMS", "Caract\u00E9risitique 1 ");
            this.controlUuid = this.characteristic1Uuid;
        }
        else if(this.connectionManager.hasCharacteristic(this.characteristic2Uuid)) {
            Log.w("DEVFTMS", "Caract\u00E9risitique 2");
            this.controlUuid = this.characteristic2Uuid;
        }
        if(!this.connectionManager.enableNotifications(this.characteristic1Uuid)) {
            this.connectionManager.enableNotifications(this.characteristic2Uuid);
        }
        if(this.controlUuid != null) {
            // Blocks loop writes until the 0x40 reply arrives.
            this.controlReady = false;
            this.connectionManager.setWriteCharacteristic(this.controlUuid);
            int weightResistance = RunPaceFormatter.kgToLbs(10);
            // The weight value is split big-endian; e.g. 300 (0x012C) gives highByte 0x01 and
            // lowByte 0x2C.
            byte highByte = (byte)(weightResistance >> 8 & 0xFF);
            byte lowByte = (byte)(weightResistance & 0xFF);
            // The checksum is the low byte of sumFourInts over the opcode, both weight bytes and
            // 10, and it goes last in the frame.
            byte checksumResistance = (byte)(StringHelpers.sumFourInts(highByte, 0x40, lowByte, 10) & 0xFF);
            StringHelpers.logWarningConcatInt("On est dans onServiceDiscovered et check sum = ", checksumResistance, "DEVFTMS");
            this.connectionManager.writeData(new byte[]{0x40, highByte, lowByte, 10, checksumResistance});
        }
    }

    public void onDataLoop() {
        byte valueByte;
        Log.d("DEVTREADMILL", "on data loop");
        // These are monotonic seconds, compared only with lastActiveSec, which holds earlier
        // readings of the same clock.
        long loopNowSec = System.nanoTime() / 1000000000L;
        // Commands go out only after the 0x40 reply and only when a control characteristic was
        // found.
        if(this.controlReady && this.controlUuid != null) {
            this.connectionManager.setWriteCharacteristic(this.controlUuid);
            if(this.deviceType != Equipment.DeviceType2.TYPE_TREADMILL) {
                // An explicit target takes priority. Otherwise the level is derived from
                // currentSlope within the resistance limits.
                int convertedResistance = this.targetResistance > -1 ? this.targetResistance : this.toResistanceLevel(this.currentSlope, this.minResistance, this.maxResistance);
                valueByte = (byte)convertedResistance;
            }
            else {
                valueByte = 0;
            }
            Log.d("DEVFTMS", StringHelpers.newBuilderOf("mtype ").append(this.deviceType).toString());
            byte inclineByte = 0;
            // Run state 1 is sent for non-treadmills and for a running treadmill with the safety
            // key. Run state 2 is sent for a treadmill that is not running or has no safety key.
            int runState = 1;
            if(this.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
                // A treadmill's speed byte defaults to 10. A running machine replaces it with
                // speed × 10 truncated to its low byte; e.g. 8.5 gives 85.
                valueByte = 10;
                if(this.machineState == MachineState.RUNNING && this.safetyKeyOn) {
                    runState = 1;
                    if(this.speed > 0.0f) {
                        valueByte = (byte)(((int)(this.speed * 10.0f)) & 0xFF);
                    }
                    // The incline is the slope truncated, with 0 if the slope is negative and
                    // maxIncline if it is above that; e.g. 3.7 sends 3.
                    inclineByte = this.currentSlope >= 0.0f ? (byte)(int)this.currentSlope : (byte)0;
                    if(this.currentSlope > ((float)this.maxIncline)) {
                        inclineByte = (byte)this.maxIncline;
                    }
                }
                else {
                    runState = 2;
                }
                StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderOf("send speed : "), this.speed, "DEVFTMS");
            }
            // The frame is opcode 0x20, run state, value, incline, and a checksum from the low
            // byte of sumFourInts over the other four.
            byte checksum = (byte)(StringHelpers.sumFourInts(runState, 0x20, valueByte, inclineByte) & 0xFF);
            this.connectionManager.writeData(new byte[]{0x20, ((byte)runState), valueByte, inclineByte, checksum});
        }
        // isStopped is recomputed on every call by the activity checks below.
        this.isStopped = false;
        this.applySlope(this.currentSlope);
        SlopeCoefficient coef = null;
        if(this.slopeCoefficients != null) {
            coef = this.slopeCoefficients.get(this.coefficientIndex);
        }
        // Power is modelled as cadence² × coefficientA + cadence × coefficientB, truncated, and it
        // replaces the power from 0x20 replies; e.g. cadence 60, A 0.01 and B 1 give 36 + 60 = 96.
        if(coef != null) {
            this.power = (short)(int)(Math.pow(((double)this.cadence), 2.0) * coef.coefficientA + ((double)this.cadence) * coef.coefficientB);
        }
        // Bikes count as active when power > 0, and other machines when speed > 0. An inactive
        // call sets isStopped when loopNowSec is not before lastActiveSec.
        if(this.deviceType == Equipment.DeviceType2.TYPE_BIKE) {
            if(this.power > 0) {
                this.lastActiveSec = loopNowSec;
            }
            else if(loopNowSec >= this.lastActiveSec && this.deviceType != Equipment.DeviceType2.TYPE_TREADMILL) {
                this.isStopped = true;
            }
        }
        else if(this.speed > 0.0f) {
            this.lastActiveSec = loopNowSec;
        }
        else if(loopNowSec >= this.lastActiveSec) {
            this.isStopped = true;
        }
        // km/h divided by 3.6 is metres per second, so each once-a-second call adds one second's
        // distance; e.g. 18 km/h adds 5 m.
        if(this.speed > 0.0f) {
            this.totalDistanceMeters += this.speed / 3.6f;
        }
        // -1 fills the values this device does not supply. Rowing machines also report power as
        // -1.
        if(this.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            super.updateTreadmillData((short)-1, this.totalDistanceMeters, -1.0f, this.heartRate, this.speed, -1);
        }
        else {
            super.updateEquipmentData((short)-1, this.totalDistanceMeters, -1.0f, this.heartRate, this.cadence, this.speed, (short)(this.deviceType != Equipment.DeviceType2.TYPE_ROWING_MACHINE ? this.power : -1));
        }
    }

    /**
     * Stops the data task and shuts down the scheduler before the superclass release. A later
     * control enable after rediscovery creates a new scheduler.
     */
    @Override
    public void release() {
        if(this.dataLoopFuture != null) {
            this.dataLoopFuture.cancel(true);
            this.dataLoopFuture = null;
        }
        this.dataLoopScheduler.shutdown();
        super.release();
    }

    /**
     * Parses notifications by the opcode in data[0]. 64 (0x40) is the setup reply, 0x20 is the
     * status reply, and any other opcode is only logged. Empty data is ignored.
     */
    @Override
    public void onCharacteristicChanged(UUID characteristicUuid, byte[] data) {
        boolean isSafetyKey;
        if(data.length < 1) {
            return;
        }
        byte opcode = data[0];
        if(opcode == 64) {
            Log.e("DEVFTMS", "Send weight response");
            this.controlReady = true;
            // Limits need at least 9 bytes. Treadmill incline limits are read as signed bytes.
            // Resistance limits are read as unsigned bytes and are copied into the superclass
            // bounds.
            if(data.length >= 9) {
                this.isImperial = data[1] == 4;
                if(this.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
                    this.maxIncline = data[5];
                    StringHelpers.logDebugAppendInt(StringHelpers.newBuilderOf("max incline "), this.maxIncline, "DEVTREADMILL");
                    this.minIncline = data[6];
                }
                else {
                    this.maxResistance = data[3] & 0xFF;
                    this.minResistance = data[4] & 0xFF;
                    this.resistanceUpperBound = this.maxResistance;
                    this.resistanceLowerBound = this.minResistance;
                }
            }
        }
        else if(opcode == 0x20) {
            Log.e("DEVFTMS", "Send resistance level response");
            // Status replies shorter than 12 bytes are ignored, because fields up to data[10] are
            // read.
            if(data.length >= 12) {
                byte status = data[9];
                // Treadmill state bits apply only when bit 0x80 is set. Bit 0 gives RUNNING, bit 1
                // gives PAUSE (which wins if both are set), and neither gives STOP. data[9] also
                // serves as the high byte of power below.
                if(this.deviceType == Equipment.DeviceType2.TYPE_TREADMILL && (status & 0x80) == 0x80) {
                    if((status & 1) == 1) {
                        this.machineState = MachineState.RUNNING;
                    }
                    if((status & 2) == 2) {
                        this.machineState = MachineState.PAUSE;
                    }
                    if((status & 3) == 0) {
                        this.machineState = MachineState.STOP;
                    }
                }
                byte flags = data[1];
                try {
                    // Each byte is formatted as two hex digits, and the pair is parsed as a
                    // decimal number, so the bytes carry decimal digits; e.g. 0x01, 0x25 gives
                    // "0125", then 125, then 12.5. A digit A–F throws NumberFormatException, which
                    // is caught below.
                    float distanceDecimal = ((float)Integer.valueOf(String.format("%02X", Integer.valueOf(data[4] & 0xFF)) + String.format("%02X", Integer.valueOf(data[5] & 0xFF))).intValue()) / 10.0f;
                    Log.e("DEVTREADMILL", "parse data distance " + distanceDecimal);
                    // Without flag bit 0x80 the value has one more decimal place, so 12.5 becomes
                    // 1.25.
                    if((flags & 0x80) != 0x80) {
                        distanceDecimal /= 10.0f;
                    }
                    if(!this.isImperial) {
                        this.distance = ((int)RunPaceFormatter.milesToKm(distanceDecimal));
                    }
                    else {
                        this.distance = ((int)distanceDecimal);
                    }
                    // Rowing machines take the value × 1000 as metres; e.g. 1.25 gives 1250.
                    if(this.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                        this.distance = ((int)(distanceDecimal * 1000.0f));
                        Log.d("DEVTREADMILL", "DISTANCE NEW M " + this.distance);
                    }
                }
                catch(NumberFormatException e) {
                    Log.e("DEVAPP", StringHelpers.newBuilderOf("Error value speed ").append(e.getMessage()).toString());
                }
                // Bit 0x10 means data[2..3] hold cadence. Otherwise they hold speed, and bit 0x40
                // is the safety key.
                if((flags & 0x10) == 0x10) {
                    try {
                        this.cadence = Integer.valueOf(String.format("%02X", Integer.valueOf(data[2] & 0xFF)) + String.format("%02X", Integer.valueOf(data[3] & 0xFF)));
                    }
                    catch(NumberFormatException e) {
                        Log.e("DEVAPP", StringHelpers.newBuilderOf("Error value speed ").append(e.getMessage()).toString());
                    }
                }
                else {
                    isSafetyKey = (flags & 0x40) == 0x40;
                    try {
                        this.safetyKeyOn = isSafetyKey;
                        // Speed is read for non-treadmills, or for a treadmill that is running
                        // with the safety key in. A treadmill missing either has its speed and
                        // cadence zeroed and is set to PAUSE. Rowing machines skip the byte speed.
                        if(isSafetyKey && this.machineState == MachineState.RUNNING || this.deviceType != Equipment.DeviceType2.TYPE_TREADMILL) {
                            float speedDecimal = ((float)(((int)Integer.valueOf(String.format("%02X", Integer.valueOf(data[2] & 0xFF)) + String.format("%02X", Integer.valueOf(data[3] & 0xFF))))) / 10.0f);
                            Log.d("DEVTREADMILL", "received speed  = " + speedDecimal);
                            if(this.deviceType != Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                                if(!this.isImperial) {
                                    this.speed = ((float)RunPaceFormatter.milesToKilometres(speedDecimal));
                                }
                                else {
                                    this.speed = speedDecimal;
                                }
                            }
                        }
                        else {
                            Log.e("DEVTREADMILL", "SAFETY KEY IS MISSING!!! STOP SPEED!");
                            this.speed = 0.0f;
                            this.cadence = 0;
                            this.machineState = MachineState.PAUSE;
                        }
                    }
                    catch(NumberFormatException e) {
                        Log.e("DEVAPP", StringHelpers.newBuilderOf("Error value speed ").append(e.getMessage()).toString());
                    }
                    if(this.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                        Log.w("DEVTREADMILL", StringHelpers.newBuilderOf("calculate speed last distance ").append(this.lastDistance).append(" new distance ").append(this.distance).append(" current speed ").append(this.speed).toString());
                        // An unchanged distance, or the first reply, counts as a stall. More than
                        // 8 in a row set speed to 0, and fewer keep the last speed.
                        if(this.distance == this.lastDistance || this.lastTimestampSec == -1L) {
                            ++this.stallCount;
                            if(this.stallCount > 8) {
                                this.speed = 0.0f;
                            }
                            StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderOf("premier if current speed "), this.speed, "DEVTREADMILL");
                        }
                        else {
                            StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderOf("ELSE "), this.speed, "DEVTREADMILL");
                            this.stallCount = 0;
                            if(this.lastDistance != -1) {
                                Log.e("DEVTREADMILL", StringHelpers.newBuilderOf(" current ").append(this.distance).append(" - previous ").append(this.lastDistance).append(" / sec : ").append(System.currentTimeMillis() / 1000L - this.lastTimestampSec).toString());
                                Log.e("DEVTREADMILL", "previous " + this.lastTimestampSec + " new " + System.currentTimeMillis() / 1000L);
                                // Speed is metres over elapsed seconds, clamped at 0 and
                                // multiplied by 3.6 for km/h; e.g. 1200 to 1210 m over 2 s gives 5
                                // m/s, so 18 km/h.
                                float metersPerSecond = (float)(((double)(this.distance - this.lastDistance)) / (((double)System.currentTimeMillis()) / 1000.0 - ((double)this.lastTimestampSec)));
                                this.speed = (float)(((double)(metersPerSecond < 0.0f ? 0.0f : metersPerSecond)) * 3.6);
                                this.lastTimestampSec = System.currentTimeMillis() / 1000L;
                                StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderOf("new current speed "), this.speed, "DEVTREADMILL");
                            }
                        }
                        // lastDistance is stored on every rowing reply. The timestamp is set here
                        // only on the first reply, and afterwards only when a speed is computed.
                        this.lastDistance = this.distance;
                        if(this.lastTimestampSec == -1L) {
                            this.lastTimestampSec = System.currentTimeMillis() / 1000L;
                        }
                        Log.w("DEVTREADMILL", StringHelpers.newBuilderOf("return new speed ").append(this.speed).toString());
                        Log.i("DEVTREADMILL", StringHelpers.newBuilderOf("speed new : ").append(this.speed).toString());
                    }
                }
                // Heart rate is data[8] read unsigned. Power is data[9..10], parsed with the same
                // decimal-digit scheme as distance.
                this.heartRate = data[8] & 0xFF;
                try {
                    this.power = Integer.valueOf(String.format("%02X", Integer.valueOf(data[9] & 0xFF)) + String.format("%02X", Integer.valueOf(data[10] & 0xFF)));
                }
                catch(NumberFormatException e) {
                    Log.e("DEVAPP", StringHelpers.newBuilderOf("Error value speed ").append(e.getMessage()).toString());
                }
            }
        }
        else {
            Log.e("DEVFTMS", "Other response");
        }
    }

    /**
     * Clears only the accumulated distance; the other readings keep their last values.
     */
    @Override
    public void onDataReset() {
        this.totalDistanceMeters = 0.0f;
    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 sensorType, float value) {
        super.onFeatureChanged(sensorType, value);
    }
}
