/*
 * Connects to one piece of equipment through the DCEquipmentManager singleton and turns its data
 * into periodic samples for Equipment. connect() starts a 10-second polling task that registers
 * equipmentCallback and scans. Discovery connects only to the equipment whose address equals the
 * constructor's, and the connect callback chains setMode, then setHotKey, and only then schedules
 * a one-second SampleRunnable. tick derives watts from cadence and a slope coefficient, adds
 * distance and forwards a sample. A disconnect cancels sampling and calls connect() again while
 * shouldReconnect is set; disconnect() clears that flag, and release() shuts both executors down,
 * so it must come last.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.cynovia.domyos.DCCompletionBlock;
import com.cynovia.domyos.DCCompletionBlockWithError;
import com.cynovia.domyos.DCEquipment;
import com.cynovia.domyos.DCEquipmentManager;
import com.cynovia.domyos.DCError;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DomyosBikeDevice extends Equipment {
    /**
     * True from the SDK's connect callback until its disconnect callback; while it is true the
     * polling task in connect() cancels itself.
     */
    public boolean isConnecting;
    /**
     * Set by connect() and cleared by the polling task's first pass without a connection, or by
     * the connect callback. The disconnect callback calls connect() only while it is false, so a
     * pending polling loop is not restarted.
     */
    public boolean isReconnecting;
    /**
     * The connected equipment, reassigned from each completion block's argument and null while
     * disconnected; reset() sends the session clear only when it is set.
     */
    public DCEquipment equipment;
    public DCEquipmentManager.DCEquipmentManagerCallback equipmentCallback;
    public float distance;
    public float speed;
    public int cadence;
    public int resistance;
    public int watts;
    public int heartRate;
    public float gradient;
    public int mode;
    /**
     * Set by connect() and cleared by disconnect(); decides whether the disconnect callback
     * reconnects.
     */
    public boolean shouldReconnect;
    /**
     * Polling task from connect(), run on the single-thread reconnectExecutor.
     */
    public ScheduledFuture reconnectTask;
    /**
     * Per-second sampling task on sampleExecutor, created after the hot key completes and
     * cancelled on disconnect or by stop().
     */
    public ScheduledFuture sampleTask;
    public ScheduledExecutorService reconnectExecutor;
    public ScheduledExecutorService sampleExecutor;
    public String address;
    /**
     * Stays 0 until the equipment returns an ID string that AppUtils.isNumeric accepts.
     */
    public int equipmentId;
    /**
     * Whole seconds from System.nanoTime() at the last tick with positive output; -1 until the
     * first such tick.
     */
    public long lastActiveTime;
    public long elapsedTime;
    public int savedHeartRate;
    public int savedCadence;
    public float savedDistance;
    public int savedResistance;
    /**
     * 0 after construction, 1 after reset().
     */
    public int state;
    /**
     * Starts at -1, is set by setSlope and is zeroed by reset(); tick reads the inherited
     * currentSlope instead.
     */
    public float slope;
    /** The console's speed range (ProfileManager's setPosition), and whether a reading went out. */
    public float positionX, positionY;
    /**
     * Set by tick after each sample; this class never clears it.
     */
    public boolean dataReady;

    /**
     * Only sets defaults, builds the executors and the callback, and initializes the manager with
     * the context; nothing connects until connect() is called. The discovery callback reads
     * address when it fires, so assigning it after the callback is built is enough.
     */
    public DomyosBikeDevice(Context context, String bluetoothAddress) {
        this.mode = 1;
        this.elapsedTime = 0;
        this.savedDistance = 0.0F;
        this.slope = -1.0F;
        this.savedCadence = 0;
        this.savedHeartRate = 0;
        this.state = 0;
        this.savedResistance = 0;
        this.gradient = 0.0F;
        this.lastActiveTime = -1;
        this.reconnectExecutor = Executors.newScheduledThreadPool(1);
        this.sampleExecutor = Executors.newScheduledThreadPool(1);
        // The manager receives this callback from connect()'s polling task, so its methods fire
        // only after connect().
        this.equipmentCallback = new DCEquipmentManager.DCEquipmentManagerCallback() {
            @Override
            public void equipmentManagerDidInitialized() {
            }

            @Override
            public void equipmentManagerDidConnectEquipment(DCEquipment dcEquipment) {
                Log.w("SAMDOMYOS", "equipmentManagerDidConnectEquipment");
                // Setting isConnecting makes the next polling run cancel itself; notifyConnected
                // runs before the equipment is configured.
                isConnecting = true;
                isReconnecting = false;
                resetOnConnect();
                equipment = dcEquipment;
                Log.i("SAMDOMYOS", "set mode");
                // Mode 2, then hot key 1, then sampling: each step starts in the previous step's
                // success block. An error in either step leaves the equipment connected with no
                // sampling and only a log entry.
                equipment.setMode(2, new DCCompletionBlock() {
                    @Override
                    public void completed(DCEquipment dcEquipment) {
                        Log.d("SAMDOMYOS", "set mode OK");
                        equipment = dcEquipment;
                        try {
                            if (equipment != null) {
                                Log.i("SAMDOMYOS", "set hot key start");
                                equipment.setHotKey(1, new DCCompletionBlock() {
                                    @Override
                                    public void completed(DCEquipment dcEquipment) {
                                        Log.d("SAMDOMYOS", "");
                                        equipment = dcEquipment;
                                        // The first sample runs immediately, then one runs every
                                        // second; any task from an earlier connection was
                                        // cancelled by the disconnect callback.
                                        sampleTask = sampleExecutor.scheduleAtFixedRate(new SampleRunnable(DomyosBikeDevice.this), 0, 1, TimeUnit.SECONDS);
                                        onSampleStarted();
                                    }
                                }, new DCCompletionBlockWithError() {
                                    @Override
                                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                                        Log.e("SAMDOMYOS", "hotKeyCompleteWithError");
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.e("Error", e.getMessage());
                        }
                    }
                }, new DCCompletionBlockWithError() {
                    @Override
                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                        Log.e("SAMDOMYOS", "setMode COMPLETED with ERROR");
                    }
                });

                // Requested right after setMode is issued, without waiting for its completion
                // block.
                equipment.getEquipmentID(new DCEquipment.DCGetEquipmentIDCompletionBlock() {
                    @Override
                    public void completed(DCEquipment dcEquipment, String s) {
                        if (AppUtils.isNumeric(s)) {
                            equipmentId = Integer.valueOf(s);
                        }
                    }
                }, new DCCompletionBlockWithError() {
                    @Override
                    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                        Log.w("SAMDOMYOS", "Completed with error : " + dcError.getDescription());
                    }
                });
            }

            @Override
            public void equipmentManagerDidDisconnectEquipment(DCEquipment dcEquipment) {
                Log.e("SAMDOMYOS", "equipmentManagerDidDisconnectEquipment");
                // Sampling stops before state is cleared; cancel(true) interrupts a tick that is
                // running.
                if (sampleTask != null) {
                    sampleTask.cancel(true);
                    sampleTask = null;
                }
                resetOnDisconnect();
                equipment = null;
                isConnecting = false;
                connected = false;
                Log.w("SAMDOMYOS", "shouldReconnect : " + shouldReconnect + " | isConnecting : " + isConnecting);
                // Reconnects only if disconnect() was not called and no polling loop from
                // connect() is still waiting.
                if (shouldReconnect && !isReconnecting) {
                    connect();
                }
            }

            @Override
            public void equipmentManagerDidDiscoverEquipment(DCEquipment dcEquipment) {
                Log.w("SAMDOMYOS", "equipmentManagerDidDiscoverEquipment");
                // Plain string equality, so the SDK's address must match the constructor's
                // formatting exactly; a null address never matches.
                if (dcEquipment.getAddress() != null && dcEquipment.getAddress().equals(address)) {
                    Log.i("SAMDOMYOS", "dcEquipment = " + dcEquipment.getAddress());
                    // Scanning stops once the match is found, before the connection is requested.
                    DCEquipmentManager.getInstance().stopScanEquipments();
                    DCEquipmentManager.getInstance().connectEquipment(address);
                }
            }
        };
        address = bluetoothAddress;
        DCEquipmentManager.getInstance().initialize(context);
    }

    public void setSlope(float slope) {
        this.slope = slope;
    }

    /**
     * A null or shorter array leaves both values unchanged, and extra elements are ignored, so {3,
     * 12, 5} gives positionX 3 and positionY 12.
     */
    public void setPosition(float[] position) {
        if (position != null && position.length >= 2) {
            positionX = position[0];
            positionY = position[1];
        }
    }

    /**
     * Always replaces any earlier polling task, then polls after 1 second and every 10 seconds
     * after that. While nothing is connected or connecting, each run clears isReconnecting. Once
     * the manager reports INITIALIZATION_STATE_INITIALIZED, the run registers the callback and
     * starts a scan unless one is running; a manager that is not yet initialized just waits for
     * the next run.
     */
    @Override
    public void connect() {
        shouldReconnect = true;
        isReconnecting = true;

        if (reconnectTask != null) {
            reconnectTask.cancel(true);
            reconnectTask = null;
        }

        reconnectTask = reconnectExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (!isConnecting && equipment == null) {
                    isReconnecting = false;
                    if (equipment == null && DCEquipmentManager.getInstance().getInitializationState() == DCEquipmentManager.INITIALIZATION_STATE_INITIALIZED) {
                        DCEquipmentManager.getInstance().setCallBack(equipmentCallback);
                        if (!DCEquipmentManager.getInstance().isScanning()) {
                            DCEquipmentManager.getInstance().scanEquipments();
                        }
                    }
                    return;
                }
                // A connection exists or is underway, so polling stops.
                reconnectTask.cancel(true);
            }
        }, 1, 10, TimeUnit.SECONDS);
    }


    /**
     * Clears both reconnect flags first so that the disconnect callback will not call connect()
     * again. It then stops polling and scanning and cancels the equipment connection; sampleTask
     * is left to the disconnect callback or to stop().
     */
    @Override
    public void disconnect() {
        active = false;
        isReconnecting = false;
        shouldReconnect = false;
        if (reconnectTask != null) {
            reconnectTask.cancel(true);
            reconnectTask = null;
        }

        if (DCEquipmentManager.getInstance().isScanning()) {
            DCEquipmentManager.getInstance().stopScanEquipments();
        }
        if (equipment != null) {
            DCEquipmentManager.getInstance().cancelEquipmentConnection(equipment);
        }
    }

    /**
     * Stops sampling and clears the session through reset(); the connection stays open.
     */
    @Override
    public void stop() {
        if (sampleTask != null) {
            sampleTask.cancel(true);
            sampleTask = null;
        }
        reset();
    }

    @Override
    public void release() {
        // shutdownNow interrupts running tasks, and any later scheduling on either executor throws
        // RejectedExecutionException, so connect() and a new connection cannot work after this
        // call.
        reconnectExecutor.shutdownNow();
        sampleExecutor.shutdownNow();
    }

    /**
     * One sampling step: stale is cleared on each call and set again when the device shows no
     * output, judged by watts for bikes and by speed otherwise.
     */
    public static void tick(DomyosBikeDevice device) {
        long currentTime = System.nanoTime() / 1000000000;
        device.stale = false;

        if (device.deviceType == Equipment.DeviceType2.TYPE_BIKE) {
            device.applySlope(device.currentSlope);
            // With no coefficients the result is 0 watts. Otherwise watts = A × cadence² + B ×
            // cadence; for example A 0.01, B 1.5 and cadence 80 give 64 + 120 = 184.
            SlopeCoefficient coefficient = device.slopeCoefficients != null ? device.slopeCoefficients.get(device.coefficientIndex) : null;
            Log.e("MAXWATT", "coefficiant " + device.slopeCoefficients);
            short computedWatts = 0;
            if (coefficient != null) {
                double rawWatts = Math.pow(device.cadence, 2.0D) * coefficient.coefficientA + coefficient.coefficientB * device.cadence;
                Log.d("MAXWATT", "watt = A " + coefficient.coefficientA + " cadence : " + device.cadence + "" + coefficient.coefficientB);
                // The double is truncated to int and then narrowed to short, which keeps the low
                // 16 bits, so values above 32767 wrap.
                computedWatts = (short)((int) rawWatts);
            }
            Log.e("MAXWATT", "result = " + computedWatts);
            device.watts = computedWatts;

            if (computedWatts > 0) {
                device.lastActiveTime = currentTime;
            } else if (currentTime >= device.lastActiveTime) {
                device.stale = true;
            }

        } else {
            if (device.speed > 0) {
                device.lastActiveTime = currentTime;
            } else if (currentTime >= device.lastActiveTime) {
                device.stale = true;
            }
        }

        if (device.speed > 0) {
            // 3.6 converts km/h to m/s, so with one tick per second a speed of 18 km/h adds 5 per
            // tick.
            device.distance += device.speed / 3.6F;
        }

        device.updateDisplay();
        device.dataReady = true;
        // Non-bike devices report power as -1; the first value and calories are always sent as -1.
        short power = (short)(device.deviceType == Equipment.DeviceType2.TYPE_BIKE ? device.watts : -1);
        device.sendSampleData((short)-1, device.distance, -1F, device.heartRate, device.cadence, device.speed, power);
    }

    private void resetOnConnect() {
        super.notifyConnected();
    }

    private void resetOnDisconnect() {
        super.notifyDisconnected();
    }

    private void sendSampleData(short value, float distance, float calories, int heartRate, int cadence, float speed, short power) {
        super.updateEquipmentData(value, distance, calories, heartRate, cadence, speed, power);
    }

    /**
     * Asks connected equipment to clear its session with setSessionData 3 and passes -8.5 to
     * onSlopeChanged. It then zeroes elapsed time, the saved values and slope, sets state to 1 and
     * refreshes the display.
     */
    public void reset() {
        if (equipment != null) {
            equipment.setSessionData(3, new DCCompletionBlock() {
                @Override
                public void completed(DCEquipment dcEquipment) {
                    Log.d("LEEDOMYOS", "setSessionDataClear COMPLETED");
                }
            }, new DCCompletionBlockWithError() {
                @Override
                public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
                    Log.e("LEEDOMYOS", "setSessionDataClear COMPLETED WITH ERROR");
                }
            });
        }

        onSlopeChanged(-8.5F);

        elapsedTime = 0;
        savedDistance = 0.0F;
        savedResistance = 0;
        savedCadence = 0;
        savedHeartRate = 0;
        state = 1;
        slope = 0.0F;
        slope = 0.0F;

        restoreState(0, 0, 0, 0, 0);

        updateDisplay();
    }
    public void restoreState(long time, float distance, int resistance, int cadence, int heartRate) {
        // Values of -1 or below become 0, and distance uses !(distance > -1) so NaN also becomes
        // 0; (-1, NaN, 5, -3, 70) stores 0, 0, 5, 0, 70.
        this.elapsedTime = time <= -1 ? 0 : time;
        this.savedDistance = !(distance > -1) ? 0 : distance;
        this.savedResistance = resistance <= -1 ? 0 : resistance;
        this.savedCadence = cadence <= -1 ? 0 : cadence;
        this.savedHeartRate = heartRate <= -1 ? 0 : heartRate;
    }

    /**
     * Empty hook called by tick and reset().
     */
    public void updateDisplay() {
    }

    /**
     * Empty hook that this class never calls.
     */
    public void onConnectedHook() {
    }
    @Override
    public void onDataReset() {
        // Only distance is cleared; the saved values stay until reset() or restoreState runs.
        distance = 0;
    }

    @Override
    public void onFeatureChanged(Equipment.Feature2 feature, float value) {
        super.onFeatureChanged(feature, value);
        // Every slope is stored for tick to apply, but onSlopeChanged fires only when the value
        // differs from the inherited lastSlope.
        if (feature == Equipment.Feature2.FEATURE_SLOPE) {
            currentSlope = value;
            if (value != lastSlope) {
                onSlopeChanged(value);
            }
        }
    }

    /**
     * Empty hook that receives slope changes from onFeatureChanged and -8.5 from reset().
     */
    public void onSlopeChanged(final float slope) {
    }

    /**
     * Empty hook called right after the sample task is scheduled.
     */
    public void onSampleStarted() {
    }

}
