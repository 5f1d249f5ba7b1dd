/*
 * Declares a GPS capability whose Data carries a fix: latitude, longitude, altitude, bearing,
 * accuracy, satellite count and fix time. It also holds speed and accumulated distance, with fix
 * time and speed given both typed and raw. Listeners get each Data through onGpsData, and
 * isGpsAccurate gives a polling view of accuracy.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Position and speed from the phone's GPS.
 */
public interface Gps extends Capability {

    public static interface Data extends Capability.Data {

        public Distance getAccumulatedDistance();

        public TimePeriod getAccumulationPeriod();

        public Distance getAccuracy();

        public Distance getAltitude();

        public Angle getBearing();

        public TimeInstant getFixTime();

        public long getFixTimeMs();

        public double getLatitude();

        public double getLongitude();

        public int getNumSats();

        public Speed getSpeed();

        public double getSpeedMps();
    }

    public static interface Listener {

        public void onGpsData(Gps.Data gpsData);

        /**
         * Takes no argument, so a listener must call getGpsData or isGpsAccurate for any detail.
         */
        public void onGpsAccuracyLost();
    }

    public void addListener(Gps.Listener listener);

    public void removeListener(Gps.Listener listener);

    public Data getGpsData();

    public boolean isGpsAccurate();
}
