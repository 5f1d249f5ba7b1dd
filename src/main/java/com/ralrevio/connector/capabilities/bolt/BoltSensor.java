package com.ralrevio.connector.capabilities.bolt;

import android.util.SparseArray;

import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;

import java.util.List;
import java.util.Map;

/**
 * Capability for the Bolt's sensor manager. Status snapshots are read through getters, and changes
 * and command replies arrive through Listener callbacks.
 */
public interface BoltSensor extends Capability {

    // SENSOR MANAGER

    public enum BPairResult {
        /**
         * Codes are wire values and do not follow declaration order. fromCode maps by code, never
         * by ordinal.
         */
        NOT_FOUND(1), OK(0);

        public static final BPairResult[] VALUES = BPairResult.values();
        /**
         * Filled by the static block below, which must stay after this declaration. Enum statics
         * initialise in text order, so a block placed earlier would see a null map.
         */
        public static SparseArray<BPairResult> CODE_LOOKUP = new SparseArray<>();

        static {
            for (BPairResult value : VALUES) {
                // A duplicate code fails class initialisation, so every use of BPairResult would
                // throw instead of one code silently shadowing another.
                if (CODE_LOOKUP.indexOfKey(value.code) >= 0) {
                    throw new AssertionError("Non unique code");
                }

                CODE_LOOKUP.put(value.code, value);
            }
        }

        public final int code;

        BPairResult(int code) {
            this.code = code;
        }

        /**
         * Returns null for a code not listed, e.g. 2, since SparseArray.get yields null for a
         * missing key.
         */
        public static BPairResult fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public int getCode() {
            return code;
        }
    }

    public interface BSensorManagerStatus {

        public HardwareConnectorEnums.HardwareConnectorState getAntState();

        public HardwareConnectorEnums.HardwareConnectorState getBtleState();

        public boolean isAntDiscovering();

        public boolean isBtleDiscovering();
    }

    public static interface BANTSensorId {

        public int getDeviceNumber();

        public ANTSensorType getANTSensorType();
    }

    public static interface BBTLESensorId {

        public String getMachAddress();

        public String getAdvertisingName(); // nullable
    }

    public static interface BSensorStatus {

        public int getSensorId();

        public boolean isAvailable();

        public boolean isPaired();

        public HardwareConnectorEnums.SensorConnectionState getConnectionState();

        public ProductType getProductType(); // nullable

        public String getFirmwareVersion(); // nullable

        public String getHardwareVersion(); // nullable

        public int getRssi();

        public String getSerialNumber(); // nullable

        /**
         * Callers must not add to or remove from these lists.
         */
        public List<BANTSensorId> getBANTSensorIds(); // Unmodifiable

        public List<BBTLESensorId> getBBTLESensorIds(); // Unmodifiable
    }

    // ANCILLARY

    public interface BAngiStatus {

        public int getSensorId();

        public String getDisplayName();

        public int getBatteryPercent();

        public int getRssi();

        public HardwareConnectorEnums.SensorConnectionState getConnectionState();
    }

    public interface Listener {

        public void onSensorStatus(BSensorStatus sensorStatus);

        public void onSensorStatusRemoved(BSensorStatus sensorStatus);

        public void onSensorManagerStatus(BSensorManagerStatus sensorManagerStatus);

        public void onPairSensorRsp(int sensorId, BPairResult result);

        public void onForgetSensorRsp(int sensorId, BPairResult result);

        public void onStartDiscoveryRsp(DiscoveryResult req);

        public void onStopDiscoveryRsp();
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    /**
     * Provides access to the sensor status values for all sensors.
     * <p>
     * <b>WARNING</b>: Get a snapshot of all known sensors. You should not
     * modify this map. Use #BoltSensor.Listener to track changes to Bolt's sensors data
     *
     * @return a Map of the sensor ids to availability statuses
     */
    public Map<Integer, BSensorStatus> getSensors();

    /**
     * Provides access to the sensor status value for the requested sensor.
     *
     * @param sensorId Key to the known sensor data
     * @return Requested sensor status data wrapper object (may be null)
     */
    public BSensorStatus getSensorStatus(int sensorId);

    public BSensorManagerStatus getSensorManagerStatus();

    /**
     * #onSensorStatus is supplied when a sensor has an update, so get all sensors if need to do a
     * complete refresh
     *
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendGetAllSensorStatus();

    /**
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendStartDiscovery();

    /**
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendStopDiscovery();

    /**
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendGetSensorManagerStatus();

    /**
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendPairSensor(int sensorId);

    /**
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendForgetSensor(int sensorId);

}
