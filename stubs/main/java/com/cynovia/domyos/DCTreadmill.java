// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCTreadmill (outside code, not served by
// any registry): a treadmill console. Its display zones and workout values go out as commands of
// the console link (see DCEquipment): workout values as [0x12, 1, speed in tenths of km/h (2
// bytes)] and [0x12, 2, incline in tenths of a percent (2 bytes)]; its data notifications are
// [0x90, speed in tenths of km/h (2 bytes), incline in tenths (2 bytes), heart rate, distance in
// meters (2 bytes)], its key presses [0x91, key] and its safety key [0x92, 0 or 1], all numbers
// big-endian.
package com.cynovia.domyos;

import android.bluetooth.BluetoothDevice;

import com.cynovia.domyos.parameters.treadmill.DCTreadmillDisplayZoneParameters;
import com.cynovia.domyos.parameters.treadmill.DCTreadmillWorkoutModeSetInfoParameters;

public class DCTreadmill extends DCEquipment {
    public static final byte SAFETY_MOTOR_KEY = (byte) 0x92;
    public static final byte SPEED = 1;
    public static final byte INCLINE = 2;

    public interface DCTreadmillListener {
        void equipmentErrorOccurred(DCEquipment equipment, int errorStatus);

        void equipmentOnFanSpeedLevelChanged(DCEquipment equipment, int fanSpeedLevel);

        void equipmentOnHotKeyStatusChanged(DCEquipment equipment, int hotKeyStatus);

        void equipmentPressedButtonChanged(DCEquipment equipment, int buttonId);

        void equipmentTabOnEquipmentChanged(DCEquipment equipment, boolean isTabbed);

        void treadmillOnSafetyMotorKeyChanged(DCEquipment equipment, boolean safetyMotorKey);
    }

    private final DCTreadmillSportData mSportData = new DCTreadmillSportData();
    private DCTreadmillListener mListener;
    private boolean mSafetyMotorKey;

    public DCTreadmill(BluetoothDevice device) {
        super(device);
    }

    public void setListener(DCTreadmillListener listener) {
        mListener = listener;
    }

    public DCTreadmillSportData getSportData() {
        return mSportData;
    }

    public boolean getSafetyMotorKey() {
        return mSafetyMotorKey;
    }

    public void setDisplayZones(DCTreadmillDisplayZoneParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        sendDisplayZones(parameters, ok, error);
    }

    public void setWorkoutModeInfoValue(DCTreadmillWorkoutModeSetInfoParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        if (parameters.currentSpeedKmPerHour != null) {
            int tenths = Math.round(parameters.currentSpeedKmPerHour * 10);
            send(new byte[]{SET_WORKOUT_MODE_INFO, SPEED, (byte) (tenths >> 8), (byte) tenths}, ok, error);
        }
        if (parameters.targetInclinePercentage != null) {
            int tenths = Math.round(parameters.targetInclinePercentage * 10);
            send(new byte[]{SET_WORKOUT_MODE_INFO, INCLINE, (byte) (tenths >> 8), (byte) tenths}, ok, error);
        }
    }

    @Override
    void onData(byte[] data) {
        super.onData(data);
        if (data.length >= 8 && data[0] == SPORT_DATA) {
            mSportData.setCurrentSpeedKmPerHour(u16(data, 1) / 10f);
            mSportData.setTargetInclinePercentage((short) u16(data, 3) / 10f);
            mSportData.setAnalogHeartRate(data[5] & 0xFF);
            mSportData.setCurrentSessionCumulativeKM(u16(data, 6));
        } else if (data.length >= 2 && data[0] == KEY_PRESSED && mListener != null) {
            mListener.equipmentPressedButtonChanged(this, data[1] & 0xFF);
        } else if (data.length >= 2 && data[0] == SAFETY_MOTOR_KEY) {
            mSafetyMotorKey = data[1] != 0;
            if (mListener != null) {
                mListener.treadmillOnSafetyMotorKeyChanged(this, mSafetyMotorKey);
            }
        }
    }
}
