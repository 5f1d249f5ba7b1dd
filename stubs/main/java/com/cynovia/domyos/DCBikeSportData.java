// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCBikeSportData (outside code, not served
// by any registry): what a bike console reports, each change told to the listener.
package com.cynovia.domyos;

public class DCBikeSportData extends DCSportData {
    public int currentRPM;
    public int torqueResistanceLevel;
    public float watt;

    public interface DCBikeSportDataListener extends DCSportDataListener {
        void onCurrentRPMChanged(int rpm);

        void onTorqueResistanceLevelChanged(int torqueResistanceLevel);

        void onWattChanged(float watt);
    }

    public void setListener(DCBikeSportDataListener listener) {
        mSportDataListener = listener;
    }

    private DCBikeSportDataListener listener() {
        return (DCBikeSportDataListener) mSportDataListener;
    }

    public void setCurrentRPM(int rpm) {
        if (currentRPM != rpm) {
            currentRPM = rpm;
            if (mSportDataListener != null) listener().onCurrentRPMChanged(rpm);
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
