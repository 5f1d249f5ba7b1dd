// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCEllipticalTrainer (outside code, not
// served by any registry): an elliptical trainer console. Its display zones, zones off and
// resistance level go out as commands of the console link (see DCEquipment); its data
// notifications are [0x90, rpm, speed in tenths of km/h (2 bytes), heart rate, resistance level,
// watts (2 bytes), distance in meters (2 bytes)], its key presses [0x91, key], all numbers
// big-endian.
package com.cynovia.domyos;

import android.bluetooth.BluetoothDevice;

import com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneOffParameters;
import com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneParameters;
import com.cynovia.domyos.parameters.et.DCEllipticalTrainerWorkoutModeSetInfoParameters;

public class DCEllipticalTrainer extends DCEquipment {
    public interface DCEllipticalTrainerListener {
        void equipmentErrorOccurred(DCEquipment equipment, int errorStatus);

        void equipmentOnFanSpeedLevelChanged(DCEquipment equipment, int fanSpeedLevel);

        void equipmentOnHotKeyStatusChanged(DCEquipment equipment, int hotKeyStatus);

        void equipmentPressedButtonChanged(DCEquipment equipment, int buttonId);

        void equipmentTabOnEquipmentChanged(DCEquipment equipment, boolean isTabbed);
    }

    private final DCEllipticalTrainerSportData mSportData = new DCEllipticalTrainerSportData();
    private DCEllipticalTrainerListener mListener;

    public DCEllipticalTrainer(BluetoothDevice device) {
        super(device);
    }

    public void setListener(DCEllipticalTrainerListener listener) {
        mListener = listener;
    }

    public DCEllipticalTrainerSportData getSportData() {
        return mSportData;
    }

    public void setDisplayZones(DCEllipticalTrainerDisplayZoneParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        sendDisplayZones(parameters, ok, error);
    }

    public void setWorkoutModeInfoValue(DCEllipticalTrainerWorkoutModeSetInfoParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        send(new byte[]{SET_WORKOUT_MODE_INFO, (byte) parameters.torqueResistanceLevel}, ok, error);
    }

    public void setDisplayZoneOff(DCEllipticalTrainerDisplayZoneOffParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        send(new byte[]{SET_DISPLAY_ZONE_OFF, (byte) parameters.zonesOff}, ok, error);
    }

    @Override
    void onData(byte[] data) {
        super.onData(data);
        if (data.length >= 10 && data[0] == SPORT_DATA) {
            mSportData.setCurrentRPM(data[1] & 0xFF);
            mSportData.setCurrentSpeedKmPerHour(u16(data, 2) / 10f);
            mSportData.setAnalogHeartRate(data[4] & 0xFF);
            mSportData.setTorqueResistanceLevel(data[5] & 0xFF);
            mSportData.setWatt(u16(data, 6));
            mSportData.setCurrentSessionCumulativeKM(u16(data, 8));
        } else if (data.length >= 2 && data[0] == KEY_PRESSED && mListener != null) {
            mListener.equipmentPressedButtonChanged(this, data[1] & 0xFF);
        }
    }
}
