// Stand-in for the Domyos console SDK's com.cynovia.domyos.parameters.DCArithmeticDisplayZone1Parameter
// (outside code): a number for the console's first display zone, with its decimals.
package com.cynovia.domyos.parameters;

public class DCArithmeticDisplayZone1Parameter {
    public final int decimals;
    public final float value;

    public DCArithmeticDisplayZone1Parameter(int decimals, float value) {
        this.decimals = decimals;
        this.value = value;
    }
}
