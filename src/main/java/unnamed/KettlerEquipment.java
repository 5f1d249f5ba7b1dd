/*
 * Drives an exercise console through KettlerSerialConnection, which is given this object as its
 * listener, while bytes from the link are passed to the connection's parser. start() marks the
 * timer started and asks the connection to connect after a delay; onConnected then sends an
 * authentication read and schedules a pause check two seconds later. Power, rpm, speed and cadence
 * callbacks fill fields that sendDataFrame reads to accumulate distance, set idle and push a frame
 * to the base session. Three single-thread schedulers run the repeating timer task, the
 * auto-restart after a stop or pause, and the authentication check.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class KettlerEquipment extends KettlerSession implements TreadmillListener {
    public KettlerSerialConnection protocol;

    /**
     * Bounds passed to toResistanceLevel when a brake level is sent; resetLimits sets both to -1.
     */
    public int minLevel = 1;
    public int maxLevel = 5;

    /**
     * Set by start() and cleared by stop(); onConnected and scheduleStop act only while it is
     * true.
     */
    public boolean timerStarted = false;
    public ScheduledExecutorService timerExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledFuture timerFuture = null;
    public Runnable timerTask = null;
    public ScheduledFuture stopFuture;

    public float distance = 0;
    /**
     * -1 means no value has arrived yet; sendDataFrame treats power above -1 as a real reading.
     */
    public int power = -1;
    public float speed = -1;
    public float cadence = -1;
    public int rpm = -1;
    public int resistance = -1;
    /**
     * First non-negative power seen since construction, compared against later readings.
     */
    public int startPower = -1;
    /**
     * Latch shared by sendDataFrame and checkStart: whichever fires its notification first sets
     * it, blocking both until onDataReset clears it.
     */
    public boolean stopped = false;
    /**
     * True from onResume until a pause or stop; the two-second check in onConnected pauses when it
     * is still false.
     */
    public boolean timerRunning;

    public ScheduledExecutorService delayExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService authExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledFuture authFuture;
    public float accumulatedDistance;

    public KettlerEquipment(String address) {
        super();
        this.protocol = new KettlerSerialConnection(address, this);
        this.protocol.listener = this;

        this.workoutStarted = false;
        this.controllable = true;
        this.connectable = true;
    }

    @Override
    public void onResistance(int resistance) {
    }

    @Override
    public void onCadence(int cadence) {
        this.cadence = cadence;
    }

    @Override
    public void onSpeedValue(int speed) {
        this.speed = (float) speed;
    }

    @Override
    public void onConnected() {
        // Without a started timer and an active session the connection is torn down instead of
        // authenticated.
        if (!timerStarted || !active) {
            stop();
        } else {
            this.distance = -1;
            this.protocol.sendCommand(CommandProtocol.ParameterId.AUTHENTIFICATION, CommandProtocol.MessageType.READ, null);
            // Any earlier pending check is cancelled, so only one is outstanding after each
            // connect.
            if (this.authFuture != null) {
                this.authFuture.cancel(true);
                this.authFuture = null;
            }
            if (this.authExecutor == null) {
                this.authExecutor = Executors.newScheduledThreadPool(1);
            }
            // pause if the timer has not been resumed in the meantime
            this.authFuture = this.authExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    if (!timerRunning)
                        onPause();
                }
            }, 2, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onDistance(int distance) {
        StringHelpers.logValue("super.onDistance ", distance, "TOMINTERVAL");
    }


    @Override
    public void onReset() {
        distance = -1.f;
        slope = 0;
        distance = accumulatedDistance;
    }

    @Override
    public void onSlope(float slope) {

    }

    @Override
    public void onPowerCurrent(int value) {
        StringHelpers.logValue("super.onPowerCurrent: ", value, "TOMINTERVAL");
        this.power = value;
    }

    @Override
    public void onCalories(float calories) {
    }

    @Override
    public void onRpm(int rpm) {
        StringHelpers.logValue("super.onRpm: ", rpm, "TOMINTERVAL");
        this.rpm = rpm;
    }

    @Override
    public void onSpeed(float speed) {
        this.speed = (float) speed;
    }


    @Override
    public void onStop() {
        super.notifyStopped();
        timerRunning = false;
        Log.d("TOMINTERVAL", "stopTimer");
        // The timer task is cancelled with interruption; scheduleStop may then arrange a restart.
        if (timerExecutor != null && timerFuture != null)
            timerFuture.cancel(true);
        scheduleStop();
    }

    @Override
    public void onPause() {
        super.notifyPaused();
        timerRunning = false;
        scheduleStop();
    }

    public final void scheduleStop() {
        // A restart is scheduled only with autoRestart on while the timer is started and the
        // session active; a pending restart is replaced, so repeated stops or pauses give one
        // start() five seconds after the last.
        if (autoRestart && timerStarted && active) {
            if (stopFuture != null) {
                stopFuture.cancel(true);
                stopFuture = null;
            }
            if (delayExecutor == null) {
                delayExecutor = Executors.newScheduledThreadPool(1);
            }
            stopFuture = delayExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onResume() {
        timerRunning = true;
        super.notifyResumed();
        if (timerStarted) {
            Log.d("TOMINTERVAL", "startTimer");
            // Recreated here because release() sets it to null. The other two executors are
            // recreated where they are used.
            if (timerExecutor == null) {
                timerExecutor = Executors.newScheduledThreadPool(1);
            }
            // The onStartTimer hook runs before the task is scheduled.
            onStartTimer();
            // The previous repeating task is cancelled without interruption, so resuming twice
            // does not leave two running.
            if (timerFuture != null)
                timerFuture.cancel(false);
            // timerTask starts null and nothing here assigns it, so no task repeats until
            // something sets it; once set it runs immediately and then every second.
            if (timerTask != null)
                timerFuture = timerExecutor.scheduleAtFixedRate(timerTask, 0, 1, TimeUnit.SECONDS);
        }
    }

    public void pauseTimer() {
        timerRunning = false;
        super.notifyPaused();
    }

    public void onStartTimer() {
    }

    public void onStopTimer() {
    }

    @Override
    public void start() {
        // start() checks active again, so a restart scheduled by scheduleStop tears down the link
        // once the session is no longer active.
        if (!active)
            stop();
        else {
            timerStarted = true;
            this.protocol.connectAfterDelay();
        }
    }

    @Override
    public void stop() {
        workoutStarted = false;
        // The pending auto-restart is cancelled first so that it cannot start the link again after
        // this stop.
        if (stopFuture != null) {
            stopFuture.cancel(false);
            stopFuture = null;
        }
        onStopTimer();
        Log.d("TOMINTERVAL", "stopTimer");
        if (timerExecutor != null && timerFuture != null)
            timerFuture.cancel(true);
        timerStarted = false;
        timerRunning = false;
        this.protocol.disconnect();
    }

    public void setMaxLevel(int level) {
        // Both the local bound and the base class levelMax are updated so they stay equal.
        this.maxLevel = level;
        this.levelMax = level;
        Log.d("TOMINCL", "max is " + level);
        Log.e("TOMINTAD", "max is " + level);
    }

    public void setMinLevel(int level) {
        this.minLevel = level;
        this.levelMin = level;
        Log.d("TOMINCL", "min is " + level);
        Log.e("TOMINTAD", "min is " + level);
    }

    public void sendDataFrame() {
        boolean supportsSpeed = features.get(Feature2.FEATURE_SPEED).booleanValue();
        double ispeed = supportsSpeed ? speed : -1;
        short pwr;
        if (features.get(Feature2.FEATURE_POWER).booleanValue()) {
            pwr = (short) power;
            // The first power above -1 becomes startPower; the first later reading that differs
            // fires notifyPowerChanged once. Example: readings 0, 0, 40 set startPower to 0 and
            // notify at 40.
            if (power > -1)
                if (startPower == -1)
                    startPower = pwr;
                else if (startPower != pwr && !stopped) {
                    super.notifyPowerChanged();
                    stopped = true;
                }
        } else {
            pwr = -1;
        }
        // Each frame adds ispeed / 3.6, so a speed of 18 adds 5.0. Distance and idle are worked
        // out before the cadence-derived speed below, so that speed reaches only the frame.
        if (ispeed > 0)
            accumulatedDistance += ispeed / 3.6;
        // Without the power feature pwr is -1, which is at most 5, so a non-treadmill device then
        // always counts as idle.
        this.idle = (deviceType == DeviceType2.TYPE_TREADMILL && accumulatedDistance > 0 & speed == 0) ||
                (deviceType != DeviceType2.TYPE_TREADMILL && pwr <= 5);
        // Integer division by 1000000000 keeps whole seconds of System.nanoTime.
        lastDataTime = System.nanoTime() / 1000000000;
        // without a speed sensor the speed is derived from the cadence
        if (features.get(Feature2.FEATURE_CADENCE).booleanValue() && !features.get(Feature2.FEATURE_SPEED).booleanValue())
            ispeed = rpm * wheelCircumference * 5.999999848427251e-05;
        // Example of the derived value: rpm 60 with wheelCircumference 2000 gives about 7.2.
        if (deviceType == DeviceType2.TYPE_TREADMILL) {
            // Treadmill frames pass -1 in the last slot instead of the power value.
            super.updateTreadmillData((short) -1, accumulatedDistance, cadence, resistance, (float) ispeed, -1);
        } else {
            float accum = accumulatedDistance > -1 ? accumulatedDistance : -1;
            Log.w("TOMKETTMAPS", "onData distance:" + accum + " | rpm:" + rpm + " | watt:" + pwr + " | speed:" + ispeed + " | accumatstart: " + startPower);
            super.updateEquipmentData((short) -1, accum, cadence, resistance, rpm, (float) ispeed, pwr);
        }
    }

    @Override
    public void onDataReset() {
        // Clearing the latch lets the next power change or zero reading notify again, and distance
        // restarts from 0.
        stopped = false;
        accumulatedDistance = 0;
    }

    public void checkStart(int power) {
        // Notifies a workout start only for a power reading of exactly 0, and only while the latch
        // is clear.
        if (!stopped)
            if (power == 0) {
                workoutStarted = true;
                super.notifyWorkoutStarted();
                stopped = true;
            }
    }

    @Override
    public void setFeatureValue(Feature2 newFeature, float value) {
        super.setFeatureValue(newFeature, value);
        // Only a slope change leads to a brake level being sent.
        if (newFeature == Feature2.FEATURE_SLOPE) {
            updateBrakeLevel();
        }
    }

    public void resetLimits() {
        // Sets the local bounds and the base levelMin and levelMax to -1; later brake levels are
        // computed with these values.
        minLevel = -1;
        maxLevel = -1;
        levelMin = -1;
        levelMax = -1;
    }

    public void sendBrakeMode(BrakeMode brakeMode) {
        Log.d("TOMINTAD", "sendDeviceBrakeMode " + brakeMode);
        byte[] data = new byte[2];
        data[0] = 0;
        // The value comes from the equipment's brakeMode: 0 for TARGET_POWER, 1 otherwise. The brakeMode
        // argument only appears in the log.
        data[1] = (byte) (this.brakeMode == BrakeMode.TARGET_POWER ? 0 : 1);
        // Sent as a two-byte payload whose first byte is 0.
        this.protocol.sendCommand(CommandProtocol.ParameterId.DEVICE_BRAKE_MODE, CommandProtocol.MessageType.WRITE, data);
    }

    public void updateBrakeLevel() {
        // Sends only when the target slope differs from the last value sent; lastSlope is updated after
        // sending.
        if (this.lastSlope != this.targetSlope) {
            // simply send brake level
            int newBrakeLevel = super.toResistanceLevel(targetSlope, minLevel, maxLevel);
            // The level comes from the base toResistanceLevel, given the target slope and the
            // current minLevel and maxLevel.
            this.protocol.sendByteCommand(CommandProtocol.ParameterId.BRAKE_LEVEL, CommandProtocol.MessageType.WRITE, newBrakeLevel);
            // cache last level
            this.lastSlope = this.targetSlope;
        }
    }

    @Override
    public void onRawData(byte[] data) {
    }

    /** The console's bytes from the serial link go to the protocol's frame parser. */
    @Override
    public void onDataReceived(byte[] data) {
        protocol.parseResponses(data);
    }

    @Override
    public void release() {
        if (stopFuture != null) {
            stopFuture.cancel(true);
            stopFuture = null;
        }
        // Each scheduler is shut down and set to null after its future is cancelled; onResume,
        // scheduleStop and onConnected create a new one when the field is null.
        delayExecutor.shutdownNow();
        delayExecutor = null;

        if (authFuture != null) {
            authFuture.cancel(true);
            authFuture = null;
        }
        authExecutor.shutdownNow();
        authExecutor = null;

        if (timerFuture != null) {
            timerFuture.cancel(true);
            timerFuture = null;
        }
        timerExecutor.shutdownNow();
        timerExecutor = null;
    }

    /** Asks the console for its brake level range; the answers come back through setMinLevel and setMaxLevel. */
    public void readBrakeLimits() {
        this.protocol.sendCommand(CommandProtocol.ParameterId.BRAKE_LEVEL_MIN, CommandProtocol.MessageType.READ, null);
        this.protocol.sendCommand(CommandProtocol.ParameterId.BRAKE_LEVEL_MAX, CommandProtocol.MessageType.READ, null);
    }
}
