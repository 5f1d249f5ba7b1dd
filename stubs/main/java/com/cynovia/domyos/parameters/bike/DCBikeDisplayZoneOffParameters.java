// Stand-in for the Domyos console SDK's parameters.bike.DCBikeDisplayZoneOffParameters (outside
// code, not served by any registry): the display zones of a bike console to switch off.
package com.cynovia.domyos.parameters.bike;

public class DCBikeDisplayZoneOffParameters {
    /** One bit a zone, zone 1 the lowest. */
    public int zonesOff;

    public void setDisplayZone5Off() {
        zonesOff |= 1 << 4;
    }
}
