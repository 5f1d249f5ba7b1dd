/*
 * Declares a capability that exposes fitness-equipment readings as a Data snapshot keyed by
 * FEMeasurementDataType. The snapshot can be pulled with getFEMeasurementData and is pushed to
 * registered Listeners.
 */
package com.ralrevio.connector.capabilities.fitequip;

import com.ralrevio.connector.capabilities.Capability;

/**
 *
 * Capability to retrieve data from an FE service device.
 *
 */
public interface FEMeasurement extends Capability {

    public enum FEMeasurementDataType {
        ELAPSED_WORKOUT_TIME,
        REMAINING_WORKOUT_TIME,
        HEARTRATE_BPM,
        LEVEL_INTENSITY,
        RESISTANCE,
        SPEED,
        CADENCE,
        MOVEMENTS,
        HORIZONTAL_DISTANCE,
        VERTICAL_DISTANCE,
        VERTICAL_DISTANCE_NEGATIVE,
        ENERGY,
        ENERGY_RATE,
        METS,
        POWER,
        TORQUE,
        GEAR,
        GRADE,
        ANGLE,
        FLOOR_RATE,
        FLOORS;

        /**
         * Caches values(), which returns a new array on every call. The shared array must not be
         * modified by callers.
         */
        public static final FEMeasurementDataType[] VALUES = values();
    }

    public interface Data {
        /**
         * Returns Object, so callers must cast per data type; hasValue says whether the snapshot
         * holds that type at all.
         */
        public Object getValue(FEMeasurementDataType feMeasurementDataType);

        public boolean hasValue(FEMeasurementDataType feMeasurementDataType);
    }

    public interface Listener {
        public void onFEMeasurementData(Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getFEMeasurementData();
}
