/*
 * Drives a BLE treadmill through the device SDK's singleton manager and controller, and feeds its
 * readings into the Equipment base class. connect() schedules a connection attempt every three
 * seconds on connectExecutor until the connection callback sets connected, and a disconnect event
 * restarts that loop while autoConnect is set. The running callback tracks start, pause and stop.
 * Once a started run's countdown reaches zero, it polls speed, incline, calories and heart rate
 * every second on pollExecutor. Incline requests from sendResistance and onFeatureChanged are
 * clamped to the incline range and sent to the controller. release() shuts both executors down, so
 * nothing can be scheduled after it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.sunwayelectronic.sdk.ISWDeviceEvent;
import com.sunwayelectronic.sdk.ISWDeviceRunningEvent;
import com.sunwayelectronic.sdk.SWBLEDeviceManager;
import com.sunwayelectronic.sdk.SWBLEService;
import com.sunwayelectronic.sdk.SWDevice;
import com.sunwayelectronic.sdk.SWDeviceConnectionError;
import com.sunwayelectronic.sdk.SWDeviceController;
import com.sunwayelectronic.sdk.SWDeviceError;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TreadmillController extends Equipment {

    public SWBLEDeviceManager bleManager;
    public SWDeviceController deviceController;
    public SWDevice device;
    public String deviceAddress;

    /**
     * Default incline bounds used for clamping until onSWDeviceStart replaces them with the
     * minimum and maximum the controller reports.
     */
    public float minIncline = 0;
    public float maxIncline = 15;

    /**
     * Set once the countdown reaches zero while started, so polling is scheduled only once per
     * run; pause, stop and loss of the safety lock clear it again.
     */
    public boolean countdownDone;
    public boolean connected;
    /**
     * autoConnect is true from connect() until disconnect() and makes a disconnect event restart
     * the retry loop; connectPending stops that event from starting a second loop before the newly
     * scheduled loop has run once.
     */
    public boolean autoConnect;
    public boolean started;
    public boolean connectPending;
    public boolean isUsLocale;
    public int elapsedTicks;
    /**
     * Handles to scheduled work; each is cancelled and set to null before being replaced or when
     * the controller is torn down.
     */
    public ScheduledFuture connectTask;
    public ScheduledFuture speedTask;
    public ScheduledFuture idleTask;
    public ScheduledFuture refreshTask;
    /**
     * Each executor has a single thread, so retries run one at a time, polls run one at a time,
     * and the two kinds of work run on separate threads.
     */
    public ScheduledExecutorService connectExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);

    /**
     * Distance accumulated by pollData; onDataReset sets it back to zero.
     */
    public float distance;
    public int currentIncline;
    public int connectAttempts;

    public TreadmillController(Context context, String deviceAddress, int manufacturerId) {
        Executors.newScheduledThreadPool(1);
        bleManager = SWBLEDeviceManager.getInstance();
        deviceController = SWDeviceController.getInstance();
        this.deviceAddress = deviceAddress;
        Log.d("GREGUS", "manufacturer id " + manufacturerId + "locale " + context.getResources().getConfiguration().locale.getCountry());
        // Set only when manufacturerId is 102 and the configured locale country is US; when it is
        // true, onFeatureChanged sends no incline to the device.
        isUsLocale = (manufacturerId == 102) && context.getResources().getConfiguration().locale.getCountry().equals("US");
        // The SDK service is started before the callbacks are registered, and a null singleton
        // leaves that side with no callbacks.
        if (bleManager != null) {
            bleManager.startService(context);
            bleManager.addDeviceCallback(deviceCallback);
        }

        if (deviceController != null) {
            deviceController.addDeviceCallback(runningCallback);

        }


    }

    @Override
    public void sendResistance(float requestedLevel) {
        // The cast truncates toward zero before clamping: with the default bounds, 7.8 becomes 7,
        // -2 becomes 0 and 20 becomes 15.
        long level = (long) requestedLevel;
        if (level < minIncline) {
            level = (long) minIncline;
        }

        if (level > maxIncline) {

            level = (long) maxIncline;
        }

        Log.w("alexsunway", "Level = " + requestedLevel + " and target level = " + targetLevel);
        // Only a changed level is sent to the treadmill, but targetLevel is updated either way.
        if (targetLevel != level) {
            deviceController.setIncline(level);
        }
        targetLevel = level;
    }

    @Override
    public void onDataReset() {
        distance = 0;
    }


    /**
     * Called once a second by the poll task; reads the controller's current values and passes them
     * to the base class, with the incline also kept in currentIncline for onFeatureChanged.
     */
    public void pollData() {
        if (deviceController == null) {
            return;
        }
        float speed = deviceController.getSpeed();
        long incline = deviceController.getIncline();
        deviceController.getCurTime();
        long calorie = deviceController.getCurCalorie();
        deviceController.getCurDistance();
        long heartRate = deviceController.getHeartRate();
        currentIncline = (int) incline;


        // Dividing by 3.6 converts km/h to metres per second, so with one call per second each
        // call adds the metres covered in that second; at 7.2 the distance grows by 2.0.
        distance=distance + (speed / 3.6f);


        Log.i("KEVOMA", "DATA distance:" + distance + " incline:" + incline + " speed:" + speed);

        super.updateTreadmillData((short) calorie, distance, incline, (int) heartRate, speed, -1);
    }

    /**
     * Makes one connection request while not connected; the boolean it returns is only logged, and
     * connected is set only by the onSWDevicesConnected callback.
     */
    private void tryConnection() {
        Log.d("KEVOMA", "tryConnection " + connectAttempts + " " + connected);
        if (!connected) {
            if (bleManager == null) return;
            SWBLEService swbleService = bleManager.getSWbleService();
            Log.d("KEVOMA", "connect swbleService " + swbleService);
            if (swbleService != null) {
                boolean isConnected = swbleService.connectWithDevice(deviceAddress);
                Log.d("KEVOMA", "connect mDeviceAddress " + deviceAddress + " is " + isConnected);
            }
        }
    }

    @Override
    public void connect() {
        Log.d("KEVOMA", "connect");
        autoConnect = true;
        connectPending = true;
        // Cancelling any earlier loop first keeps at most one retry loop running.
        if (connectTask != null) {
            connectTask.cancel(true);
            connectTask = null;
        }
        // retry every 3 seconds until the device reports a connection
        connectTask = connectExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                // The loop cancels itself once the connection callback has set connected;
                // otherwise each run clears connectPending, so a later disconnect event may start
                // a fresh loop.
                if (connected) {
                    connectTask.cancel(true);
                    return;
                } else {
                    connectPending = false;
                }
                tryConnection();
            }
        }, 0, 3, TimeUnit.SECONDS);
    }

    @Override
    public void disconnect() {
        // Clearing autoConnect stops the disconnect callback from starting a new retry loop after
        // the device drops.
        active = false;
        connectPending = false;
        autoConnect = false;

        if (connectTask != null) {
            connectTask.cancel(true);
            connectTask = null;
        }
        if (idleTask != null) {
            idleTask.cancel(true);
            idleTask = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
        if (bleManager != null && bleManager.getSWbleService() != null) {

            bleManager.getSWbleService().disconnectWithDevice(deviceAddress);
        }
    }

    @Override
    public void release() {
        Log.d("KEVOMA", "onRemove");
        if (speedTask != null) {
            speedTask.cancel(true);
            speedTask = null;
        }
        if (connectTask != null) {
            connectTask.cancel(true);
            connectTask = null;
        }
        // shutdownNow ends both executors, so any later attempt by connect() or the countdown
        // handler to schedule on them is rejected.
        connectExecutor.shutdownNow();
        pollExecutor.shutdownNow();
        if (idleTask != null) {
            idleTask.cancel(true);
            idleTask = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }

        // Callbacks are unregistered and set to null so the SDK singletons no longer call into
        // this object.
        if (deviceController != null) {
            deviceController.removeDeviceCallback(runningCallback);
            runningCallback = null;
        }
        if (bleManager != null) {
            bleManager.removeDeviceCallback(deviceCallback);
            bleManager.stopService();
            deviceCallback = null;
        }
    }

    @Override
    public void onReset() {
        countdownDone = false;
    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 feature, float newLevel) {
        super.onFeatureChanged(feature, newLevel);

        // Only slope changes are sent, and only when isUsLocale is false; the device is updated
        // when the base slope values differ, or when the device's incline differs from the rounded
        // target.
        if (feature == Equipment.Feature2.FEATURE_SLOPE) {
            if (!isUsLocale) {
                Log.d("GREGOMA", "current : " + currentIncline + " target : " + targetLevel);
                if (currentSlope != targetSlope || currentIncline != Math.round(targetLevel)) {
                    // The target slope is clamped and rounded before sending: with the default
                    // bounds, 17.4 is sent as 15 and 3.6 is sent as 4.
                    targetLevel = targetSlope;
                    Log.d("KEVOMA", "mtargetlevel before " + targetLevel);
                    if (targetLevel > maxIncline) {
                        targetLevel = maxIncline;
                    }
                    if (targetLevel < minIncline) {
                        targetLevel = minIncline;
                    }
                    Log.d("KEVOMA", "mtargetlevel after " + targetLevel);
                    if (deviceController != null) {
                        deviceController.setIncline(Math.round(targetLevel));
                        Log.d("GREGOMA", "set level " + Math.round(targetLevel));
                    }
                }
            }
        }
    }




    /**
     * Connection events from the BLE manager; they keep connected up to date and drive
     * reconnection.
     */
    public ISWDeviceEvent deviceCallback = new ISWDeviceEvent() {
        @Override
        public void onSWBLEServiceStart() {
            Log.d("KEVOMA", "onSWBLEServiceStart");
        }

        /** SDK 停止Service时触发的事件回呼 */
        @Override
        public void onSWBLEServiceStop() {
            Log.d("KEVOMA", "onSWBLEServiceStopStart");
        }

        @Override
        public void onSWDevicesListUpdate() {
        }

        @Override
        public void onSWDevicesConnected(SWDevice device) {
            Log.d("KEVOMA", "onSWDevicesConnected");
            TreadmillController.this.device = device;
            connected = true;
            connectPending = false;
            // A fresh connection starts with running false; running becomes true only when a
            // countdown ends.
            running = false;

            TreadmillController.super.notifyConnected();

        }

        /** SDK 设备断线时触发的事件回呼 */
        @Override
        public void onSWDevicesDisconnected(SWDevice device) {

            TreadmillController.super.notifyDisconnected();
            Log.d("KEVOMA", "onSWDevicesDisconnected");

            connected = false;
            running = false;
            // Reconnects only while autoConnect is set and no retry loop is pending.
            if (autoConnect) {
                if (!connectPending) {
                    connect();
                }
            }
        }

        /** SDK 执行Method时的错误回传 */
        @Override
        public void onSWDeviceErrorOccurred(SWDeviceConnectionError deviceConnectionError) {

        }

    };

    /**
     * Treadmill state events; they decide when polling starts and stops.
     */
    public ISWDeviceRunningEvent runningCallback = new ISWDeviceRunningEvent() {

        /** READY 状态 */
        @Override
        public void onSWDeviceReady() {
            Log.d("KEVOMA", "onSWDeviceReady");
            TreadmillController.super.notifyServicesReady();

        }

        /** RUN 状态时启动 */
        @Override
        public void onSWDeviceStart() {
            Log.d("KEVOMA", "onSWDeviceStart");
            started = true;
            elapsedTicks = 0;
            TreadmillController.super.notifyStarted();
            TreadmillController.super.reset();
            // Incline bounds are read from the controller on each start and copied into the base
            // level range, so later clamping uses the device's own limits.
            if (null != deviceController) {
                minIncline = deviceController.getMinIncline();
                maxIncline = deviceController.getMaxIncline();
            }

            minLevel = minIncline;
            maxLevel = maxIncline;
        }

        @Override
        public void onSWDeviceStartManually() {
        }

        /** PASUE 状态时触发的事件回呼 */
        @Override
        public void onSWDevicePasue() {
            Log.d("KEVOMA", "onSWDevicePasue");
            TreadmillController.super.notifyPaused();
            // Clearing countdownDone lets the next countdown that reaches zero start polling
            // again.
            started = false;
            running = false;
            countdownDone = false;
        }

        /** STOP 状态时触发的事件 */
        @Override
        public void onSWDeviceStopped() {
            Log.d("KEVOMA", "onSWDeviceStopped");
            TreadmillController.super.notifyPaused();

            started = false;
            running = false;
            countdownDone = false;
            // Stopping cancels the one-second poll task.
            if (speedTask != null) {
                speedTask.cancel(true);
                speedTask = null;
            }

        }

        @Override
        public void onSWDeviceResumeFromPause() {
            Log.d("KEVOMA", "onSWDeviceResumeFromPause");
            TreadmillController.super.notifyStarted();
            started = true;
        }

        @Override
        public void onSWDeviceStopping() {
            Log.d("KEVOMA", "onSWDeviceStopping");
        }

        @Override
        public void onSWDeviceLostSafeLock() {
            // Losing the safety lock is handled the same way as a pause.
            TreadmillController.super.notifyPaused();
            started = false;
            running = false;
            countdownDone = false;
        }

        @Override
        public void onSWDeviceFinishRunning(long duration, long distance,
                                            long calorie) {
        }

        @Override
        public void onSWDeviceCountingDown(long countDown) {
            Log.d("KEVOMA", "onSWDeviceCountingDown " + countDown);
            // Acts only on the first zero after a start: counts of 3, 2 and 1 are ignored. At 0
            // with started set, it marks running, resets targetLevel to 0 and replaces any poll
            // task with one that runs pollData at once and then every second.
            if (!countdownDone) {
                if (started && countDown == 0) {
                    running = true;
                    countdownDone = true;
                    targetLevel = 0;
                    if (speedTask != null) {
                        speedTask.cancel(true);
                        speedTask = null;
                    }
                    speedTask = pollExecutor.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            pollData();
                        }
                    }, 0, 1, TimeUnit.SECONDS);
                }
            }
        }

        @Override
        public void onSWDeviceDisplayerUpdate() {

        }


        /** SDK 执行Method时的错误回传 */
        @Override
        public void onSWDeviceError(SWDeviceError error) {
            Log.d("KEVOMA", "onSWDeviceError " + error.name());
        }

        @Override
        public void onLostConnectionWithSWDevice() {

        }

        /** SDK 不支援目前设备状态 */
        @Override
        public void onCurrentModeNotSupport() {
        }
    };
}
