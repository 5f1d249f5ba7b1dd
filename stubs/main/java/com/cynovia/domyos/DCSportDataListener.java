// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCSportDataListener (outside code): the
// base of the per-machine sport data listeners, with the readings every console reports.
package com.cynovia.domyos;

public interface DCSportDataListener {
    void onCountChanged(int count);

    void onCurrentSpeedKmPerHourChanged(float speedKmPerHour);

    void onAnalogHeartRateChanged(int bpm);

    void onCurrentSessionCumulativeKCalChanged(int kcal);

    void onCurrentSessionCumulativeKMChanged(float km);

    void onCurrentSessionAverageSpeedChanged(float speed);
}
