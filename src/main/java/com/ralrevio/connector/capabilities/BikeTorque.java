/*
 * Defines a torque capability whose Data gives each measurement twice: once as a typed value
 * object and once as a plain number with the unit in the getter's name. Readings reach listeners
 * through onBikeTorqueData, and getBikeTorqueData reads one directly.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.AngularSpeed;
import com.ralrevio.common.datatypes.Power;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.datatypes.Torque;

/** Some cycle power sensors support computing torque */
public interface BikeTorque extends Capability {

    /**
     * UNKNOWN is neither crank nor wheel, so isCrank and isWheel both return false for it.
     */
    public static enum TorqueSource {
        CRANK,
        UNKNOWN,
        WHEEL;

        public boolean isCrank() { return (this == TorqueSource.CRANK); }

        public boolean isWheel() { return (this == TorqueSource.WHEEL); }
    }

    public static interface Data extends Capability.Data {

        /** @return instantaneous torque */
        public Torque getTorque();

        /**
         * Numeric counterpart of getTorque, in newton-metres as the name states; the other plain
         * getters pair with their typed getters the same way.
         */
        public double getTorqueNm();

        /** @return the calculated accumulated torque */
        public Torque getAccumulatedTorque();

        public double getAccumulatedTorqueNm();

        /** @return the time during which the accumulated torque was calculated */
        public TimePeriod getAccumulatedTorquePeriod();

        public long getAccumulatedTorquePeriodMs();

        public TorqueSource getTorqueSource();

        /** @return the angular speed */
        public AngularSpeed getAngularSpeed();

        public double getAngularSpeedRadPerSec();

        public Power getPower();

        public double getPowerWatts();
    }

    public static interface Listener {
        public void onBikeTorqueData(BikeTorque.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public BikeTorque.Data getBikeTorqueData();
}
