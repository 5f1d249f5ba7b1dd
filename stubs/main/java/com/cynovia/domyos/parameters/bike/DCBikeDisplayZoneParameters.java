// Stand-in for the Domyos console SDK's parameters.bike.DCBikeDisplayZoneParameters (outside code,
// not served by any registry): what a bike console's six display zones show. Zone 1 holds a
// number or a time; zones left unset keep what the console shows.
package com.cynovia.domyos.parameters.bike;

import com.cynovia.domyos.parameters.DCArithmeticDisplayZone1Parameter;
import com.cynovia.domyos.parameters.DCArithmeticDisplayZoneOtherParameter;

public class DCBikeDisplayZoneParameters {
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
