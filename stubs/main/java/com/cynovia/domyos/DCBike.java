// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCBike (outside code, not served by any
// registry): a bike console. Its display zones and workout values go out as commands of the
// console link (see DCEquipment); its data notifications are [0x90, rpm, speed in tenths of km/h
// (2 bytes), heart rate, resistance level, watts (2 bytes), distance in meters (2 bytes)], its key
// presses [0x91, key], all numbers big-endian.
package com.cynovia.domyos;

import android.bluetooth.BluetoothDevice;

import com.cynovia.domyos.parameters.DCEquipmentDisplayZoneSecondAreaParameters;
import com.cynovia.domyos.parameters.bike.DCBikeDisplayZoneOffParameters;
import com.cynovia.domyos.parameters.bike.DCBikeDisplayZoneParameters;
import com.cynovia.domyos.parameters.bike.DCBikeWorkoutModeSetInfoParameters;

import java.io.ByteArrayOutputStream;

public class DCBike extends DCEquipment {
    public static final byte SET_DISPLAY_ZONES = 0x10;
    public static final byte SET_DISPLAY_ZONES_SECOND_AREA = 0x11;
    public static final byte SET_WORKOUT_MODE_INFO = 0x12;
    public static final byte SET_DISPLAY_ZONE_OFF = 0x13;
    public static final byte SPORT_DATA = (byte) 0x90;
    public static final byte KEY_PRESSED = (byte) 0x91;

    public interface DCBikeListener {
        void equipmentErrorOccurred(DCEquipment equipment, int errorStatus);

        void equipmentOnFanSpeedLevelChanged(DCEquipment equipment, int fanSpeedLevel);

        void equipmentOnHotKeyStatusChanged(DCEquipment equipment, int hotKeyStatus);

        void equipmentPressedButtonChanged(DCEquipment equipment, int buttonId);

        void equipmentTabOnEquipmentChanged(DCEquipment equipment, boolean isTabbed);
    }

    private final DCBikeSportData mSportData = new DCBikeSportData();
    private DCBikeListener mListener;

    public DCBike(BluetoothDevice device) {
        super(device);
    }

    public void setListener(DCBikeListener listener) {
        mListener = listener;
    }

    public DCBikeSportData getSportData() {
        return mSportData;
    }

    public void setDisplayZones(DCBikeDisplayZoneParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        ByteArrayOutputStream command = new ByteArrayOutputStream();
        command.write(SET_DISPLAY_ZONES);
        for (int zone = 0; zone < parameters.zones.length; zone++) {
            if (parameters.zones[zone] != null) {
                command.write(zone + 1);
                command.write(parameters.zones[zone], 0, parameters.zones[zone].length);
            }
        }
        send(command.toByteArray(), ok, error);
    }

    public void setDisplayZonesSecondArea(DCEquipmentDisplayZoneSecondAreaParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        ByteArrayOutputStream command = new ByteArrayOutputStream();
        command.write(SET_DISPLAY_ZONES_SECOND_AREA);
        if (parameters.displayZone7 != null) {
            byte[] zone = parameters.displayZone7.getBytes();
            command.write(7);
            command.write(zone, 0, zone.length);
        }
        send(command.toByteArray(), ok, error);
    }

    public void setWorkoutModeInfoValue(DCBikeWorkoutModeSetInfoParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        send(new byte[]{SET_WORKOUT_MODE_INFO, (byte) parameters.torqueResistanceLevel}, ok, error);
    }

    public void setDisplayZoneOff(DCBikeDisplayZoneOffParameters parameters, DCCompletionBlock ok, DCCompletionBlockWithError error) {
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

    private static int u16(byte[] data, int index) {
        return (data[index] & 0xFF) << 8 | (data[index + 1] & 0xFF);
    }
}
