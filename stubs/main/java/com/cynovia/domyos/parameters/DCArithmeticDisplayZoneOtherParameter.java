// Stand-in for the Domyos console SDK's parameters.DCArithmeticDisplayZoneOtherParameter (outside
// code, not served by any registry): a number shown in one of the console's small display zones,
// with its count of decimals. It goes to the console as the decimals, then the value in those
// decimals as a big-endian 16-bit number.
package com.cynovia.domyos.parameters;

public class DCArithmeticDisplayZoneOtherParameter {
    public final int decimals;
    public final float value;

    public DCArithmeticDisplayZoneOtherParameter(int decimals, float value) {
        this.decimals = decimals;
        this.value = value;
    }

    public byte[] getBytes() {
        int shown = Math.round(value * (float) Math.pow(10, decimals));
        return new byte[]{(byte) decimals, (byte) (shown >> 8), (byte) shown};
    }
}
