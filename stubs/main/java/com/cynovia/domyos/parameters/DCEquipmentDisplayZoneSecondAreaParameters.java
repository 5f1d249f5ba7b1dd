// Stand-in for the Domyos console SDK's com.cynovia.domyos.parameters.DCEquipmentDisplayZoneSecondAreaParameters
// (outside code): the values of the console's second display area.
package com.cynovia.domyos.parameters;

public class DCEquipmentDisplayZoneSecondAreaParameters {
    public DCArithmeticDisplayZoneOtherParameter zone7;

    public void setDisplayZone7Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zone7 = parameter;
    }
}
