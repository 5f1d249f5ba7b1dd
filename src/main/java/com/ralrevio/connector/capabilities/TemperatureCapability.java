/*
 * Declares a temperature capability whose Data carries a typed Temperature and a time in
 * nanoseconds. Listeners receive it through onTemperatureData, and getTemperatureData returns it
 * when polled.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Temperature;

/**
 * Temperature from the phone's thermometer.
 */
public interface TemperatureCapability extends Capability {

    public static interface Data extends Capability.Data {

        public Temperature getTemperature();

        public long getTimeNs();
    }

    public static interface Listener {

        public void onTemperatureData(TemperatureCapability.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getTemperatureData();
}
