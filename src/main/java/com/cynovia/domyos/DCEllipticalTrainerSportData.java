/*
 * Keeps an elliptical trainer's cadence, power and resistance readings on top of DCSportData and
 * reports each change to a listener. Each setter stores and notifies only when the new value
 * differs, so repeated equal readings fire no callback. The stored listener is cast to the
 * elliptical-specific interface, and setListener accepts only that interface.
 */
package com.cynovia.domyos;

public class DCEllipticalTrainerSportData extends DCSportData {
    public int mCurrentRPM;
    public int mWatt;
    public int mTorqueResistanceLevel;

    public int getCurrentRPM() {
        return mCurrentRPM;
    }

    public void setCurrentRPM(int currentRPM) {
        if (mCurrentRPM != currentRPM) {
            mCurrentRPM = currentRPM;
            // With no listener set, the new value is still stored and no callback is made.
            if (mSportDataListener != null) {
                ((DCEllipticalTrainerSportDataListener) mSportDataListener).onCurrentRPMChanged(currentRPM);
            }
        }
    }

    public int getWatt() {
        return mWatt;
    }

    public void setWatt(int watt) {
        if (mWatt != watt) {
            mWatt = watt;
            if (mSportDataListener != null) {
                ((DCEllipticalTrainerSportDataListener) mSportDataListener).onWattChanged(watt);
            }
        }
    }

    public int getTorqueResistanceLevel() {
        return mTorqueResistanceLevel;
    }

    public void setTorqueResistanceLevel(int torqueResistanceLevel) {
        if (mTorqueResistanceLevel != torqueResistanceLevel) {
            mTorqueResistanceLevel = torqueResistanceLevel;
            if (mSportDataListener != null) {
                ((DCEllipticalTrainerSportDataListener) mSportDataListener).onTorqueResistanceLevelChanged(torqueResistanceLevel);
            }
        }
    }

    public interface DCEllipticalTrainerSportDataListener extends DCSportDataListener {
        void onCurrentRPMChanged(int currentRPM);

        /**
         * Takes a float although setWatt passes its int field, which Java widens to float.
         */
        void onWattChanged(float watt);

        void onTorqueResistanceLevelChanged(int torqueResistanceLevel);
    }

    public void setListener(DCEllipticalTrainerSportDataListener listener) {
        mSportDataListener = listener;
    }
}
