// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCSportData (outside code): the base of
// the per-machine sport data, holding the listener its setters notify, and the readings every
// console reports; each setter tells the listener of a change.
package com.cynovia.domyos;

public class DCSportData {
    protected DCSportDataListener mSportDataListener;
    public float mCurrentSpeedKmPerHour;
    public int mAnalogHeartRate;
    public float mCurrentSessionCumulativeKM;

    public void setCurrentSpeedKmPerHour(float speed) {
        if (mCurrentSpeedKmPerHour != speed) {
            mCurrentSpeedKmPerHour = speed;
            if (mSportDataListener != null) mSportDataListener.onCurrentSpeedKmPerHourChanged(speed);
        }
    }

    public void setAnalogHeartRate(int bpm) {
        if (mAnalogHeartRate != bpm) {
            mAnalogHeartRate = bpm;
            if (mSportDataListener != null) mSportDataListener.onAnalogHeartRateChanged(bpm);
        }
    }

    public void setCurrentSessionCumulativeKM(float km) {
        if (mCurrentSessionCumulativeKM != km) {
            mCurrentSessionCumulativeKM = km;
            if (mSportDataListener != null) mSportDataListener.onCurrentSessionCumulativeKMChanged(km);
        }
    }
}
