/*
 * Declares a barometer capability. Its Data gives pressure, a standard elevation and a calibrated
 * elevation, each typed and raw, with a time in nanoseconds. The calibrated elevation in metres is
 * a boxed Double, so callers must allow for null.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Pressure;

/**
 * Air pressure and the elevation derived from it (barometer).
 */
public interface PressureCapability extends Capability {

    public static interface Data extends Capability.Data {

        public Distance getCalibratedElevation();

        public Double getCalibratedElevationM();

        public Pressure getPressure();

        public double getPressureNpM2();

        public Distance getStandardElevation();

        public double getStandardElevationM();

        public long getTimeNs();
    }

    public static interface Listener {

        public void onPressureData(PressureCapability.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public PressureCapability.Data getPressureData();

    /**
     * The four calibrateElevation overloads take the elevation as a Distance or as metres,
     * optionally with a reference pressure in the same two forms. Each returns a boolean.
     */
    public boolean calibrateElevation(Distance elevation);

    public boolean calibrateElevation(double elevationM);

    public boolean calibrateElevation(Distance elevation, Pressure pressure);

    public boolean calibrateElevation(double elevationM, double pressureNpM2);
}
