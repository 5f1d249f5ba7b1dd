// Stand-in for the Domyos console SDK's com.cynovia.domyos.parameters.bike.DCClockDisplayZone1Parameter
// (outside code): a time (minutes and seconds) for the console's first display zone.
package com.cynovia.domyos.parameters.bike;

public class DCClockDisplayZone1Parameter {
    public final int minutes;
    public final int seconds;

    public DCClockDisplayZone1Parameter(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }
}
