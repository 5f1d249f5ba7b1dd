// Stand-in for the Domyos console SDK's parameters.DCArithmeticDisplayZone1Parameter (outside code,
// not served by any registry): a number shown in the console's main display zone, encoded as the
// other zones' numbers are.
package com.cynovia.domyos.parameters;

public class DCArithmeticDisplayZone1Parameter extends DCArithmeticDisplayZoneOtherParameter {
    public DCArithmeticDisplayZone1Parameter(int decimals, float value) {
        super(decimals, value);
    }
}
