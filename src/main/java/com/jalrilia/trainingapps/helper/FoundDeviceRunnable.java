/*
 * Holds a fragment and a found device so the activity can post them to the UI thread, where run
 * casts the fragment to EquipmentDiscoveryFragment and passes it the device.
 */
package com.jalrilia.trainingapps.helper;

import androidx.fragment.app.Fragment;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentDiscoveryFragment;

public final class FoundDeviceRunnable implements Runnable 
{
    @Override
    public final void run() 
    {
        ((EquipmentDiscoveryFragment) this.fragment).onDeviceFound(this.device);
    }

    public FoundDeviceRunnable(Fragment fragment, ManageEquipmentActivity activity, FoundDevice device) 
    {
        this.fragment = fragment;
        this.device = device;
    }

    public final Fragment fragment;
    public final FoundDevice device;
}
