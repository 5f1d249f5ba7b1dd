// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCEquipment (outside code): a Domyos
// console the SDK is connected to. The console is a device: this keeps what the app last set on
// it (mode, hot key, fan level, session data) and answers each command as taken, or refused once
// it is disconnected.
package com.cynovia.domyos;

import com.cynovia.domyos.parameters.DCEquipmentDisplayZoneSecondAreaParameters;

public class DCEquipment {
    private final String mName;
    private final String mAddress;
    private final String mEquipmentId;
    boolean mConnected;
    public int mode = -1;
    public int hotKey = -1;
    public int fanSpeedLevel = -1;
    public int sessionData = -1;
    public DCEquipmentDisplayZoneSecondAreaParameters displayZonesSecondArea;

    public DCEquipment(String name, String address, String equipmentId) {
        mName = name;
        mAddress = address;
        mEquipmentId = equipmentId;
    }

    public interface DCGetEquipmentIDCompletionBlock {
        void completed(DCEquipment equipment, String equipmentId);
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    /** Runs the command on the console when it is connected. */
    protected boolean take(DCCompletionBlock completion, DCCompletionBlockWithError failure) {
        if (!mConnected) {
            if (failure != null) {
                failure.completedWithError(this, new DCError(1, "equipment not connected"));
            }
            return false;
        }
        if (completion != null) {
            completion.completed(this);
        }
        return true;
    }

    public void setMode(int mode, DCCompletionBlock completion, DCCompletionBlockWithError failure) {
        if (mConnected) this.mode = mode;
        take(completion, failure);
    }

    public void setHotKey(int hotKey, DCCompletionBlock completion, DCCompletionBlockWithError failure) {
        if (mConnected) this.hotKey = hotKey;
        take(completion, failure);
    }

    public void setFanSpeedLevel(int level, DCCompletionBlock completion, DCCompletionBlockWithError failure) {
        if (mConnected) this.fanSpeedLevel = level;
        take(completion, failure);
    }

    public void setSessionData(int sessionData, DCCompletionBlock completion, DCCompletionBlockWithError failure) {
        if (mConnected) this.sessionData = sessionData;
        take(completion, failure);
    }

    public void setDisplayZonesSecondArea(DCEquipmentDisplayZoneSecondAreaParameters parameters,
                                          DCCompletionBlock completion, DCCompletionBlockWithError failure) {
        if (mConnected) displayZonesSecondArea = parameters;
        take(completion, failure);
    }

    public void getEquipmentID(DCGetEquipmentIDCompletionBlock completion, DCCompletionBlockWithError failure) {
        if (!mConnected) {
            failure.completedWithError(this, new DCError(1, "equipment not connected"));
        } else {
            completion.completed(this, mEquipmentId);
        }
    }
}
