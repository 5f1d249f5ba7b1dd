// Stand-in for the Domyos console SDK's
// com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneOffParameters (outside code): the
// display zones of an elliptical trainer console a command turns off.
package com.cynovia.domyos.parameters.et;

public class DCEllipticalTrainerDisplayZoneOffParameters {
    public boolean zone5Off;

    public void setDisplayZone5Off() {
        zone5Off = true;
    }
}
