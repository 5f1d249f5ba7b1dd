/*
 * Declares a tyre pressure capability whose Data holds the pressure as a bare double with no unit
 * type. It is sent to listeners or returned by getTyrePressureData.
 */
package com.ralrevio.connector.capabilities;

/**
 * Tyre pressure from a tyre pressure sensor.
 */
public interface TyrePressure extends Capability {

    public static interface Data extends Capability.Data {

        public double getPressure();
    }

    public static interface Listener {

        public void onTyrePressureData(TyrePressure.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getTyrePressureData();
}
