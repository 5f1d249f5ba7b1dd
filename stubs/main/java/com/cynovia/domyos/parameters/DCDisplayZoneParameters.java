// Stand-in for the Domyos console SDK's display zone parameters (outside code): what a console's
// display zones show (zone 1 a number or a time, zones 2 to 6 numbers); each console kind's
// parameters (treadmill, elliptical trainer) are of this form.
package com.cynovia.domyos.parameters;

import com.cynovia.domyos.parameters.bike.DCClockDisplayZone1Parameter;

public class DCDisplayZoneParameters {
    public Object zone1;
    public final DCArithmeticDisplayZoneOtherParameter[] zones = new DCArithmeticDisplayZoneOtherParameter[7];

    public void setDisplayZone1Parameter(DCArithmeticDisplayZone1Parameter parameter) {
        zone1 = parameter;
    }

    public void setDisplayZone1Parameter(DCClockDisplayZone1Parameter parameter) {
        zone1 = parameter;
    }

    public void setDisplayZone2Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[2] = parameter;
    }

    public void setDisplayZone3Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[3] = parameter;
    }

    public void setDisplayZone4Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[4] = parameter;
    }

    public void setDisplayZone5Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[5] = parameter;
    }

    public void setDisplayZone6Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[6] = parameter;
    }
}
