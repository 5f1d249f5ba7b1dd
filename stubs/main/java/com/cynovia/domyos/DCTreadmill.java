// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCTreadmill (outside code): a Domyos
// treadmill console. It keeps the workout values and display zones the app last sent, and its
// safety key; the machine reports through its listener and sport data.
package com.cynovia.domyos;

import com.cynovia.domyos.parameters.treadmill.DCTreadmillDisplayZoneParameters;
import com.cynovia.domyos.parameters.treadmill.DCTreadmillWorkoutModeSetInfoParameters;

public class DCTreadmill extends DCEquipment {
    private final DCTreadmillSportData mSportData = new DCTreadmillSportData();
    public DCTreadmillListener listener;
    public boolean safetyMotorKey = true;
    public float currentSpeedKmPerHour = -1;
    public float targetInclinePercentage = -1;
    public DCTreadmillDisplayZoneParameters displayZones;

    public DCTreadmill(String name, String address, String equipmentId) {
        super(name, address, equipmentId);
    }

    public interface DCTreadmillListener extends DCEquipmentListener {
        void treadmillOnSafetyMotorKeyChanged(DCEquipment equipment, boolean safetyMotorKey);
    }

    public void setListener(DCTreadmillListener listener) {
        this.listener = listener;
    }

    public DCTreadmillSportData getSportData() {
        return mSportData;
    }

    public boolean getSafetyMotorKey() {
        return safetyMotorKey;
    }

    public void setWorkoutModeInfoValue(DCTreadmillWorkoutModeSetInfoParameters parameters, DCCompletionBlock completion,
                                        DCCompletionBlockWithError failure) {
        if (mConnected) {
            if (parameters.currentSpeedKmPerHour != null) currentSpeedKmPerHour = parameters.currentSpeedKmPerHour;
            if (parameters.targetInclinePercentage != null) targetInclinePercentage = parameters.targetInclinePercentage;
        }
        take(completion, failure);
    }

    public void setDisplayZones(DCTreadmillDisplayZoneParameters parameters, DCCompletionBlock completion,
                                DCCompletionBlockWithError failure) {
        if (mConnected) displayZones = parameters;
        take(completion, failure);
    }
}
