/*
 * Drives a Bluetooth treadmill or bike through the shared BluetoothService instance and turns its
 * reports into readings for the Equipment base class. The constructor installs a callback that
 * tracks connection state, treadmill pause and resume, speed and incline. It also schedules a
 * DataLoopTask every second on a single-thread executor. onDataLoop derives power, activity and
 * distance from the latest speed and pushes them to the base class. connect and disconnect start
 * and stop both the link and the scheduled task, while release shuts the executor down for good.
 * Commands from start and setFeatureValue go out either as simulated handler messages or as bytes
 * through the GATT or BLE client that connectionMode selects.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DyacoEquipment extends Equipment {
    /**
     * Installed as the shared service's single callback in the constructor, so the most recently
     * constructed DyacoEquipment receives every report from that service.
     */
    public BluetoothService.BluetoothCallback listener;
    public BluetoothService equipment;
    /**
     * Whole second of the last tick with activity, taken from System.nanoTime; it stays -1 until
     * the first active tick.
     */
    public long lastActiveTime = -1;
    public String macAddress;
    public ScheduledExecutorService executor;
    /**
     * Handle of the repeating data-loop task; disconnect and release set it to null, which lets
     * connect schedule a new one.
     */
    public ScheduledFuture scheduledTask;
    public float speed;
    public int currentSlope;
    public int power;
    public float distance;
    /**
     * Set by connect and by a connect timeout, cleared by disconnect; a Disconnect report
     * reconnects only while this is true.
     */
    public boolean wantConnected;
    public boolean connected;

    public DyacoEquipment(Context context, String macAddress) {
        Executors.newScheduledThreadPool(1);
        this.executor = Executors.newScheduledThreadPool(1);
        this.listener = new BluetoothService.BluetoothCallback() {

            // Records a treadmill pause, so a later resume report is acted on only after a pause
            // was seen.
            public boolean paused;

            @Override
            public void onScanResult(BluetoothDevice device) {
                Log.v("KINODYACO", "onScanResult " + device);
            }

            @Override
            public void onConnectionState(BluetoothService.ConnectionState state) {
                Log.wtf("KINODYACO", "onConnectionState " + state);
                // Connected marks the link up and notifies the base class; Disconnect notifies and
                // then reconnects only while wantConnected is set.
                if (state == BluetoothService.ConnectionState.Connected) {
                    connected = true;
                    DyacoEquipment.super.notifyConnected();
                } else if (state == BluetoothService.ConnectionState.Disconnect) {
                    DyacoEquipment.super.notifyDisconnected();
                    Log.e("KINODYACO", "disconnect");
                    if (wantConnected) {
                        connect();
                    }
                } else if (state == BluetoothService.ConnectionState.ConnectTimeout) {
                    connected = false;
                    // A timeout leaves wantConnected set but starts no retry here; the base
                    // listener's onFailed is told only if a listener is registered.
                    wantConnected = true;
                    if (DyacoEquipment.super.listener != null) DyacoEquipment.super.listener.onFailed();
                }
            }

            @Override
            public void onScanResultMac(String mac, String name, int state) {
                Log.v("KINODYACO", "onScanResult mac " + mac + " | name " + name + " | rssi " + state);
            }

            @Override
            public void onDataResult(int cmd, boolean isSuccess, ArrayList<Number> messages) {
                Log.v("KINODYACO", "onDataResult cmd " + cmd + " isSuccess " + isSuccess + " messages " + messages.size());
                for (int i = 0; i < messages.size(); i++) {
                    // For command 3 on a treadmill, value 6 pauses and value 4 resumes, and
                    // running mirrors that state for the base class.
                    if (cmd == 3 && deviceType == DeviceType2.TYPE_TREADMILL && messages.get(i).equals(6)) {
                        DyacoEquipment.super.notifyPaused();
                        running = false;
                        this.paused = true;
                    } else if (cmd == 3 && deviceType == DeviceType2.TYPE_TREADMILL && messages.get(i).equals(4) && this.paused) {
                        Log.e("KINODYACO", "tradmill RESUMED");
                        DyacoEquipment.super.resume();
                        running = true;
                        this.paused = false;
                    }
                    Log.i("KINODYACO", "message is " + messages.get(i));
                }
            }

            @Override
            public void onEndWorkoutResult(EndWorkoutData summaryData) {
                Log.v("KINODYACO", "onEndWorkoutResult " + summaryData);
                // A workout summary ends the session by stopping the service.
                equipment.stop();
            }

            @Override
            public void onBtStateChanged(boolean opened) {
                Log.v("KINODYACO", "onBtStateChanged " + opened);
            }

            @Override
            public void onWorkoutResult(WorkoutData workOutData) {
                Log.v("KINODYACO", "onWorkoutResult " + workOutData.toString());
                // Speed and incline from the device feed onDataLoop and the slope stepping in
                // setFeatureValue.
                speed = workOutData.speed;
                currentSlope = workOutData.incline;
            }
        };
        Log.v("KINODYACO", "new EquipmentBLEDyaco");
        this.macAddress = macAddress;
        // The service is created once and then shared, so later instances reuse it with the
        // settings it was first created with.
        if (BluetoothService.instance == null) {
            BluetoothService.instance = new BluetoothService(context, 1, false, true);
        }
        this.equipment = BluetoothService.instance;
        // The data loop starts at once and repeats every second, before any connection has been
        // made.
        this.scheduledTask = this.executor.scheduleAtFixedRate(new DataLoopTask(this), 0, 1, TimeUnit.SECONDS);
        this.equipment.callback = this.listener;
    }

    @Override
    public void onDataLoop() {
        Log.d("KINODYACO", "on data loop?");
        // Whole seconds from a monotonic clock, so the activity comparisons are not affected by
        // wall-clock changes.
        long now = System.nanoTime() / 1000000000;
        short power = 0;
        stale = false;
        // With no coefficient list, or a null entry at coefficientIndex, power stays 0.
        SlopeCoefficient slopeCEntry = slopeCoefficients != null ? slopeCoefficients.get(coefficientIndex) : null;
        // Example: coefficientA 0.5, coefficientB 2 and speed 10 give 0.5*100 + 2*10 = 70; the
        // casts drop any fraction.
        if (slopeCEntry != null) {
            // Power follows the current speed through the quadratic coefficients.
            power = (short) (int) ((slopeCEntry.coefficientA * Math.pow(speed, 2.0d)) + (slopeCEntry.coefficientB * speed));
        }
        this.power = power;
        // Bikes count as active while power is positive, other machines while speed is positive.
        // An idle tick sets stale, because lastActiveTime is always -1 or an earlier second.
        if (deviceType == DeviceType2.TYPE_BIKE) {
            if (power > 0) {
                lastActiveTime = now;
            } else if (now >= lastActiveTime) {
                stale = true;
            }
        } else if (speed > 0.0f) {
            lastActiveTime = now;
        } else if (now >= lastActiveTime) {
            stale = true;
        }
        float currentSpeed = speed;
        if (currentSpeed > 0.0f) {
            // Each tick adds speed / 3.6, so a speed of 18 adds 5 to distance; the total is reset
            // to zero only in start.
            distance += currentSpeed / 3.6f;
        }
        // Treadmills report speed without power and stop here; other machines also pass the
        // computed power.
        if (deviceType == DeviceType2.TYPE_TREADMILL) {
            Log.d("KINODYACO", "update current speed " + speed);
            super.updateTreadmillData((short) -1, distance, -1.0f, -1, speed, -1);
            return;
        }
        super.updateEquipmentData((short) -1, distance, -1.0f, -1, 0, (float) speed, (short) power);
    }

    @Override
    public void connect() {
        Log.v("KINODYACO", "connect");
        // Set first, so a Disconnect report during the attempt triggers another connect.
        this.wantConnected = true;
        // Restores the data loop after disconnect. After release the executor is shut down, so no
        // task is scheduled.
        if (this.scheduledTask == null && !this.executor.isShutdown()) {
            this.scheduledTask = this.executor.scheduleAtFixedRate(new DataLoopTask(this), 0, 1, TimeUnit.SECONDS);
        }
        BluetoothService bluetoothService = this.equipment;
        String macAddress = this.macAddress;
        // In simulation mode, a SimulatedConnectTask runs after 500 ms on a new scanTimer instead
        // of a real connection.
        if (bluetoothService.simulationMode) {
            bluetoothService.handler.removeMessages(0);
            bluetoothService.prepareScan();
            (bluetoothService.scanTimer = new Timer()).schedule(new SimulatedConnectTask(bluetoothService), 500L);
        } else {
            // Retry counters are reset so this attempt starts from zero.
            bluetoothService.bleClient.retryCount = 0;
            bluetoothService.attempts = 0;
            ArrayList list = new ArrayList<>();
            list.add(macAddress);
            BleClient manager = bluetoothService.bleClient;
            if (manager == null) {
                throw null;
            }
            if (BleConfig.debug) {
                Log.d("bg3", "Method:\u958b\u59cb\u9023\u7dda  MAC = " + list);
            }
            manager.handler.removeMessages(4);
            // Any running scan is stopped before connecting.
            if (manager.scanning) {
                manager.stopScan();
            }
            // The list here always holds the one MAC address, so the else branch runs only when
            // the Bluetooth adapter is missing; it then sets state 19 and posts message 1 to the
            // client's handler.
            if (manager.bluetoothAdapter != null && list.size() != 0) {
                manager.state = 16;
                // Connection bookkeeping is cleared, and targetCount is set to the number of
                // addresses before ConnectThread starts on the list.
                manager.connectedDevices = new ArrayList<>();
                manager.resetConnections();
                manager.pendingDevices = new ArrayList<>();
                manager.targetCount = list.size();
                (manager.connectThread = new ConnectThread(manager, manager.bluetoothAdapter, manager.handler, list)).start();
            } else {
                Log.e("bg3", "mBluetoothAdapter == null || \u7121\u6548\u5730\u5740");
                manager.state = 19;
                manager.handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void disconnect() {
        Log.e("KINODYACO", "disconnect");
        // Both flags are cleared before the service disconnects, so the resulting Disconnect
        // report does not reconnect.
        this.active = false;
        this.wantConnected = false;
        ScheduledFuture scheduledFuture = this.scheduledTask;
        if (scheduledFuture != null) {
            // Cancels with interruption; setting the handle to null lets a later connect
            // reschedule the loop.
            scheduledFuture.cancel(true);
            this.scheduledTask = null;
        }
        BluetoothService bluetoothService = this.equipment;
        if (bluetoothService != null) {
            bluetoothService.disconnect();
        }
    }

    @Override
    public void release() {
        Log.d("KINODYACO", "on remove");
        // Stops the service and shuts the executor down permanently, so a later connect cannot
        // restart the data loop.
        this.equipment.stop();
        this.executor.shutdownNow();
        this.scheduledTask = null;
    }

    @Override
    public void start() {
        Log.d("KINODYACO", "READY TO START");
        // Distance restarts at zero for each workout.
        this.distance = 0.0f;
        BluetoothService bluetoothService = this.equipment;
        // start sends three commands in order. Each goes either as a simulated message to the
        // service handler, or as bytes written through gattClient when connectionMode is 0 or
        // through bleClient when it is 1; any other mode sends nothing.
        int i = 0;
        if (bluetoothService.simulationMode) {
            bluetoothService.prepareScan();
            Message msg = new Message();
            msg.what = i;
            msg.obj = "5b0400084f4b5d";
            bluetoothService.handler.sendMessage(msg);
        } else {
            int connectionType = bluetoothService.connectionMode;
            if (connectionType == i) {
                // The packet is built as hex text from toHex values and a literal, then converted
                // with hexToBytes.
                bluetoothService.gattClient.write(BleManager.hexToBytes(bluetoothService.toHex(8, 2) + "10" + bluetoothService.toHex(1, 2)));
            } else if (connectionType == 1) {
                bluetoothService.bleClient.send(BleManager.hexToBytes(bluetoothService.toHex(8, 2) + "10" + bluetoothService.toHex(1, 2)), false);
            }
        }
        BluetoothService bluetoothService2 = this.equipment;
        if (bluetoothService2.simulationMode) {
            bluetoothService2.prepareScan();
            // The simulated second command also resets the service's workout counters and sets
            // profileRowSeconds to 60.
            bluetoothService2.workoutStarted = true;
            bluetoothService2.elapsedSeconds = 0;
            bluetoothService2.totalDistance = 0;
            bluetoothService2.totalCalories = 0;
            bluetoothService2.profileRow = 0;
            bluetoothService2.profileRowSeconds = 60;
            Log.d("xg5", "setWorkoutTime  profileRowSeconds = " + bluetoothService2.profileRowSeconds);
            Message msg2 = new Message();
            msg2.what = 0;
            msg2.obj = "5b0400044f4b5d";
            bluetoothService2.handler.sendMessage(msg2);
        } else {
            int connectionType = bluetoothService2.connectionMode;
            if (connectionType == 0) {
                bluetoothService2.gattClient.write(BleManager.hexToBytes(bluetoothService2.toHex(4, 2) + bluetoothService2.toHex(0, 2) + "000000"));
            } else if (connectionType == 1) {
                bluetoothService2.bleClient.send(BleManager.hexToBytes(bluetoothService2.toHex(4, 2) + bluetoothService2.toHex(0, 2) + "000000"), false);
            }
        }
        BluetoothService bluetoothService3 = this.equipment;
        if (bluetoothService3.simulationMode) {
            bluetoothService3.prepareScan();
            Message msg3 = new Message();
            msg3.what = 0;
            msg3.obj = "5b0202025d";
            bluetoothService3.handler.sendMessage(msg3);
            Message msg4 = new Message();
            msg4.what = 0;
            msg4.arg1 = 4;
            msg4.obj = "5b0203045d";
            // The second simulated reply arrives 500 ms after the first.
            bluetoothService3.handler.sendMessageDelayed(msg4, 500);
            bluetoothService3.prepareScan();
            bluetoothService3.scanTimer = new Timer();
            // RefreshTimerTask then runs every second after a two-second delay.
            bluetoothService3.scanTimer.schedule(new RefreshTimerTask(bluetoothService3), 2000, 1000);
        } else {
            int connectionType = bluetoothService3.connectionMode;
            if (connectionType == 0) {
                bluetoothService3.gattClient.write(BleManager.hexToBytes("0202"));
            } else if (connectionType == 1) {
                bluetoothService3.bleClient.send(BleManager.hexToBytes("0202"), false);
            }
        }
    }

    @Override
    public void setFeatureValue(Feature2 feature, float value) {
        // The superclass handles the value first, and targetSlope is read only afterwards.
        super.setFeatureValue(feature, value);
        Log.d("KINODYACO", "receive " + feature.name() + " value " + value);
        if (feature == Feature2.FEATURE_SLOPE) {
            Log.d("KINODYACO", "set slope " + this.targetSlope);
            // Moves the incline at most one step per call toward the rounded target. For example,
            // currentSlope 3 and targetSlope 5.4 (rounded to 5) send one step up. Further steps
            // wait for another call after onWorkoutResult has updated currentSlope.
            if (this.currentSlope < Math.round(this.targetSlope)) {
                BluetoothService bluetoothService = this.equipment;
                if (bluetoothService.simulationMode) {
                    int level = bluetoothService.inclineLevel;
                    // The simulated incline rises only up to maxIncline, and it reports the new
                    // level through onDataResult command 18 when callbackMode is non-zero.
                    if (level < bluetoothService.maxIncline) {
                        bluetoothService.inclineLevel = level + 1;
                        if (bluetoothService.callbackMode != 0) {
                            ArrayList<Number> messages = new ArrayList<>();
                            messages.add(Integer.valueOf(bluetoothService.inclineLevel));
                            bluetoothService.callback.onDataResult(18, true, messages);
                        }
                    }
                } else {
                    int connectionType = bluetoothService.connectionMode;
                    if (connectionType == 0) {
                        bluetoothService.gattClient.write(BleManager.hexToBytes("F104"));
                    } else if (connectionType == 1) {
                        bluetoothService.bleClient.send(BleManager.hexToBytes("F104"), false);
                    }
                }
            } else if (this.currentSlope > Math.round(this.targetSlope) && this.currentSlope > 0) {
                BluetoothService bluetoothService2 = this.equipment;
                if (bluetoothService2.simulationMode) {
                    int level = bluetoothService2.inclineLevel;
                    // The simulated level never drops below 5.
                    if (level > 5) {
                        bluetoothService2.inclineLevel = level - 1;
                        if (bluetoothService2.callbackMode != 0) {
                            ArrayList<Number> messages2 = new ArrayList<>();
                            messages2.add(Integer.valueOf(bluetoothService2.inclineLevel));
                            bluetoothService2.callback.onDataResult(18, true, messages2);
                        }
                    }
                } else {
                    int connectionType = bluetoothService2.connectionMode;
                    if (connectionType == 0) {
                        bluetoothService2.gattClient.write(BleManager.hexToBytes("F105"));
                    } else if (connectionType == 1) {
                        bluetoothService2.bleClient.send(BleManager.hexToBytes("F105"), false);
                    }
                }
            }
        }
    }

    @Override
    public void onDataReset() {
    }
}
