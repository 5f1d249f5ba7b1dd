// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCTreadmillSportData (outside code): a
// treadmill's live readings; each setter tells the listener of a change.
package com.cynovia.domyos;

public class DCTreadmillSportData extends DCSportData {
    public float mTargetInclinePercentage;

    public interface DCTreadmillSportDataListener extends DCSportDataListener {
        void onTargetInclinePercentageChanged(float inclinePercentage);
    }

    public void setTargetInclinePercentage(float inclinePercentage) {
        if (mTargetInclinePercentage != inclinePercentage) {
            mTargetInclinePercentage = inclinePercentage;
            if (mSportDataListener != null) {
                ((DCTreadmillSportDataListener) mSportDataListener).onTargetInclinePercentageChanged(inclinePercentage);
            }
        }
    }

    public void setListener(DCTreadmillSportDataListener listener) {
        mSportDataListener = listener;
    }
}
