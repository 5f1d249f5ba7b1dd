// Stand-in for the Domyos console SDK's display zone parameters (outside code, not served by any
// registry): what a console's six display zones show, each zone's value as the console link
// carries it. Zone 1 holds a number or a time; zones left unset keep what the console shows. Each
// console kind's parameters (bike, treadmill, elliptical trainer) are of this form.
package com.cynovia.domyos.parameters;

import com.cynovia.domyos.parameters.bike.DCClockDisplayZone1Parameter;

public class DCDisplayZoneParameters {
    public final byte[][] zones = new byte[6][];

    public void setDisplayZone1Parameter(DCArithmeticDisplayZone1Parameter parameter) {
        zones[0] = parameter.getBytes();
    }

    public void setDisplayZone1Parameter(DCClockDisplayZone1Parameter parameter) {
        zones[0] = parameter.getBytes();
    }

    public void setDisplayZone2Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[1] = parameter.getBytes();
    }

    public void setDisplayZone3Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[2] = parameter.getBytes();
    }

    public void setDisplayZone4Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[3] = parameter.getBytes();
    }

    public void setDisplayZone5Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[4] = parameter.getBytes();
    }

    public void setDisplayZone6Parameter(DCArithmeticDisplayZoneOtherParameter parameter) {
        zones[5] = parameter.getBytes();
    }
}
