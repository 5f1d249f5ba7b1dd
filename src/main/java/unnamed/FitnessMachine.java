/*
 * Drives a Bluetooth LE fitness machine, treadmill or bike, that speaks a framed hex protocol over
 * one custom GATT service with two characteristics. After connection callbacks discover the
 * service, a 350 ms init loop enables notifications and polls until the machine type, level data
 * and limits arrive, then moves status to WAIT. The level loop or the speed loop then walks a
 * command sequence whose steps advance only when matching acks come back. Incoming notification
 * bytes are appended as lowercase hex text to receiveBuffer and consumed by a 50 ms parser loop
 * that updates flags, limits, exercise data and status. Each loop reschedules itself on its own
 * Handler and stops once connected is false or gatt or bluetoothAdapter is null, so initBluetooth
 * must have set the adapter first; status changes all pass through setStatus, which runs
 * transition side effects and reports to the listener.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class FitnessMachine {
    /**
     * Tag used by every Log call in this class.
     */
    public String logTag = "AcmefitHwapi";
    /**
     * Shared instance of the do-nothing listener implementation.
     */
    public static final FitnessMachineListener NO_OP_LISTENER = new FitnessMachineListener.NoOpListener();

    /**
     * Lifecycle driven by setStatus: CONNECTING after service discovery, WAIT once init is ready,
     * PAUSED or RUNNING during exercise, and ERROR, SAFETY or RECOVERY_OR_WARMUP from error and
     * safety handling.
     */
    public enum MachineStatus {
        CONNECTING, WAIT,
        RUNNING, PAUSED, STOPPED,
        ERROR, SAFETY, RECOVERY_OR_WARMUP
    }

    /**
     * Kinds passed to setError; most come one-to-one from the bike error frame (command 05), while
     * MACHINE_NO_RESPONSE comes from the init loop, PROTOCOL_NO_RESPONSE from rejected or unknown
     * acks, and UNKNOWN_ERROR also from odd safety values.
     */
    public enum ErrorCode {
        NO_ERROR, MACHINE_NO_RESPONSE, UNKNOWN_ERROR, PROTOCOL_NO_RESPONSE,
        SPEED_ABNORMAL, CONTROLLER_BROKEN, SPEED_SUDDENLY_HIGH, CONTROLLER_CURRENT_OVER, INCLINE_ABNORMAL, INCLINE_OUTOFRANGE,
        CURRENT_HIGH, VOLTAGE_HIGH, TEMPERATURE_HIGH, VOLTAGE_LOW, TEMPERATURE_NO_SENSOR_SIGNAL,
        COMMUNICATION_ERROR, OVERFLOW
    }

    /**
     * Progress of the level start sequence; each value names the last step whose ack arrived, and
     * the level loop sends the command for the step after it.
     */
    public enum LevelStep {
        WAIT, RESETed, SENDUSERDATAed, SETMODEed, SETTGLEVELed, STARTed
    }

    /**
     * Progress of the speed start sequence, read the same way: the value is the last acked step
     * and the speed loop sends the next command.
     */
    public enum SpeedStep {
        WAIT, RESETed, SENDUSERDATAed, SETMODEed, SETTGSPEEDed, SETTGINCLINEed, SENDENABLEKEYed, STARTed
    }

    public Activity activity = null;

    public boolean connected = false;

    public String lastMessage = "";

    /**
     * Both are bound to the looper of the thread that constructs this object; mainHandler carries
     * the delayed cleanup posted by disconnectGatt.
     */
    public Handler handler = new Handler();
    public Handler mainHandler = new Handler();

    /**
     * Recorded when the acks for commands 15, 0a and 01 arrive; the step enums, not these flags,
     * decide what the loops send.
     */
    public boolean setModeAcked;
    public boolean resetAcked;
    public boolean sendUserDataAcked;

    /**
     * Set back to true by the delayed cleanup in disconnectGatt.
     */
    public boolean needsInit = true;

    /**
     * Starts as ERROR; initBluetooth moves it to RECOVERY_OR_WARMUP through reset, and service
     * discovery then sets CONNECTING.
     */
    public MachineStatus status = MachineStatus.ERROR;
    public LevelStep levelState = LevelStep.WAIT;
    public SpeedStep speedState = SpeedStep.WAIT;
    public ErrorCode errorCode = ErrorCode.NO_ERROR;
    /**
     * Sends still allowed for the current step; setLevelState, setSpeedState and setIncline set it
     * to 1, so a loop sends a step's command once and then waits for the ack that moves the step
     * on.
     */
    public Integer retryCount = 0;

    public FitnessMachineListener listener = null;
    public boolean serviceFound = false;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice bluetoothDevice;
    public BluetoothGatt gatt;

    public List<BluetoothGattService> gattServices;
    public String fitnessServiceUuid = "72d70001-501f-46f7-95f9-23846ee1aba3";
    public String controlUuid = "72d70003-501f-46f7-95f9-23846ee1aba3"; // notifications are enabled on this one
    public String notifyUuid = "72d70002-501f-46f7-95f9-23846ee1aba3"; // commands are written to this one

    public BluetoothGattService fitnessService;
    public BluetoothGattCharacteristic controlCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Set by the init loop once notifications are switched on; resetFlags clears it so a new
     * connection enables them again.
     */
    public boolean notificationsEnabled = false;
    public Integer foundCharacteristicCount = 0;
    /**
     * onServicesDiscovered rejects the service unless exactly this many of the two wanted UUIDs
     * matched.
     */
    public Integer expectedCharacteristicCount = 2; // 0x72d70003 & 0x72d70002

    public List<ScanFilter> scanFilters = new ArrayList<>();
    /**
     * Forwards each single scan result to the listener with its device, signal strength and raw
     * advertisement bytes; batch results and scan failures are ignored.
     */
    public ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            listener.onDeviceFound(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {}

        @Override
        public void onScanFailed(int errorCode) {}

    };
    /**
     * Links the Bluetooth stack to this object: connection changes start discovery and RSSI
     * polling or tear down, discovery validates the service and starts the init loop, and
     * notifications and successful reads feed the receive buffer.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // On connect the flag is set first because discoverServices is followed by
            // startRssiPolling, which only schedules while connected is true; the listener hears
            // first, then RSSI is read once and 15 s polling begins.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;

                listener.onConnected(FitnessMachine.this.gatt, bluetoothDevice);

                FitnessMachine.this.gatt.readRemoteRssi(); // read device RSSI

                if (FitnessMachine.this.gatt != null)
                    FitnessMachine.this.gatt.discoverServices(); // discover services

                startRssiPolling(true);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // reset connection when disconnected
                disconnectGatt();
                connected = false;
            };
        }

        // Finds the fitness service by lowercase UUID text, records its two characteristics,
        // disconnects if either is missing or the service is absent, and otherwise starts the init
        // loop after a short pause.
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            // check to see if the service we are looking for is present
            if (status != BluetoothGatt.GATT_SUCCESS) return;

            // Drops the list from any earlier discovery before the current one is read.
            if (gattServices !=null && gattServices.size() > 0) {
                gattServices.clear();
            }

            if (FitnessMachine.this.gatt != null) {
                gattServices = FitnessMachine.this.gatt.getServices();
            }

            for (BluetoothGattService service : gattServices) {
                // UUIDs are compared as lowercase strings, matching the lowercase configured UUID
                // texts.
                String suuid = service.getUuid().toString().toLowerCase(Locale.getDefault());
                service.getType();

                if (suuid.equals(fitnessServiceUuid)) {
                    serviceFound = true;
                    List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();

                    fitnessService = service; // store this service as BluetoothGattService
                    // Counting restarts for each matching service so only that service's
                    // characteristics are counted.
                    foundCharacteristicCount = 0;

                    // loops through available Characteristics
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        String cuuid = gattCharacteristic.getUuid().toString().toLowerCase(Locale.getDefault());

                        if (cuuid.equals(controlUuid)) {
                            foundCharacteristicCount++;
                            controlCharacteristic = gattCharacteristic;
                        }
                        if (cuuid.equals(notifyUuid)) {
                            foundCharacteristicCount++;
                            notifyCharacteristic = gattCharacteristic;
                        }
                    }

                    // Both UUIDs must match; a service holding only the control characteristic
                    // gives a count of 1 and is rejected, and clearing serviceFound keeps the init
                    // loop from starting below.
                    if (foundCharacteristicCount != expectedCharacteristicCount) {
                        Log.e(logTag, "Oh no! This is NOT a ACMEFIT-enabled fitness machine. This machine lacks some characteristics. Disconnect.");
                        serviceFound = false;

                        disconnectGatt();
                    }
                }
            }

            // Reached both when no service matched and when a match lacked characteristics.
            if (!serviceFound) {
                Log.e(logTag, "Oh no! This is NOT a ACMEFIT-enabled fitness machine. Disconnect.");
                disconnectGatt();
            }

            // short pause before the init loop starts
            try {
                // Blocks the callback thread for 350 ms before the init loop is scheduled; an
                // interrupt only prints the trace and the method carries on.
                Thread.sleep(350);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            // The init loop's first tick runs 350 ms after being posted, so CONNECTING is set
            // before any ready check can move status to WAIT, which is the transition that resets
            // the session.
            if (serviceFound) {
                // start device init loop
                startInitLoop(true);
                // init device status
                setStatus(MachineStatus.CONNECTING);
                listener.onServicesReady();
            };
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {}

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            gatt.getDevice().getName();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications go to the shared byte-to-hex path that also starts the parser.
            onCharacteristicData(FitnessMachine.this, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Reads feed the parser only when they succeed.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicData(FitnessMachine.this, characteristic);
            }
        }

    };

    /**
     * Keeps the activity that initBluetooth uses to reach the system Bluetooth service, and the
     * listener that receives every event from this class.
     */
    public FitnessMachine(Activity activity, FitnessMachineListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returns false without sending when the level is outside minLevel..maxLevel; otherwise
     * sendLevel checks the range again and writes the command three times.
     */
    public boolean setLevel(Integer level) {
        if (isLevelInRange(level)) {
            this.sendLevel(level);
            return true;
        }

        return false;
    }

    /**
     * Restores what is known about the machine to defaults: ready flags cleared, type 9 (which
     * matches neither isTreadmill nor isBike), default limits and an empty receive buffer, then
     * moves status to RECOVERY_OR_WARMUP and clears the error code. Called from initBluetooth,
     * from the SAFETY recovery in setStatus and from the disconnect cleanup.
     */
    public final void reset() {
        this.initDone = false;
        this.initTrialCount = 0;

        this.modeReceived = false;
        this.levelReceived = false;
        this.dataReceived = false;

        this.inclineAcked = false;
        // Starts true, unlike the other ack flags; the 25 frame clears it and sets it again only
        // for bikes.
        this.speedAcked = true;
        this.bikeAcked = false;

        this.machineType = 9; // 0/1: treadmill, 2: bike
        this.hrSensorState = 0;

        this.minLevel = 1;
        this.maxLevel = 24;

        this.minIncline = 0;
        this.maxIncline = 20;

        this.maxSpeed = 20.0;

        this.minSpeed = 0.0;

        // A fresh buffer discards any partial frame left from before.
        this.receiveBuffer = new StringBuffer();

        // When reached from the SAFETY-to-RECOVERY_OR_WARMUP path in setStatus, status already
        // holds RECOVERY_OR_WARMUP, so this call returns at once instead of recursing.
        setStatus(MachineStatus.RECOVERY_OR_WARMUP);
        setError(ErrorCode.NO_ERROR);
    }

    /**
     * Runs the level start sequence every 500 ms while status is WAIT: each tick sends the command
     * for the current levelState if retryCount allows, and the parser's acks move levelState on.
     * Every tick also sends the 550D0A… frame and reschedules; the loop ends on STOPPED or when
     * the connection goes away. It shares controlLoopRunning, retryHandler and retryCount with
     * startSpeedLoop.
     */
    public final void startLevelLoop(boolean on) {
        // Passing false stops the loop after a tick already posted, since that tick reschedules
        // with the current flag value.
        controlLoopRunning = on;

        if (connected && gatt != null && controlLoopRunning) {
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again at run time because the connection can drop during the 500 ms
                    // delay.
                    if (gatt != null && bluetoothAdapter != null && connected) {
                        switch (status) {
                            case WAIT:
                                switch (levelState) {
                                    case WAIT:
                                        // First step sends the 0A command; its ack under case 0a
                                        // moves levelState to RESETed.
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            writeCommand("550A0102");
                                        }
                                        break;
                                    case RESETed:
                                        // RESETed sends the 01 command, acked under case 01 to
                                        // reach SENDUSERDATAed.
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            writeCommand("5501061E013219A532");
                                        }
                                        break;
                                    case SENDUSERDATAed:
                                        // SENDUSERDATAed sends the 15 command, acked under case 15
                                        // to reach SETMODEed.
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            writeCommand("55150100");
                                        }
                                        break;
                                    case SETMODEed:
                                        // sendLevel repeats its write at 400 and 800 ms by itself;
                                        // the 11 ack moves levelState to SETTGLEVELed.
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            sendLevel(1); // set to lowest level
                                        }
                                        break;
                                    case SETTGLEVELed:
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            resumeOrPause(FitnessMachine.this);
                                        }
                                        // Runs on the SETTGLEVELed tick even with no retry left,
                                        // so onStarted fires once as the state leaves
                                        // SETTGLEVELed; resumeOrPause has already moved treadmills
                                        // and bikes off WAIT, which ends the stepping.
                                        setLevelState(FitnessMachine.this, LevelStep.STARTed);
                                        listener.onStarted();
                                        break;
                                    default:
                                        break;
                                }
                                break;

                            // STOPPED ends the loop, though this tick still sends the frame below
                            // before the final reschedule call declines.
                            case STOPPED:
                                controlLoopRunning = false;
                                break;
                            default:
                                break;
                        }

                        // Sent on every tick whatever the status, including the tick that stops
                        // the loop.
                        writeCommand("550D0AFFFFFFFFFFFFFFFFFFFF");
                        startLevelLoop(controlLoopRunning);
                    } else {
                        controlLoopRunning = false;
                    }
                }
            }, 500);
        } else controlLoopRunning = false;
    }

    /**
     * Runs the speed start sequence every 350 ms: in WAIT it steps through reset, user data, mode,
     * target speed, target incline and the 08 command, each advanced by its ack, then marks
     * STARTed and pauses. In RUNNING, PAUSED and other statuses each tick sends the 550D0A… frame,
     * while STOPPED, SAFETY and RECOVERY_OR_WARMUP send it once more and end the loop.
     */
    public final void startSpeedLoop(boolean on) {
        controlLoopRunning = on;

        if (connected && gatt != null && controlLoopRunning) {
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gatt != null && bluetoothAdapter != null && connected) {
                        switch (status) {
                            case WAIT:
                                switch (speedState) {
                                    case WAIT:
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            writeCommand("550A0102");
                                        }
                                        break;
                                    case RESETed:
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            writeCommand("5501061E013219A532");
                                        }
                                        break;
                                    case SENDUSERDATAed:
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            writeCommand("55150100");
                                        }
                                        break;
                                    case SETMODEed:
                                        // setSpeed(0.1) gives whole part 0 and hundredths 10, so
                                        // it writes 550F02000A; the 0f ack moves speedState to
                                        // SETTGSPEEDed.
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            setSpeed(0.1);
                                        }
                                        break;
                                    case SETTGSPEEDed:
                                        // setIncline(0) writes the incline and sets speedState to
                                        // SETTGINCLINEed itself without waiting for an ack; an 11
                                        // ack sets the same state again.
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            setIncline(0); // set lowest incline
                                        }
                                        break;
                                    // SETTGINCLINEed sends 55080101, whose 08 ack moves speedState
                                    // to SENDENABLEKEYed.
                                    case SETTGINCLINEed:
                                        if (retryCount > 0) {
                                            retryCount = retryCount - 1;
                                            writeCommand("55080101");
                                        }
                                        break;
                                    // No command here: STARTed and PAUSED are set at once and
                                    // onStarted fires, and the WAIT-to-PAUSED change starts the
                                    // poll timer in setStatus.
                                    case SENDENABLEKEYed:
                                        setSpeedState(FitnessMachine.this, SpeedStep.STARTed);
                                        setStatus(MachineStatus.PAUSED);
                                        listener.onStarted();
                                        break;
                                    default:
                                        break;
                                }
                                break;

                            case RUNNING:
                                writeCommand("550D0AFFFFFFFFFFFFFFFFFFFF");
                                break;

                            case PAUSED:
                                writeCommand("550D0AFFFFFFFFFFFFFFFFFFFF");
                                break;

                            // These statuses end the loop after one last frame, while RUNNING and
                            // PAUSED keep it going.
                            case STOPPED:
                            case SAFETY:
                            case RECOVERY_OR_WARMUP:
                                writeCommand("550D0AFFFFFFFFFFFFFFFFFFFF");
                                controlLoopRunning = false;
                                break;

                            default:
                                writeCommand("550D0AFFFFFFFFFFFFFFFFFFFF");
                                break;
                        };

                        startSpeedLoop(controlLoopRunning);
                    } else {
                        controlLoopRunning = false;
                    }
                }
            }, 350);
        } else controlLoopRunning = false;
    }

    /**
     * Writes 551101 plus the two-digit hex incline, e.g. 5 gives 55110105, and marks speedState as
     * SETTGINCLINEed with one retry; values outside minIncline..maxIncline are only logged.
     */
    public final void setIncline(Integer value) {
        if (isInclineInRange(value)) {
            writeCommand("5511" + "01" + toHex(value));

            SpeedStep nextStep = SpeedStep.SETTGINCLINEed;
            this.retryCount = 1;
            this.speedState = nextStep;
        } else {
            Log.e(logTag, "Your target incline is out of range. You give a incline = " + value);
        }
    }

    /**
     * Splits the speed into a whole part and hundredths, each sent as one hex byte after 550F02,
     * within minSpeed..maxSpeed. For 2.3, value times 100 lands just under 230, so the hundredths
     * truncate to 29; a remainder that is not a multiple of ten gains one, giving 30 and the frame
     * 550F02021E.
     */
    private void setSpeed(Double value) {
        if (value >= this.minSpeed && value <= this.maxSpeed) {
            Integer writeValueH = value.intValue();
            Integer writeValueL = (int) (value * 100 - writeValueH * 100);

            if (writeValueL % 10 != 0) {
                writeValueL += 1;
            }

            writeCommand("550F02" + toHex(writeValueH) + toHex(writeValueL));
        } else {
            Log.e(logTag, "Your target speed is out of range. You give a speed = " + value);
        }
    }

    /**
     * Ends the current session: cancels the poll timer and restores weight, counters, start time,
     * timeout, speeds, mode, level, heart rate and power to defaults. setStatus calls it on
     * entering SAFETY and on CONNECTING to WAIT.
     */
    public void resetSession() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        this.userWeight = 70; // kg
        this.pollCounter = 0;

        this.startTimeMs = 0L; // ms
        this.timeoutSeconds = 60; // s

        this.speedValue = 0.0;
        this.speedTarget = 0.0;
        this.speedReading = 0.0;

        this.modeCode = 1;
        this.levelValue = 1;

        this.heartRate = 0;
        this.prevHeartRate = 0;
        this.powerValue = 0;
    }

    /**
     * Writes 551101 plus the two-digit hex level, e.g. 24 gives 55110118, then repeats the same
     * frame 400 and 800 ms later. The repeats use new Handlers bound to the calling thread's
     * looper and are sent whatever the state is by then.
     */
    public final void sendLevel(Integer level) {
        if (isLevelInRange(level)) {
            String levelHex = toHex(level);

            writeCommand("551101" + levelHex);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeCommand("551101" + levelHex);
                }
            }, 400);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeCommand("551101" + levelHex);
                }
            }, 800);
        } else {
            Log.e(logTag, "Your target level is out of range. You give a level = " + level);
        }
    }

    /**
     * Records the code; any code other than NO_ERROR also moves status to ERROR, which disconnects
     * through setStatus, then logs and notifies the listener. NO_ERROR only overwrites the stored
     * code.
     */
    public void setError(ErrorCode ec) {
        ErrorCode noERROR = ErrorCode.NO_ERROR;
        MachineStatus errorSTATUS = MachineStatus.ERROR;

        this.errorCode = ec;

        if ((status != errorSTATUS) && (ec != noERROR)) {
            setStatus(errorSTATUS);
        }

        if (ec != noERROR) {
            Log.e(logTag, "ERROR!! PLEASE CHECK ERROR CODE: " + this.errorCode);
            listener.onError(ec);
        }
    }

    /**
     * Single path for status changes: ignores a repeat of the current status, stores the new one,
     * runs side effects for specific transitions in the order written, and reports the new status
     * to the listener last.
     */
    public void setStatus(MachineStatus status) {
        MachineStatus previousStatus = getStatus();

        if (previousStatus == status) {
            return;
        }

        this.status = status;
        Log.i(logTag, "Fitness Machine (FTM) status changed from " + previousStatus + ", to " + status);

        // Entering SAFETY from any status ends the session and stops the poll timer.
        if (status == MachineStatus.SAFETY) {
            resetSession();
        }

        // Leaving SAFETY for RECOVERY_OR_WARMUP restarts init from scratch: reset clears what was
        // learned about the machine and the init loop polls for it again.
        if (previousStatus == MachineStatus.SAFETY && status == MachineStatus.RECOVERY_OR_WARMUP) {
            // restart the module
            reset();
            startInitLoop(true);
        }

        // The first WAIT after connecting starts with a clean session.
        if (previousStatus == MachineStatus.CONNECTING && status == MachineStatus.WAIT) {
            resetSession();
        }

        // WAIT to PAUSED starts the session clock once and replaces any running poll timer with
        // one that runs SpeedTimerTask at once and then every pollIntervalMs, 1000 ms by default.
        if (previousStatus == MachineStatus.WAIT && status == MachineStatus.PAUSED) {
            if (startTimeMs == 0L) {
                startTimeMs = System.currentTimeMillis();
            }

            if (pollTimer != null) {
                pollTimer.cancel();
            }
            pollTimer = new Timer();
            pollTask = new SpeedTimerTask(this);
            pollTimer.schedule(pollTask, 0, pollIntervalMs);
        }

        // Treadmills get their timeout set back to 60 s each time they go from PAUSED to RUNNING.
        if (previousStatus == MachineStatus.PAUSED && status == MachineStatus.RUNNING) {
            if (isTreadmill()) {
                this.timeoutSeconds = 60;
            }

            listener.onRunning();
        }

        if (previousStatus == MachineStatus.RUNNING && status == MachineStatus.STOPPED) {
            Long currentTimeMs = System.currentTimeMillis();
        }

        // Any entry into ERROR closes the connection.
        if (previousStatus != MachineStatus.ERROR && status == MachineStatus.ERROR) {
            disconnectGatt();
        }

        // Reported after the side effects above, so the listener sees the state they produced.
        listener.onStatusChanged(status);
    }

    /**
     * Never returns null: a null status is replaced by RECOVERY_OR_WARMUP first.
     */
    public MachineStatus getStatus() {
        if (this.status == null)
            this.status = MachineStatus.RECOVERY_OR_WARMUP;

        return this.status;
    }

    /**
     * Gets the Bluetooth manager and adapter from the activity, keeping ones already set, and
     * returns false if either is unavailable. On success it clears connection flags and machine
     * data; every loop checks bluetoothAdapter, so this must run before a connection is used.
     */
    public boolean initBluetooth() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) this.activity.getSystemService(Context.BLUETOOTH_SERVICE);

            if (bluetoothManager == null) {
                return false;
            }
        }

        // get the bluetoothAdapter through bluetoothManager
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();

            if (bluetoothAdapter == null)
                return false;
        }

        this.resetFlags();
        this.reset();

        return true;
    }

    // init loop
    public Handler initHandler = new Handler();
    /**
     * initRunning gates the init loop; initDone latches once the machine is ready and reset clears
     * it.
     */
    public boolean initRunning = false;
    public boolean initDone = false;
    /**
     * Limit of unproductive init ticks; the loop errors once initTrialCount passes it, i.e. on the
     * tick after the 21st unanswered poll, about 7.7 s at 350 ms.
     */
    public Integer maxInitTrials = 20;
    public Integer initTrialCount = 0;

    /**
     * Set by the parser from frames bb, 0c and b9; modeReceived also gates isTreadmill and isBike.
     */
    public boolean modeReceived;
    public boolean levelReceived;
    public boolean dataReceived;
    // treadmill
    public boolean inclineAcked;
    public boolean speedAcked = true;
    // bike
    public boolean bikeAcked;
    // level & speed loops
    public Handler retryHandler = new Handler();
    /**
     * Shared by both control loops, so starting or stopping one affects the other.
     */
    public boolean controlLoopRunning = false;
    // data loop
    public Handler dataHandler = new Handler();
    /**
     * True while a parser tick is pending; cleared when the buffer runs short, so the next
     * notification restarts parsing.
     */
    public boolean parseRunning = false;

    /**
     * Period of the poll timer started on WAIT to PAUSED.
     */
    public Integer pollIntervalMs = 1000;

    /**
     * Created in setStatus and cancelled in resetSession and disconnectGatt; a Timer runs its task
     * on its own background thread.
     */
    public Timer pollTimer;
    public TimerTask pollTask;
    public Integer pollCounter;

    /**
     * Seconds; set back to 60 by resetSession and whenever a treadmill resumes running.
     */
    public Short timeoutSeconds = 60;
    public Long startTimeMs = 0L; // ms
    public Double speedValue = 0.0;
    public Double speedTarget = 0.0;
    public Double speedReading = 0.0;
    public Integer modeCode = 1;
    public Integer levelValue = 1;
    public Integer heartRate = 0;
    public Integer prevHeartRate = 0;
    public Integer powerValue = 0;

    // machine data
    public byte machineType = 9; // 0/1: treadmill, 2: bike
    /**
     * 0 or 1, taken from the 0c frame.
     */
    public byte hrSensorState = 0;

    public Integer minLevel = 1;
    public Integer maxLevel = 24;

    public Integer minIncline = 0;
    public Integer maxIncline = 20;

    public Double maxSpeed = 20.0;
    public Double minSpeed = 0.0;

    /**
     * Lowercase hex text of received bytes not yet parsed, two characters per byte;
     * onCharacteristicData appends to it and the parser removes frames from the front.
     */
    public StringBuffer receiveBuffer = new StringBuffer();

    public Integer userWeight = 70; // kg

    /**
     * Two-digit uppercase hex, e.g. 10 gives 0A and 24 gives 18.
     */
    public static String toHex(Integer i) {
        return String.format("%02X", i);
    }

    /**
     * Ready means the type and level frames have arrived plus the limit frame for that type: 1f
     * (bikeAcked) for bikes, 25 (inclineAcked) for treadmills. While the type is unknown both type
     * checks fail and the last line applies.
     */
    public static boolean isReady(FitnessMachine machine) {
        if (machine.isBike()) {
            return (machine.modeReceived && machine.levelReceived && machine.bikeAcked) ? true : false;
        }

        if (machine.isTreadmill()) {
            return (machine.modeReceived && machine.levelReceived && machine.inclineAcked) ? true : false;
        }

        return (machine.modeReceived && machine.levelReceived) ? true : false;
    }

    /**
     * Each step change grants one fresh send, so the loop sends the new step's command once.
     */
    public static void setSpeedState(FitnessMachine machine, SpeedStep step) {
        machine.retryCount = 1;
        machine.speedState = step;
    }

    public static void setLevelState(FitnessMachine machine, LevelStep step) {
        machine.retryCount = 1;
        machine.levelState = step;
    }

    /**
     * Sends the 0A command with parameter 01, then moves treadmills to PAUSED and bikes to
     * RUNNING; with the type unknown only the write happens.
     */
    public static void resumeOrPause(FitnessMachine machine) {
        machine.writeCommand("550A0101");

        if (machine.isTreadmill()) {
            machine.setStatus(MachineStatus.PAUSED);
        }

        if (machine.isBike()) {
            machine.setStatus(MachineStatus.RUNNING);
        }
    }

    /**
     * False until a bb frame set modeReceived, whatever machineType holds.
     */
    public boolean isTreadmill() {
        return (modeReceived && (machineType == 0 || machineType == 1)) ? true : false;
    }

    public boolean isBike() {
        return (modeReceived && machineType == 2) ? true : false;
    }

    /**
     * Inclusive check, e.g. 0..20 by default or 0 up to the value from a bike's 25 frame.
     */
    public boolean isInclineInRange(Integer incline) {
        return (incline >= this.minIncline && incline <= this.maxIncline);
    }

    public boolean isLevelInRange(Integer level) {
        return (level >= this.minLevel && level <= this.maxLevel);
    }

    /**
     * Polls every 350 ms after a connection: first enables notifications on the control
     * characteristic, then resends the type, level and limit requests still unanswered until
     * isReady holds. It then sets WAIT, rewinds the speed steps for bikes, notifies the listener,
     * sends the 550D0A… frame and stops. More than maxInitTrials unproductive ticks raise
     * MACHINE_NO_RESPONSE and disconnect.
     */
    public final void startInitLoop(boolean on) {
        this.initRunning = on;

        // re-loop init
        if (connected && gatt != null && initRunning) {
            initHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gatt != null && bluetoothAdapter != null && connected) {
                        if (initTrialCount > maxInitTrials) {
                            Log.e(logTag, "MACHINE_NO_RESPONSE: Over init trial count. Please turn off then turn on the fitness machine, then try to connect it again.");
                            setError(ErrorCode.MACHINE_NO_RESPONSE);
                            disconnectGatt();
                            return;
                        }

                        // Notifications are switched on only if the control characteristic
                        // supports them; otherwise each tick just counts a trial until the limit
                        // is hit.
                        if (!notificationsEnabled) {
                            initTrialCount = initTrialCount + 1;

                            if ((controlCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                notificationsEnabled = true;
                                // Counting restarts so the request phase gets its own full
                                // allowance.
                                initTrialCount = 0;

                                setCharacteristicNotificationForFitness(controlCharacteristic, notificationsEnabled);
                            }
                        } else {
                            // checking device ready condition then enable controls of APP
                            if (!initDone && isReady(FitnessMachine.this)) {
                                // initDone latches true here, so the ready branch runs once, and
                                // the else below sends the frame and ends the loop in this same
                                // tick.
                                initDone = isReady(FitnessMachine.this);

                                setStatus(MachineStatus.WAIT);

                                if (isBike()) {
                                    setSpeedState(FitnessMachine.this, SpeedStep.WAIT);
                                }

                                listener.onReady();
                            }

                            // Each unready tick counts a trial and asks again only for what is
                            // still missing; the treadmill and bike requests need the type known
                            // first.
                            if (!initDone) {
                                initTrialCount = initTrialCount + 1;
                                if (!modeReceived)
                                    writeCommand("55BB01FF");
                                if (!levelReceived)
                                    writeCommand("550C01FF");

                                if (isTreadmill()) {
                                    if (!inclineAcked)
                                        writeCommand("552501FF");
                                }

                                if (isBike()) {
                                    if (!bikeAcked)
                                        writeCommand("551F01FF");
                                }
                            } else {
                                writeCommand("550D0AFFFFFFFFFFFFFFFFFFFF");

                                // stop the init loop
                                initRunning = false;
                            }
                        }

                        startInitLoop(initRunning); // restart
                    } else {
                        initRunning = false;
                    }
                }
            }, 350);
        } else initRunning = false;
    }

    /**
     * Enables or disables notifications locally, then writes the standard client characteristic
     * configuration descriptor (0x2902) so the peripheral starts or stops sending them; without
     * that descriptor only the local setting changes.
     */
    private void setCharacteristicNotificationForFitness(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || gatt == null)
            return;

        // tell the ble module that the mobile device wants to get notifications or not
        gatt.setCharacteristicNotification(characteristic, enabled);

        // let the machine know if it should send notifications or not by setting the descriptor
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor != null) {
            byte[] val = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            descriptor.setValue(val);
            gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Consumes one frame from receiveBuffer per 50 ms tick. A frame is hex text: 55, a command
     * byte, a parameter count, then that many parameter bytes, e.g. 55c0020ac1 is an ack (c0) with
     * two bytes 0a and c1. Frames are dispatched by command to update flags, limits, steps,
     * exercise data or status, then removed, and the parser reschedules while enough text remains.
     */
    public final void startDataParser(boolean on) {
        parseRunning = on;

        if (connected && gatt != null && parseRunning) {
            dataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gatt != null && bluetoothAdapter != null && receiveBuffer != null && connected) {
                        // frame: "55", command, parameter length, parameters (all as hex chars)
                        Integer headerLength = 2;
                        Integer commandLength = 2;
                        Integer paramLengthLength = 2;
                        // Eight characters is the least the parser looks at: header, command and
                        // count plus one parameter byte.
                        Integer minFrameLength = headerLength + commandLength + paramLengthLength + 2;
                        Integer paramLength;

                        if (receiveBuffer.length() >= minFrameLength) {
                            String head = receiveBuffer.substring(0, 2);

                            if (head.equals("55")) {
                                String command = receiveBuffer.substring(2, 4);
                                // The count is in bytes and each byte is two characters, so a
                                // count of 2 needs 4 more characters after the first 6.
                                paramLength = Integer.parseInt(receiveBuffer.substring(4, 6), 16); // hex to dec
                                Integer additionalLength = paramLength * 2;
                                // Total characters in the frame, e.g. a count of 2 gives 2+2+2+4 =
                                // 10.
                                Integer dropoutLength = headerLength + commandLength + paramLengthLength + additionalLength;

                                // An incomplete frame stays in the buffer; parsing pauses until
                                // the next notification calls startDataParser(true).
                                if (receiveBuffer.length() < dropoutLength) {
                                    // wait for the rest of the frame
                                    parseRunning = false;
                                    return;
                                }

                                String data = receiveBuffer.substring(6, dropoutLength);

                                // Command labels are lowercase because the buffer is built with
                                // lowercase hex.
                                switch (command) {
                                // command received ACK
                                case "c0": {
                                    // Acks carry two bytes, the acknowledged command byte and a
                                    // receipt; a receipt other than c1 is a protocol error, which
                                    // also disconnects through the ERROR status.
                                    if (data == null || paramLength != 2) break;
                                    String ackCommand = data.substring(0, 2);
                                    String ackReceipt = data.substring(2, 4);
                                    switch (ackCommand) {
                                    // reset
                                    case "0a":
                                        if (!ackReceipt.equals("c1")) {
                                            setError(ErrorCode.PROTOCOL_NO_RESPONSE);
                                            break;
                                        }
                                        // In WAIT the 0a ack starts both step sequences, moving
                                        // each to RESETed with one retry even if only one of them
                                        // was at WAIT.
                                        if (status == MachineStatus.WAIT && (levelState == LevelStep.WAIT || speedState == SpeedStep.WAIT)) {
                                            resetAcked = true;
                                            setLevelState(FitnessMachine.this, LevelStep.RESETed);
                                            setSpeedState(FitnessMachine.this, SpeedStep.RESETed);
                                        }
                                        // An 0a ack after a sequence has finished pauses the
                                        // machine.
                                        if (status == MachineStatus.WAIT && (levelState == LevelStep.STARTed || speedState == SpeedStep.STARTed)) {
                                            setStatus(MachineStatus.PAUSED);
                                        }
                                        // After a stop, the 0a ack returns status to WAIT and
                                        // rewinds both sequences.
                                        if (status == MachineStatus.STOPPED) {
                                            setStatus(MachineStatus.WAIT);
                                            setLevelState(FitnessMachine.this, LevelStep.WAIT);
                                            setSpeedState(FitnessMachine.this, SpeedStep.WAIT);
                                        }
                                        break;
                                    // set mode
                                    case "15":
                                        if (!ackReceipt.equals("c1")) {
                                            setError(ErrorCode.PROTOCOL_NO_RESPONSE);
                                            break;
                                        }
                                        setModeAcked = true;
                                        if (status == MachineStatus.WAIT) {
                                            setLevelState(FitnessMachine.this, LevelStep.SETMODEed);
                                            setSpeedState(FitnessMachine.this, SpeedStep.SETMODEed);
                                        }
                                        break;
                                    // set target level / incline
                                    case "11":
                                        if (!ackReceipt.equals("c1")) {
                                            setError(ErrorCode.PROTOCOL_NO_RESPONSE);
                                            break;
                                        }
                                        // The 11 ack advances both sequences, since level and
                                        // incline share the 551101 command.
                                        if (status == MachineStatus.WAIT) {
                                            setLevelState(FitnessMachine.this, LevelStep.SETTGLEVELed);
                                            setSpeedState(FitnessMachine.this, SpeedStep.SETTGINCLINEed);
                                        }
                                        break;
                                    // set target speed
                                    case "0f":
                                        if (!ackReceipt.equals("c1")) {
                                            setError(ErrorCode.PROTOCOL_NO_RESPONSE);
                                            break;
                                        }
                                        if (status == MachineStatus.WAIT) {
                                            setSpeedState(FitnessMachine.this, SpeedStep.SETTGSPEEDed);
                                        }
                                        break;
                                    // enable key
                                    case "08":
                                        if (!ackReceipt.equals("c1")) {
                                            setError(ErrorCode.PROTOCOL_NO_RESPONSE);
                                            break;
                                        }
                                        if (status == MachineStatus.WAIT) {
                                            setSpeedState(FitnessMachine.this, SpeedStep.SENDENABLEKEYed);
                                        }
                                        break;
                                    // user data
                                    case "01":
                                        if (!ackReceipt.equals("c1")) {
                                            setError(ErrorCode.PROTOCOL_NO_RESPONSE);
                                            break;
                                        }
                                        sendUserDataAcked = true;
                                        if (status == MachineStatus.WAIT) {
                                            setLevelState(FitnessMachine.this, LevelStep.SENDUSERDATAed);
                                            setSpeedState(FitnessMachine.this, SpeedStep.SENDUSERDATAed);
                                        }
                                        break;
                                    // An ack for any command not listed counts as a protocol
                                    // error.
                                    default:
                                        setError(ErrorCode.PROTOCOL_NO_RESPONSE);
                                        break;
                                    }
                                    break;
                                }
                                // bike error broadcast
                                case "05":
                                    // Bike-only error codes; frames of the wrong size or from
                                    // other machine types are skipped.
                                    if (data == null || paramLength != 1 || !isBike()) break;
                                    switch (data) {
                                    case "01":
                                        setError(ErrorCode.SPEED_ABNORMAL);
                                        break;
                                    case "02":
                                        setError(ErrorCode.CONTROLLER_BROKEN);
                                        break;
                                    case "03":
                                        setError(ErrorCode.SPEED_SUDDENLY_HIGH);
                                        break;
                                    case "05":
                                        setError(ErrorCode.CONTROLLER_CURRENT_OVER);
                                        break;
                                    case "06":
                                        setError(ErrorCode.INCLINE_ABNORMAL);
                                        break;
                                    case "07":
                                        setError(ErrorCode.INCLINE_OUTOFRANGE);
                                        break;
                                    case "11":
                                        setError(ErrorCode.CURRENT_HIGH);
                                        break;
                                    case "12":
                                        setError(ErrorCode.VOLTAGE_HIGH);
                                        break;
                                    case "13":
                                        setError(ErrorCode.TEMPERATURE_HIGH);
                                        break;
                                    case "14":
                                        setError(ErrorCode.VOLTAGE_LOW);
                                        break;
                                    case "15":
                                        setError(ErrorCode.TEMPERATURE_NO_SENSOR_SIGNAL);
                                        break;
                                    case "16":
                                        setError(ErrorCode.COMMUNICATION_ERROR);
                                        break;
                                    case "17":
                                        setError(ErrorCode.OVERFLOW);
                                        break;
                                    default:
                                        setError(ErrorCode.UNKNOWN_ERROR);
                                        break;
                                    }
                                    setStatus(MachineStatus.ERROR);
                                    break;
                                // bike exercise status
                                case "09":
                                    // Bike exercise state: 01 starts a countdown, 00 pauses a
                                    // running bike, 02 stops it; other values and other machine
                                    // types are ignored.
                                    if (data == null || paramLength != 1) break;

                                    if (isBike()) {
                                        switch (data) {
                                        // Countdown values 3, 2, 1 and 0 reach the listener at 1,
                                        // 2, 3 and 3.6 s, and the last also calls resumeOrPause,
                                        // which moves the bike to RUNNING; the timers use new
                                        // Handlers on the current thread's looper.
                                        case "01":
                                            // countdown 3, 2, 1, 0 then start
                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onCountdown(3);
                                                }
                                            }, 1000);
                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onCountdown(2);
                                                }
                                            }, 1000 * 2);
                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onCountdown(1);
                                                }
                                            }, 1000 * 3);
                                            new android.os.Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onCountdown(0);
                                                    resumeOrPause(FitnessMachine.this);
                                                }
                                            }, 1000 * 3 + 600);
                                            break;
                                        case "00":
                                            if (status == MachineStatus.RUNNING) {
                                                setStatus(MachineStatus.PAUSED);
                                                listener.onPaused();
                                            }
                                            break;
                                        // The stop writes 55080100 and sets STOPPED; a later 0a
                                        // ack brings status back to WAIT.
                                        case "02":
                                            writeCommand("55080100");
                                            setStatus(MachineStatus.STOPPED);
                                            listener.onStopped();
                                            break;
                                        }
                                    }
                                    break;
                                // safety state
                                case "0b":
                                    // Safety frame: 00 enters SAFETY, 01 leaves SAFETY for
                                    // RECOVERY_OR_WARMUP (which restarts init), and any other
                                    // value enters SAFETY and raises UNKNOWN_ERROR, ending in
                                    // ERROR.
                                    if (data == null || paramLength != 1) break;
                                    if (data.equals("00")) {
                                        setStatus(MachineStatus.SAFETY);
                                    } else if (data.equals("01")) {
                                        if (getStatus() == MachineStatus.SAFETY)
                                            setStatus(MachineStatus.RECOVERY_OR_WARMUP);
                                    } else {
                                        setStatus(MachineStatus.SAFETY);
                                        setError(ErrorCode.UNKNOWN_ERROR);
                                    }
                                    break;
                                case "0c":
                                    // 00 or 01 records the heart-rate sensor state and marks level
                                    // data received; any other value clears levelReceived so the
                                    // init loop asks again.
                                    if (data == null || paramLength != 1) break;

                                    levelReceived = true;

                                    if (data.equals("00")) {
                                        hrSensorState = 0;
                                    } else if (data.equals("01")) {
                                        hrSensorState = 1;
                                    } else {
                                        levelReceived = false;
                                    }
                                    break;
                                // exercise data
                                case "1d": {
                                    if (data == null) break;
                                    // Accepted sizes depend on the type: 7 or 9 bytes for
                                    // treadmills, 10 or 12 for bikes; with the type unknown
                                    // nothing below is parsed.
                                    if (isTreadmill() && paramLength != 7 && paramLength != 9) break;
                                    if (isBike() && paramLength != 10 && paramLength != 12) break;

                                    if (isBike()) {
                                        // Bike speed is a whole byte plus a hundredths byte at
                                        // bytes 6 and 7, e.g. 05 and 32 give 5 + 50/100 = 5.5;
                                        // level and heart rate follow at bytes 8 and 9.
                                        speedValue = (double) Integer.parseInt(data.substring(12, 14), 16) + (double) Integer.parseInt(data.substring(14, 16), 16) * 1.0 / 100.0; // hex to dec
                                        levelValue = Integer.parseInt(data.substring(16, 18), 16);
                                        heartRate = Integer.parseInt(data.substring(18, 20), 16);
                                    }

                                    if (isTreadmill()) {
                                        // Treadmill speed uses the same whole-plus-hundredths form
                                        // from bytes 0 and 1; mode and heart rate follow at bytes
                                        // 2 and 3.
                                        speedValue = (double) Integer.parseInt(data.substring(0, 2), 16) + (double) Integer.parseInt(data.substring(2, 4), 16) * 1.0 / 100.0; // hex to dec
                                        modeCode = Integer.parseInt(data.substring(4, 6), 16);
                                        heartRate = Integer.parseInt(data.substring(6, 8), 16);

                                        // Byte 4 drives RUNNING and PAUSED: from PAUSED a positive
                                        // value starts running if it repeats the previous one or
                                        // rises from 0, and from RUNNING a drop from a positive
                                        // value to 0 pauses. prevHeartRate keeps the last value
                                        // that differed.
                                        Integer heartRateValue = Integer.parseInt(data.substring(8, 10), 16);

                                        if (prevHeartRate.equals(heartRateValue)) {
                                            if (getStatus() == MachineStatus.PAUSED && heartRateValue > 0) {
                                                setStatus(MachineStatus.RUNNING);
                                            }
                                        } else {
                                            if (getStatus() == MachineStatus.PAUSED && (prevHeartRate == 0 && heartRateValue > 0)) {
                                                setStatus(MachineStatus.RUNNING);
                                            }

                                            if (getStatus() == MachineStatus.RUNNING && (prevHeartRate > 0 && heartRateValue == 0)) {
                                                setStatus(MachineStatus.PAUSED);
                                            }

                                            prevHeartRate = heartRateValue;
                                        }

                                        // Power is bytes 5 and 6 as a big-endian 16-bit value,
                                        // e.g. 01 and 2c give 256 + 44 = 300.
                                        int powerIntValue = 256 * Integer.parseInt(data.substring(10, 12), 16);
                                        powerValue = powerIntValue + Integer.parseInt(data.substring(12, 14), 16);

                                        // tell UI data ready
                                        listener.onDataReceived();
                                    }
                                    break;
                                }
                                // bike max speed
                                case "1f": {
                                    // Bike limit frame of four bytes; maxSpeed takes whole and
                                    // hundredths from the first two, e.g. 19 and 32 give 25.5, and
                                    // bikeAcked completes the bike's ready check.
                                    if (data == null || paramLength != 4) break;
                                    if (!isBike()) break;
                                    Integer sh, sl, ih, il;
                                    sh = Integer.parseInt(data.substring(0, 2), 16);
                                    sl = Integer.parseInt(data.substring(2, 4), 16);
                                    ih = Integer.parseInt(data.substring(4, 6), 16);
                                    il = Integer.parseInt(data.substring(6, 8), 16);
                                    maxSpeed = sh + sl / 100.0;
                                    bikeAcked = true;
                                    break;
                                }
                                // max incline (bike) / max level (treadmill)
                                case "25":
                                    // One-byte limit frame, used only once the type is known:
                                    // bikes take it as maxIncline and treadmills as maxLevel, e.g.
                                    // 18 gives 24, and each sets its own ack flag.
                                    if (data != null && paramLength == 1) {
                                        if (modeReceived) {
                                            speedAcked = false;
                                            inclineAcked = false;

                                            if (isBike()) {
                                                maxIncline = Integer.parseInt(data, 16);
                                                speedAcked = true;
                                            } else if (isTreadmill()) {
                                                maxLevel = Integer.parseInt(data, 16);
                                                inclineAcked = true;
                                            }
                                        }
                                    }
                                    break;
                                // Any b9 frame marks data received, whatever its size.
                                case "b9":
                                    dataReceived = true;
                                    break;
                                // machine type
                                case "bb":
                                    // Machine type frame: 00 and 01 are treadmills, 02 a bike; any
                                    // other value leaves the type unknown so the init loop asks
                                    // again.
                                    if (data == null || paramLength != 1) break;
                                    modeReceived = true;
                                    if (data.equals("00")) {
                                        machineType = 0;
                                    } else if (data.equals("01")) {
                                        machineType = 1;
                                    } else if (data.equals("02")) {
                                        machineType = 2;
                                    } else {
                                        modeReceived = false;
                                    }
                                    break;
                                default:
                                    break;
                                }

                                // Frames with commands not listed above are dropped the same way.
                                receiveBuffer.delete(0, dropoutLength); // drop the parsed frame
                            } else {
                                // Without 55 at the front, one byte's worth of text is dropped per
                                // tick until the buffer lines up on a header.
                                receiveBuffer.delete(0, 2); // to sync to the head 0x55
                            }

                            // Reschedules while the flag holds, so one frame is handled per 50 ms.
                            startDataParser(parseRunning);
                        } else {
                            // Fewer than 8 characters left: parsing waits for the next
                            // notification.
                            parseRunning = false;
                        }
                    } else {
                        parseRunning = false;
                    }
                }
            }, 50);
        } else parseRunning = false;
    }

    /**
     * Gates a 15 s loop that asks the stack for the remote RSSI; results arrive in
     * onReadRemoteRssi.
     */
    public boolean rssiPolling = false;
    public Handler rssiHandler = new Handler();

    public final void startRssiPolling(boolean on) {
        this.rssiPolling = on;

        if (connected && gatt != null && rssiPolling) {
            rssiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gatt != null && bluetoothAdapter != null && connected) {
                        gatt.readRemoteRssi();
                        startRssiPolling(rssiPolling);
                    } else {
                        rssiPolling = false;
                    }
                }
            }, 15000);
        } else rssiPolling = false;
    }

    /**
     * Clears connection state so the next connection starts from discovery: service and
     * notification flags, both characteristics, and both step sequences set to WAIT with one
     * retry.
     */
    public final void resetFlags() {
        this.connected = false;
        this.lastMessage = "";
        this.rssiPolling = false;
        this.serviceFound = false;
        this.notificationsEnabled = false;

        this.controlCharacteristic = null;
        this.notifyCharacteristic = null;

        this.retryCount = 1;
        this.levelState = LevelStep.WAIT;
        this.retryCount = 1;
        this.speedState = SpeedStep.WAIT;
    }

    /**
     * Tells the listener, closes the GATT handle and cancels the poll timer at once; gatt itself
     * is not cleared here, which lets the delayed cleanup compare it with the handle closed now.
     */
    public void disconnectGatt() {
        if (gatt != null) {
            listener.onDisconnecting(gatt, bluetoothDevice);
            gatt.close();
        }

        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        final BluetoothGatt closedGatt = gatt;

        // The handle is closed at once. Flags and limits are reset 6 s later on mainHandler, and
        // onDisconnected follows, unless a newer connection has replaced gatt by then. Loops
        // still scheduled stop once connected is false.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gatt != closedGatt) {
                    return;
                }
                resetFlags();
                reset();
                needsInit = true;
                listener.onDisconnected(gatt, bluetoothDevice);
            }
        }, 6000);
    }

    // collects received bytes as hex text and starts the parser
    public static void onCharacteristicData(FitnessMachine machine, BluetoothGattCharacteristic characteristic) {
        // Data is ignored without an adapter or connection handle, and when the value is null or
        // empty.
        if (machine.bluetoothAdapter == null || machine.gatt == null || characteristic == null)
            return;

        final byte[] value = characteristic.getValue();
        if (value == null || value.length <= 0)
            return;

        StringBuffer buffer = machine.receiveBuffer;
        String tmp = "";
        // Each byte becomes two lowercase hex digits, e.g. bytes 0x55 and 0xC0 give 55c0; %02x
        // prints a byte as unsigned, so negative bytes still give two digits.
        for (int i = 0; i < value.length; i++) {
            tmp = StringHelpers.newBuilderOf(tmp).append(String.format("%02x", value[i])).toString();
        }

        buffer.append(tmp);
        // Starting the parser on every chunk lets a frame split across notifications complete once
        // its rest arrives.
        machine.startDataParser(true);
    }

    /**
     * Turns the hex command into bytes and writes it to notifyCharacteristic; nothing is sent
     * without an adapter, a handle, that characteristic or at least one byte.
     */
    public final void writeCommand(String hexString) {
        // parse hex string to byte array
        byte[] messageBytes = hexStringToByteArray(hexString);

        BluetoothGattCharacteristic characteristic = notifyCharacteristic;

        if (bluetoothAdapter == null || gatt == null || characteristic == null || messageBytes.length <= 0)
            return;

        characteristic.setValue(messageBytes);
        gatt.writeCharacteristic(characteristic);
    }

    // String to byte array
    static byte[] hexStringToByteArray(String s) {
        // Pairs of hex digits become bytes, e.g. 550A0102 gives 0x55 0x0A 0x01 0x02; the input is
        // expected to have even length.
        s = s.toLowerCase(Locale.getDefault());
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                 + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }
}
