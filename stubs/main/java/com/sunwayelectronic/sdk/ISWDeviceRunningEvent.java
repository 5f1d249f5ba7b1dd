// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.ISWDeviceRunningEvent (outside
// code): the workout states the treadmill reports. The treadmill is a device; whoever plays it (a
// test) raises these on the callbacks SWDeviceController holds.
package com.sunwayelectronic.sdk;

public interface ISWDeviceRunningEvent {
    void onSWDeviceReady();

    void onSWDeviceStart();

    void onSWDeviceStartManually();

    void onSWDevicePasue();

    void onSWDeviceStopped();

    void onSWDeviceResumeFromPause();

    void onSWDeviceStopping();

    void onSWDeviceLostSafeLock();

    void onSWDeviceFinishRunning(long duration, long distance, long calorie);

    void onSWDeviceCountingDown(long countDown);

    void onSWDeviceDisplayerUpdate();

    void onSWDeviceError(SWDeviceError error);

    void onLostConnectionWithSWDevice();

    void onCurrentModeNotSupport();
}
