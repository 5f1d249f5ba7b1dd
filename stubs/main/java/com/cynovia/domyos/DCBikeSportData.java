// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCBikeSportData (outside code, not served
// by any registry): what a bike console reports, each change told to the listener.
package com.cynovia.domyos;

public class DCBikeSportData extends DCSportData {
    public int analogHeartRate;
    public int currentRPM;
    public float currentSpeedKmPerHour;
    public float currentSessionCumulativeKM;
    public int torqueResistanceLevel;
    public float watt;

    public interface DCBikeSportDataListener extends DCSportDataListener {
        void onAnalogHeartRateChanged(int heartRate);

        void onCountChanged(int count);

        void onCurrentRPMChanged(int rpm);

        void onCurrentSpeedKmPerHourChanged(float speedKph);

        void onCurrentSessionAverageSpeedChanged(float averageSpeed);

        void onCurrentSessionCumulativeKCalChanged(int kcal);

        void onCurrentSessionCumulativeKMChanged(float km);

        void onTorqueResistanceLevelChanged(int torqueResistanceLevel);

        void onWattChanged(float watt);
    }

    public void setListener(DCBikeSportDataListener listener) {
        mSportDataListener = listener;
    }

    private DCBikeSportDataListener listener() {
        return (DCBikeSportDataListener) mSportDataListener;
    }

    public void setAnalogHeartRate(int heartRate) {
        if (analogHeartRate != heartRate) {
            analogHeartRate = heartRate;
            if (mSportDataListener != null) listener().onAnalogHeartRateChanged(heartRate);
        }
    }

    public void setCurrentRPM(int rpm) {
        if (currentRPM != rpm) {
            currentRPM = rpm;
            if (mSportDataListener != null) listener().onCurrentRPMChanged(rpm);
        }
    }

    public void setCurrentSpeedKmPerHour(float speedKph) {
        if (currentSpeedKmPerHour != speedKph) {
            currentSpeedKmPerHour = speedKph;
            if (mSportDataListener != null) listener().onCurrentSpeedKmPerHourChanged(speedKph);
        }
    }

    public void setCurrentSessionCumulativeKM(float km) {
        if (currentSessionCumulativeKM != km) {
            currentSessionCumulativeKM = km;
            if (mSportDataListener != null) listener().onCurrentSessionCumulativeKMChanged(km);
        }
    }

    public void setTorqueResistanceLevel(int level) {
        if (torqueResistanceLevel != level) {
            torqueResistanceLevel = level;
            if (mSportDataListener != null) listener().onTorqueResistanceLevelChanged(level);
        }
    }

    public void setWatt(float watt) {
        if (this.watt != watt) {
            this.watt = watt;
            if (mSportDataListener != null) listener().onWattChanged(watt);
        }
    }
}
