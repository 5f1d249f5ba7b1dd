// Stand-in for the Domyos console SDK's parameters.bike.DCClockDisplayZone1Parameter (outside code,
// not served by any registry): a time shown in the console's main display zone, as minutes and
// seconds.
package com.cynovia.domyos.parameters.bike;

public class DCClockDisplayZone1Parameter {
    public final int minutes;
    public final int seconds;

    public DCClockDisplayZone1Parameter(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public byte[] getBytes() {
        return new byte[]{(byte) 0xFF, (byte) minutes, (byte) seconds};
    }
}
