/*
 * Accelerometer capability. Listeners receive Data samples, and getAccelerometerData reads one on
 * demand.
 */
package com.ralrevio.connector.capabilities;

/**
 * The phone's accelerometer.
 */
public interface Accelerometer extends Capability {

    public static interface Data extends Capability.Data {

        /**
         * withGravity picks whether the gravity component is included; the same flag applies to
         * the Y and Z getters.
         */
        public float getAccelerationX(boolean withGravity);

        public float getAccelerationY(boolean withGravity);

        public float getAccelerationZ(boolean withGravity);

        public long getTimeNs();
    }

    public static interface Listener {

        public void onAccelerometerData(Accelerometer.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getAccelerometerData();
}
