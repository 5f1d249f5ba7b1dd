/*
 * Connects to the trainer whose scanned address equals deviceAddress, then polls it every second
 * and turns slope or level requests into resistance or gear commands. The scanner built in the
 * instance initializer reports devices to scanListener, and a matching device is connected with
 * connectionListener. On connect, that listener reads the resistance bounds from the device's
 * parser and schedules a WorkoutRunnable on the one-thread scheduler. setFeatureValue and setLevel
 * use device and those bounds, so they need a connection first. A Disconnected state and
 * disconnect both cancel the task through stopData, and disconnect also tears the scanner down
 * half a second later.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SmartTrainerEquipment extends Equipment {

    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public ScheduledFuture dataTask;
    /**
     * Keeps a repeated connected report from scheduling a second data task; stopData clears it.
     */
    public boolean dataStarted = false;
    /**
     * Compared with each discovered device's session address; the subclasses' constructors set it
     * after this class's initializer has run.
     */
    public String deviceAddress;


    public SmartTrainer device;

    public int heartRate;
    public int rpm;
    public short power;
    public float distance;
    public float gear;
    public short torque;
    public float calculatedDistance;
    public float speed;


    public GattConnection.StateListener connectionListener = new TrainerCallback() {
        @Override
        public void onStateChanged(Object cx, GattConnection.ConnectionState state) {
            if (state == GattConnection.ConnectionState.Disconnected) {
                SmartTrainerEquipment.this.notifyDisconnected();
                stopData();
                return;
            }
            Log.i("TRAINERFS", "connected");
            SmartTrainerEquipment.this.notifyConnected();
            // A treadmill takes its bounds from parser.delta and parser.level; other types take
            // them from parser.enabled and parser.code.
            if (deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
                resistanceLowerBound = device.parser.delta;
                resistanceUpperBound = device.parser.level;
            } else {
                resistanceLowerBound = device.parser.enabled;
                resistanceUpperBound = device.parser.code;
                Log.d("TRAINERFS", new StringBuilder().append("min ").append(resistanceLowerBound).append(" / max ").append(resistanceUpperBound).toString());
            }
            // Whatever the branch set, the upper bound ends as the larger of parser.level and
            // parser.code; level 15 and code 24 give 24 for either type.
            resistanceUpperBound = device.parser.level > device.parser.code ? device.parser.level : device.parser.code;

            if (!dataStarted) {
                dataStarted = true;
                // The first run happens at once, then one each second until stopData cancels it.
                dataTask = scheduler.scheduleAtFixedRate(new WorkoutRunnable(SmartTrainerEquipment.this), 0, 1, TimeUnit.SECONDS);
            }
        }
    };

    public BleScanner.ScanListener scanListener = new BleScanner.ScanListener() {

        @Override
        public void onDeviceAdded(BleScanner scanner, GattConnection dx) {

            SmartTrainer mg = (SmartTrainer) dx;

            Log.d("TRAINERFS", new StringBuilder().append("discovered conenction string stored ").append(deviceAddress).append(" / discovered : ").append(mg.session.getAddress()).toString());

            // Only the device at the stored address is kept and connected; a null deviceAddress
            // matches nothing.
            if (mg.session.getAddress().equals(deviceAddress)) {
                device = mg;
                device.connect(connectionListener);
            }
        }

        @Override
        public void onDeviceRemoved(BleScanner scanner, GattConnection dx, int reason) {
            SmartTrainer d = (SmartTrainer) dx;
        }

        @Override
        public void onBestChanged(BleScanner scanner, GattConnection dx, int rssi) {
            SmartTrainer d = (SmartTrainer) dx;
        }

        @Override
        public boolean shouldRemove(BleScanner scanner, GattConnection dx) {
            SmartTrainer d = (SmartTrainer) dx;
            // Every device is reported as removable.
            return true;
        }

        @Override
        public void onStateChanged(BleScanner scanner, BleScanner.BluetoothState state) {
            // Once Bluetooth is on, devices already in scanDevices are tried before a new scan
            // starts. An exception in the loop, such as an entry that isn't a SmartTrainer, is
            // logged, and the code then scans.
            if (state == BleScanner.BluetoothState.PoweredOn) {
                boolean connected = false;

                if (scanner != null && scanner.scanDevices != null) {
                    try {
                        SmartTrainer mg;
                        for (Object dx : scanner.scanDevices) {

                            mg = (SmartTrainer) dx;

                            if (mg.session.getAddress().equals(deviceAddress)) {
                                device = mg;
                                device.connect(connectionListener);
                                connected = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("TRAINERFS", "Cast to BLEDevice impossible");
                    }
                }
                // No known device yet: start scanning for it
                if (!connected) {
                    scanner.startScan();
                }
            }
        }
    };

    public SmartTrainer.DeviceFactory scanner;

    {
        scanner = SmartTrainer.DeviceFactory.create(scanListener);
        // Starts this instance with an empty device list.
        scanner.scanDevices.clear();
    }


    public void configure() {
    }

    @Override
    public void disconnect() {
        active = false;
        stopData();
        if (device != null) {
            device.sendStatusRequest();
        }
        // The status request goes out at once; the teardown runs 500 ms later on a Handler of the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    device.disconnect();
                }
                if (scanner != null) {
                    scanner.stopScan();

                    Iterator it = ((Iterable) scanner.scanDevices).iterator();
                    for (; it.hasNext(); ) {
                        Object dx = it.next();
                        // The entry leaves the list before it is disconnected, so the list ends
                        // empty whatever each device's state.
                        it.remove();
                        if (((GattConnection) dx).session.connectionState != GattConnection.ConnectionState.Disconnected) {
                            ((GattConnection) dx).disconnect();
                        } else {
                            ((GattConnection) dx).listener = null;
                        }
                    }
                    if (scanner.listener != null) {
                        // A null state is not PoweredOn, so scanListener neither reconnects nor
                        // scans again.
                        scanner.listener.onStateChanged(scanner, null);
                    }
                    BleScanner.scanners.remove(SmartTrainer.DeviceFactory.class.getName());
                }
            }
        }, 500);
    }

    @Override
    public void setFeatureValue(Equipment.Feature2 feature, float seek) {
        super.setFeatureValue(feature, seek);
        Log.e("TRAINERFS", "receive " + feature + " / " + seek);
        if (feature == Equipment.Feature2.FEATURE_SLOPE) {
            if (device != null) {
                if (seek != currentSlope) {
                    targetSlope = seek;
                    Log.e("TRAINERFS","set incline " + seek);
                    if (deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
                        // Clamped to the bounds, then truncated to a whole gear; with bounds 0 and
                        // 15, a seek of 17.8 sends gear 15 and 3.6 sends 3.
                        float diff = seek < resistanceLowerBound ? resistanceLowerBound : seek;
                        diff = diff > resistanceUpperBound ? resistanceUpperBound : diff;
                        device.setGear((int) diff);
                        Log.d("TRAINERFS","SEND INCLINE TRADMILL " + diff);
                    } else {
                        int value = toResistanceLevel(seek, (int) resistanceLowerBound, (int) resistanceUpperBound);
                        device.setResistance(value);
                        Log.i("TRAINERFS","SEND SLOPE " + seek + " TO LEVEL");
                    }
                    return;
                }
            }
            // Reached when no device is connected or the slope equals currentSlope; the log shows
            // which.
            Log.i("TRAINERFS","RETURNNNN " + (seek == currentSlope));
        }
    }


    public void setLevel(float level) {
        Log.w("fitshow", "set level to " + level);
        // Clamped between parser.enabled and parser.code, then truncated; with enabled 1 and code
        // 24, 30 sends 24 and 0.5 sends 1. device must be set.
        level = device.parser.code < level ? device.parser.code : level;
        level = level < device.parser.enabled ? device.parser.enabled : level;
        device.setResistance((int) level);


    }


    @Override
    public void start() {
        SmartTrainer device = this.device;
        if (device != null) {
            int state = device.state;
            // Only states 0 and 5 send anything. At state 0, only models 1 and 2 get frames. state
            // is read again after sendConfig, so a config that moves the device out of state 0
            // suppresses the trailing frame.
            if (state == 0) {
                if (device.model == 1) {
                    if (state == 0) {
                        device.sendFrame(new byte[]{});
                    }
                    device.sendConfig();
                    if (device.parser.hasExtra && device.state == 0) {
                        device.sendFrame(new byte[]{});
                    }
                } else if (device.model == 2) {
                    if (state == 0) {
                        device.sendFrame(new byte[]{});
                        device.sendFrame(new byte[]{});
                    }
                    device.sendConfig();
                    if (device.state == 0) {
                        device.sendFrame(new byte[]{});
                    }
                }
            } else if (state == 5) {
                if (device.model == 1) {
                    device.sendFrame(new byte[]{});
                } else if (device.model == 2) {
                    device.sendFrame(new byte[]{});
                }
                // At state 5 a poll is sent whatever the model.
                device.sendPoll();
            }
        }
    }

    @Override
    public void stop() {
        stopData();
    }

    public final void stopData() {
        Log.wtf("DATATASK", "stopData " + dataTask);
        if (dataTask != null) {
            // cancel(true) may interrupt a run in progress. Clearing dataStarted lets the next
            // connected state schedule a fresh task, and a second call does nothing.
            dataTask.cancel(true);
            dataTask = null;
            dataStarted = false;
        }
    }

    /** The connection listener; the trainer fills the equipment's readings through it. */
    public abstract class TrainerCallback extends SmartTrainer.TrainerListener {
        /**
         * Gives listeners built from this class the equipment whose readings they fill.
         */
        public final SmartTrainerEquipment equipment = SmartTrainerEquipment.this;
    }
}
