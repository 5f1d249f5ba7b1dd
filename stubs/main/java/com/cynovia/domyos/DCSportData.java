// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCSportData (outside code): the base of
// the per-machine sport data, holding the listener its setters notify, and the readings every
// console reports; each setter tells the listener of a change.
package com.cynovia.domyos;

public class DCSportData {
    protected DCSportDataListener mSportDataListener;
    public float mCurrentSpeedKmPerHour;
    public int mAnalogHeartRate;
    public int mCount;
    public int mCurrentSessionCumulativeKCal;
    public float mCurrentSessionCumulativeKM;
    public float mCurrentSessionAverageSpeed;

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

    public void setCount(int count) {
        if (mCount != count) {
            mCount = count;
            if (mSportDataListener != null) mSportDataListener.onCountChanged(count);
        }
    }

    public void setCurrentSessionCumulativeKCal(int kcal) {
        if (mCurrentSessionCumulativeKCal != kcal) {
            mCurrentSessionCumulativeKCal = kcal;
            if (mSportDataListener != null) mSportDataListener.onCurrentSessionCumulativeKCalChanged(kcal);
        }
    }

    public void setCurrentSessionCumulativeKM(float km) {
        if (mCurrentSessionCumulativeKM != km) {
            mCurrentSessionCumulativeKM = km;
            if (mSportDataListener != null) mSportDataListener.onCurrentSessionCumulativeKMChanged(km);
        }
    }

    public void setCurrentSessionAverageSpeed(float speed) {
        if (mCurrentSessionAverageSpeed != speed) {
            mCurrentSessionAverageSpeed = speed;
            if (mSportDataListener != null) mSportDataListener.onCurrentSessionAverageSpeedChanged(speed);
        }
    }
}
