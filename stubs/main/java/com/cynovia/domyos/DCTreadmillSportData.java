// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCTreadmillSportData (outside code, not
// served by any registry): what a treadmill console reports, each change told to the listener.
package com.cynovia.domyos;

public class DCTreadmillSportData extends DCSportData {
    public float targetInclinePercentage;

    public interface DCTreadmillSportDataListener extends DCSportDataListener {
        void onTargetInclinePercentageChanged(float inclinePercentage);
    }

    public void setListener(DCTreadmillSportDataListener listener) {
        mSportDataListener = listener;
    }

    public void setTargetInclinePercentage(float inclinePercentage) {
        if (targetInclinePercentage != inclinePercentage) {
            targetInclinePercentage = inclinePercentage;
            if (mSportDataListener != null) {
                ((DCTreadmillSportDataListener) mSportDataListener).onTargetInclinePercentageChanged(inclinePercentage);
            }
        }
    }
}
