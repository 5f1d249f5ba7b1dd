// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCEllipticalTrainer (outside code): a
// Domyos elliptical trainer console. It keeps the resistance level, display zones and zones off the
// app last sent; the machine reports through its listener and sport data.
package com.cynovia.domyos;

import com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneOffParameters;
import com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneParameters;
import com.cynovia.domyos.parameters.et.DCEllipticalTrainerWorkoutModeSetInfoParameters;

public class DCEllipticalTrainer extends DCEquipment {
    private final DCEllipticalTrainerSportData mSportData = new DCEllipticalTrainerSportData();
    public DCEllipticalTrainerListener listener;
    public int torqueResistanceLevel = -1;
    public DCEllipticalTrainerDisplayZoneParameters displayZones;
    public DCEllipticalTrainerDisplayZoneOffParameters displayZonesOff;

    public DCEllipticalTrainer(String name, String address, String equipmentId) {
        super(name, address, equipmentId);
    }

    public interface DCEllipticalTrainerListener extends DCEquipmentListener {
    }

    public void setListener(DCEllipticalTrainerListener listener) {
        this.listener = listener;
    }

    public DCEllipticalTrainerSportData getSportData() {
        return mSportData;
    }

    public void setWorkoutModeInfoValue(DCEllipticalTrainerWorkoutModeSetInfoParameters parameters,
                                        DCCompletionBlock completion, DCCompletionBlockWithError failure) {
        if (mConnected && parameters.torqueResistanceLevel != null) {
            torqueResistanceLevel = parameters.torqueResistanceLevel;
        }
        take(completion, failure);
    }

    public void setDisplayZones(DCEllipticalTrainerDisplayZoneParameters parameters, DCCompletionBlock completion,
                                DCCompletionBlockWithError failure) {
        if (mConnected) displayZones = parameters;
        take(completion, failure);
    }

    public void setDisplayZoneOff(DCEllipticalTrainerDisplayZoneOffParameters parameters, DCCompletionBlock completion,
                                  DCCompletionBlockWithError failure) {
        if (mConnected) displayZonesOff = parameters;
        take(completion, failure);
    }
}
