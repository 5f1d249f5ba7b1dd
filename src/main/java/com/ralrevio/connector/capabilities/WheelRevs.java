package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.AngularSpeed;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Wheel revolutions (speed, distance) of a bike sensor or trainer.
 */
public interface WheelRevs extends Capability {

    /** With no new wheel revolution for this long the speed reads zero. */
    public static final TimePeriod AUTO_ZERO = TimePeriod.fromSeconds(3);

    public static interface Data extends Capability.Data {

        public long getAccumWheelRevs();

        public TimePeriod getAccumWheelRevsPeriod();

        public long getAccumulatedWheelRevs();

        public TimePeriod getAccumulationPeriod();

        public long getAccumulationPeriodMs();

        public long getDeviceTimeMs();

        public long getWheelRevs();

        public AngularSpeed getWheelSpeed();
    }

    public static interface Listener {

        public void onWheelRevsData(WheelRevs.Data data);
    }

    public void addListener(WheelRevs.Listener listener);

    public void removeListener(WheelRevs.Listener listener);

    public WheelRevs.Data getWheelRevsData();

    public void setWheelRevsAutoZeroTime(TimePeriod autoZeroTime);
}
