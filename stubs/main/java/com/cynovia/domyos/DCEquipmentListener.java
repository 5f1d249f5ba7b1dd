// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCEquipmentListener (outside code): what
// every console reports (keys, fan, hot key, tablet, errors).
package com.cynovia.domyos;

public interface DCEquipmentListener {
    void equipmentErrorOccurred(DCEquipment equipment, int error);

    void equipmentTabOnEquipmentChanged(DCEquipment equipment, boolean tabOnEquipment);

    void equipmentPressedButtonChanged(DCEquipment equipment, int buttonKey);

    void equipmentOnFanSpeedLevelChanged(DCEquipment equipment, int fanSpeedLevel);

    void equipmentOnHotKeyStatusChanged(DCEquipment equipment, int hotKey);
}
