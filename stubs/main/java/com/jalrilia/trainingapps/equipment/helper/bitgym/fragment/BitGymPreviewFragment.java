package com.jalrilia.trainingapps.equipment.helper.bitgym.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import unnamed.Equipment;
import unnamed.EquipmentBitGymDataInterface;
import unnamed.PreviewCallback;

/**
 * Stand-in for the BitGym camera library's preview fragment (the camera motion tracker is not
 * served): it keeps the kind of equipment and the equipment it would feed, and shows a plain
 * panel saying that the camera preview stands here; it tracks no motion.
 */
public class BitGymPreviewFragment extends Fragment {
    public Equipment.DeviceType2 deviceType;
    public PreviewCallback callback;
    public EquipmentBitGymDataInterface equipment;

    public void setup(Equipment.DeviceType2 deviceType, PreviewCallback callback) {
        this.deviceType = deviceType;
        this.callback = callback;
    }

    public void setEquipment(Equipment.DeviceType2 deviceType, EquipmentBitGymDataInterface equipment) {
        this.deviceType = deviceType;
        this.equipment = equipment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView panel = new TextView(inflater.getContext());
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(0xFF263238);
        panel.setTextColor(0xFFFFFFFF);
        panel.setText("Camera preview (stand-in: no motion tracking)");
        return panel;
    }
}
