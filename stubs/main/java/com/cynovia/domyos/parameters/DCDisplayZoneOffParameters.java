// Stand-in for the Domyos console SDK's display zone off parameters (outside code, not served by
// any registry): the display zones of a console to switch off; each console kind's parameters
// (bike, elliptical trainer) are of this form.
package com.cynovia.domyos.parameters;

public class DCDisplayZoneOffParameters {
    /** One bit a zone, zone 1 the lowest. */
    public int zonesOff;

    public void setDisplayZone5Off() {
        zonesOff |= 1 << 4;
    }
}
