// Stand-in for the Domyos console SDK's com.cynovia.domyos.parameters.DCArithmeticDisplayZoneOtherParameter
// (outside code): a number for one of the console's other display zones, with its decimals.
package com.cynovia.domyos.parameters;

public class DCArithmeticDisplayZoneOtherParameter {
    public final int decimals;
    public final float value;

    public DCArithmeticDisplayZoneOtherParameter(int decimals, float value) {
        this.decimals = decimals;
        this.value = value;
    }
}
