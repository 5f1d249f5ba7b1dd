// Stand-in for the Domyos console SDK's parameters.DCEquipmentDisplayZoneSecondAreaParameters
// (outside code, not served by any registry): what the console's second display area shows.
package com.cynovia.domyos.parameters;

public class DCEquipmentDisplayZoneSecondAreaParameters {
    public DCArithmeticDisplayZoneOtherParameter displayZone7;

    public void setDisplayZone7Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        displayZone7 = parameter;
    }
}
