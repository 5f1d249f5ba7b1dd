/*
 * Connects to one bike sensor through a hardware connector and turns the sensor's current
 * capabilities into equipment readings. createHardwareConnector must run before connect, which
 * requests the connection with this object as listener; onSensorConnected then clears the
 * counters, stores the connection and tells the superclass it is connected and started. Each
 * updateMetrics call reads heart rate, crank and wheel revolutions and power according to
 * dataMode, derives distance, speed and power, and passes them to updateEquipmentData. It calls
 * notifyStarted once, when crank revolutions or power first change, until onDataModeChanged
 * re-arms it. disconnect stops the poller and tears down the connection and the connector.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralrevio.common.threading.Poller;
import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.BikePower;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CrankRevs;
import com.ralrevio.connector.capabilities.Heartrate;
import com.ralrevio.connector.capabilities.WheelRevs;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;

public abstract class BikeSensorSource extends Equipment implements SensorConnection.Listener {
    /**
     * Passed to requestSensorConnection by connect.
     */
    public ConnectionParams connectionParams;
    /**
     * Created by createHardwareConnector and set to null by disconnect, so connecting again needs
     * a new createHardwareConnector call first.
     */
    public HardwareConnector hardwareConnector;
    /**
     * Set by onSensorConnected; until then the capability getters return null.
     */
    public SensorConnection sensorConnection;
    /**
     * Selects which reading drives distance and speed, the power formula and the start detection
     * in updateMetrics.
     */
    public DataType dataMode = DataType.SPEED;
    /** Readings the profile turns off, each left at -1 when set. */
    public boolean heartRateDisabled, cadenceDisabled, speedDisabled, powerDisabled;
    /** The time of the last speed reading, in whole seconds. */
    public long lastSpeedUpdateTime;
    /**
     * -1 means no power reading has been seen since the last reset; in POWER mode the first
     * reading is stored here and compared with later ones.
     */
    public double lastPower = -1D;
    /**
     * Kept between calls so updateMetrics republishes the last distance when no new wheel data is
     * read.
     */
    public int distance = 0;
    public long lastEventTime = 0;
    /**
     * True once notifyStarted has been sent, so it is sent only once; onDataModeChanged clears it
     * when the mode is not SPEED.
     */
    public boolean pauseActivator = false;
    /**
     * Every poll is forwarded to checkStalled on this instance.
     */
    public Poller poller = new Poller(3000, "poller") {
        @Override
        public void onPoll() {
            BikeSensorSource.this.checkStalled();
        }
    };
    public long lastSampleTime = 0;
    /** Set when two polls see the same sample time: the sensor has stopped sending. */
    public boolean wheelStopped;
    /**
     * Only stores the context and params; nothing connects until createHardwareConnector and
     * connect are called.
     */
    public BikeSensorSource(Context context, ConnectionParams connectionParams) {
        HardwareConnectorEnums.SensorConnectionState state = HardwareConnectorEnums.SensorConnectionState.DISCONNECTED;
        this.context = context;
        this.connectionParams = connectionParams;
    }

    /**
     * Setting both bases to -1 makes the next updateMetrics take the sensor's current accumulated
     * counts as the new zero, so distance restarts at 0.
     */
    @Override
    public void onDataReset() {
        wheelRevsBase = -1L;
        crankRevsBase = -1L;
        lastPower = -1D;
        this.distance = 0;
    }

    /**
     * Does the same reset as onDataReset before storing the connection, so distance counts only
     * revolutions made on this connection. The connection is stored before notifyConnected and
     * start run, so the capability getters return it from then on.
     */
    public void onSensorConnected(SensorConnection sensorConnection) {
        Log.d("DEV", "connectedSensor " + sensorConnection);
        wheelRevsBase = -1L;
        crankRevsBase = -1L;
        lastPower = -1D;
        this.distance = 0;
        this.sensorConnection = sensorConnection;
        super.notifyConnected();
        super.start();
        // The updates start in the data mode given (RevsSensorDevice's poller).
        onDataModeChanged();
    }

    /**
     * Null when there is no connection yet, or when getCurrentCapability returns null.
     */
    public BikePower getBikePowerCapability() {

        if (sensorConnection != null) {
            BikePower bikePower = (BikePower) sensorConnection.getCurrentCapability(Capability.CapabilityType.BikePower);
            return bikePower;
        } else {
            return null;
        }
    }

    /**
     * Accumulated wheel count used as zero for distance; -1 until the first reading taken with the
     * distance feature on.
     */
    public long wheelRevsBase = -1;
    /**
     * Accumulated crank count at the first CADENCE-mode reading; a later count above it means the
     * cranks turned.
     */
    public long crankRevsBase = -1;

    /**
     * Publishes heart rate, cadence, speed and power. Each stays -1 unless its
     * feature is enabled, not disabled, and backed by a capability or estimate. This needs
     * sensorConnection to have been set by onSensorConnected.
     */
    public void updateMetrics() {
        Feature2 speedFeature = Feature2.FEATURE_SPEED;
        DataType powerMode = DataType.POWER;
        Feature2 distanceFeature = Feature2.FEATURE_DISTANCE;
        DataType cadenceMode = DataType.CADENCE;
        Feature2 cadenceFeature = Feature2.FEATURE_CADENCE;
        int distance = this.distance;
        int pulse = -1;
        int cadence = -1;
        double power = -1.0d;
        float slope;
        SlopeCoefficient slopeCoefficient;
        Heartrate heartrate;
        if (slopeCoefficients != null) {
            slopeCoefficient = slopeCoefficients.get(coefficientIndex);
        } else {
            slopeCoefficient = null;
        }
        // features must hold a non-null Boolean for every feature read in this method, because
        // booleanValue is called on each lookup.
        if (features.get(Feature2.FEATURE_HEART_RATE).booleanValue() && !heartRateDisabled && (heartrate = getHeartrateCapability()) != null) {

            Log.w("PREVIEWDATA", "Pulse :" + pulse + " | Heartrate : " + heartrate);

            // Heart rate in events per minute, truncated to a whole number.
            pulse = (int) heartrate.getHeartrateData().getHeartrate().asEventsPerMinute();

        }
        // In CADENCE mode power follows the cadence flag, so turning cadence off also drops the
        // cadence-based power estimate. The field itself is overwritten, so the change lasts into
        // later calls.
        if (dataMode == cadenceMode) {
            powerDisabled = cadenceDisabled;
        }


        // The empty branch leaves cadence at -1 when the feature is off or disabled.
        if (!features.get(cadenceFeature).booleanValue() || cadenceDisabled) {
        } else {
            CrankRevs crankRevs = (CrankRevs) this.sensorConnection.getCurrentCapability(Capability.CapabilityType.CrankRevs);
            if (crankRevs != null) {
                long counter = System.nanoTime() / 1000000000L;
                // Crank speed in revolutions per minute, truncated to an int.
                cadence = (int) crankRevs.getCrankRevsData().getCrankSpeed().asRevolutionsPerMinute();
                if (dataMode == cadenceMode) {
                    // The first reading only captures the base. After that, any higher accumulated
                    // count fires notifyStarted, once until pauseActivator is cleared.
                    if (crankRevsBase == -1) {
                        crankRevsBase = crankRevs.getCrankRevsData().getAccumCrankRevs();
                    } else {
                        if (crankRevsBase < crankRevs.getCrankRevsData().getAccumCrankRevs()) {
                            if (!pauseActivator)
                                super.notifyStarted();
                            pauseActivator = true;
                        }
                    }
                }
            }
        }
        double speed = -1.0d;
        if (dataMode == DataType.SPEED) {
            // Outside SPEED mode no wheel data is read: speed stays -1 and distance keeps its
            // stored value.
            if (features.get(distanceFeature).booleanValue() || features.get(speedFeature).booleanValue()) {
                if (speedDisabled) {
                } else {
                    WheelRevs wheelRevs = (WheelRevs) this.sensorConnection.getCurrentCapability(Capability.CapabilityType.WheelRevs);
                    if (wheelRevs != null) {
                        if (features.get(distanceFeature).booleanValue()) {
                            if (wheelRevsBase == -1) {
                                // The first reading becomes zero, so distance counts from the
                                // first reading after a connect or reset.
                                wheelRevsBase = wheelRevs.getWheelRevsData().getAccumWheelRevs();
                            }

                            wheelRevs.getWheelRevsData().getWheelRevs();
                            // Distance is wheelCircumference / 1000 times the revolutions since the base,
                            // truncated to an int. Example: wheelCircumference 2100 and 500 revolutions
                            // give 2.1 * 500 = 1050.
                            float accumWheelRevs = wheelRevs.getWheelRevsData().getAccumWheelRevs() - wheelRevsBase;
                            distance = (int) ((wheelCircumference / 1000.0f) * accumWheelRevs);
                            this.distance = distance;
                        }
                        if (features.get(speedFeature).booleanValue()) {
                            // Speed is wheel rpm * wheelCircumference * 0.00006. Example: 300 rpm with
                            // wheelCircumference 2100 gives 37.8.
                            speed = ((((double) wheelRevs.getWheelRevsData().getWheelSpeed().asRevolutionsPerMinute()) * wheelCircumference) * 6.0E-5f);
                        }
                        // Updated whenever a wheel capability is present, even if only distance is
                        // enabled. It comes from System.nanoTime, so it can only be compared with
                        // other nanoTime-based values, not with wall-clock time.
                        lastSpeedUpdateTime = System.nanoTime() / (long) 1_000_000_000;
                    }
                }
            }
        }
        // Power is read from the sensor except in CADENCE mode. In every mode it is skipped while
        // powerDisabled is set.
        if (features.get(Feature2.FEATURE_POWER).booleanValue() && !powerDisabled) {
            if (dataMode == cadenceMode) {
                if (slopeCoefficient != null) {
                    // Cadence estimate A·cadence² + B·cadence. Example: A 0.01, B 1 and cadence 90
                    // give 81 + 90 = 171. If cadence was not read it is -1, and the result is A −
                    // B rather than -1.
                    power = ((((double) slopeCoefficient.coefficientA) * Math.pow((double) cadence, 2.0d)) + (slopeCoefficient.coefficientB * cadence));
                }
            } else {
                BikePower bikePower = (BikePower) this.sensorConnection.getCurrentCapability(Capability.CapabilityType.BikePower);
                if (bikePower != null) {
                    // The cast chain drops the fractional watts and keeps only the low 16 bits of
                    // the int before widening back to double.
                    power = (double) ((float) ((short) ((int) bikePower.getBikePowerData().getInstantaneousPower().asWatts())));
                    // In POWER mode the first reading is stored, and any later reading that
                    // differs from it fires notifyStarted once.
                    if (dataMode == powerMode) {
                        if (lastPower == -1) {
                            lastPower = power;
                        } else if (lastPower != power) {
                            if (!pauseActivator)
                                super.notifyStarted();
                            pauseActivator = true;
                        }
                    }
                } else if (slopeCoefficients != null && speed != -1.0d) {
                    power = (((((double) slopeCoefficient.coefficientA) * Math.pow(speed, 3.0d)) + (((double) slopeCoefficient.coefficientB) * Math.pow(speed, 2.0d))) + (((double) slopeCoefficient.coefficientC) * speed));
                }
            }
        } else if (powerDisabled) {
        } else if (dataMode != cadenceMode) {
            if (slopeCoefficients != null && speed != -1.0d) {
                power = (((((double) slopeCoefficient.coefficientA) * Math.pow(speed, 3.0d)) + (((double) slopeCoefficient.coefficientB) * Math.pow(speed, 2.0d))) + (((double) slopeCoefficient.coefficientC) * speed));
            }
        } else if (slopeCoefficient != null) {
            power = ((((double) slopeCoefficient.coefficientA) * Math.pow((double) cadence, 2.0d)) + (slopeCoefficient.coefficientB * cadence));
        }
        // Slope is -1 unless the slope feature is on.
        if (features.get(Feature2.FEATURE_SLOPE).booleanValue()) {
            slope = currentSlope;
        } else {
            slope = -1.0f;
        }
        // Power is narrowed to short and speed to float; any reading left at -1 is passed on as
        // -1.
        super.updateEquipmentData((short) -1, distance, slope, pulse, cadence, (float) speed, (short) ((int) power));
    }


    /**
     * Does nothing here; a subclass that overrides it receives every poller tick.
     */
    public void checkStalled() {
    }

    /**
     * Null when there is no connection yet, or when getCurrentCapability returns null.
     */
    public Heartrate getHeartrateCapability() {
        if (sensorConnection != null) {
            Heartrate heartRate = (Heartrate) sensorConnection.getCurrentCapability(Capability.CapabilityType.Heartrate);


            return heartRate;
        } else {
            return null;
        }
    }


    /**
     * Null when there is no connection yet, or when getCurrentCapability returns null.
     */
    public WheelRevs getWheelRevsCapability() {
        if (sensorConnection != null) {
            WheelRevs wheelRevs = (WheelRevs) sensorConnection.getCurrentCapability(Capability.CapabilityType.WheelRevs);
            return wheelRevs;
        } else {
            return null;
        }
    }


    /**
     * Must run before connect; each call replaces any earlier connector.
     */
    public void createHardwareConnector(HardwareConnector.Listener hardwareConnectorListener) {
        hardwareConnector = new HardwareConnector(context, hardwareConnectorListener);

    }

    /**
     * Discovery is stopped before the connection is requested. This object receives the connection
     * callbacks.
     */
    @Override
    public void connect() {
        this.hardwareConnector.stopDiscovery();
        this.hardwareConnector.requestSensorConnection(connectionParams, this);
    }

    /**
     * The poller is stopped and the connection closed before the connector is shut down and
     * dropped.
     */
    @Override
    public void disconnect() {
        running = false;
        if (poller != null) {
            poller.stop();
        }
        if (sensorConnection != null) {
            sensorConnection.disconnect();
        }
        this.hardwareConnector.stopDiscovery();
        this.hardwareConnector.shutdown();
        this.hardwareConnector = null;
    }

    /**
     * Only a lost BLE connection is reported as a disconnect; other errors are ignored here.
     */
    @Override
    public void onSensorConnectionError(SensorConnection sensorConnection, HardwareConnectorEnums.SensorConnectionError sensorConnectionError) {
        if (sensorConnectionError == HardwareConnectorEnums.SensorConnectionError.BTLE_CONNECTION_LOST) {
            super.notifyDisconnected();
        }
    }

    /**
     * Re-arms start detection for the CADENCE and POWER modes, so notifyStarted can fire again; in
     * SPEED mode the flag is kept as it is.
     */
    public void onDataModeChanged() {
        if (dataMode != DataType.SPEED) {
            pauseActivator = false;
        }
    }

    public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String currentVersion, String requiredVersion) {
    }

    /**
     * Each constant pairs a numeric sensorId with the product type and the sensor type. KICKR and
     * BIKE_POWER share the BIKE_POWER sensor type and differ by id and product type.
     */
    public enum SupportedSensor {


        BIKE_CADENCE(3, ProductType.GENERIC_BIKE_CADENCE,HardwareConnectorTypes.SensorType.BIKE_CADENCE),
        BIKE_SPEED_CADENCE(1, ProductType.GENERIC_BIKE_SPEED_CADENCE, HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE),
        FOOTPOD(16,ProductType.GENERIC_FOOTPOD,HardwareConnectorTypes.SensorType.FOOTPOD),
        HEARTRATE(2,ProductType.GENERIC_HEARTRATE,HardwareConnectorTypes.SensorType.HEARTRATE),
        KICKR(0,ProductType.WAHOO_KICKR,HardwareConnectorTypes.SensorType.BIKE_POWER),
        BIKE_POWER(14, ProductType.GENERIC_BIKE_POWER, HardwareConnectorTypes.SensorType.BIKE_POWER);

        public final int sensorId;
        public final ProductType productType;
        public final HardwareConnectorTypes.SensorType sensorType;

        SupportedSensor(int sensorId, ProductType productType, HardwareConnectorTypes.SensorType sensorType) {
            this.sensorId = sensorId;
            this.productType = productType;
            this.sensorType = sensorType;
        }


    }



}
