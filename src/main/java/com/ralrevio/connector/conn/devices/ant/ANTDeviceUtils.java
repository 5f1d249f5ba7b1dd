/*
 * Turns device identification into integer component codes and battery statuses into
 * Battery.BatteryLevel values, using only static, stateless methods. The entry point,
 * toComponentType(ANTSensorType, int), picks a per-network helper from the network type. For two
 * device codes the ANT+ helper resolves the custom id through an enum and then calls one of the
 * enum overloads. Every unrecognised input is passed to Log.assert_ and then yields 0, the same
 * code returned for the explicit unknown cases, so callers cannot tell the two apart.
 */
package com.ralrevio.connector.conn.devices.ant;

import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Battery;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;
import com.ralrevio.connector.conn.stacks.ant.ANTNetworkType;
import com.ralrevio.connector.pages.antplus.bikepower.ANTPlusBikePowerComponentType;
import com.ralrevio.connector.pages.antplus.shifting.ANTPlusShiftingComponentType;

public class ANTDeviceUtils {

    /**
     * Right pedal maps to 12 and left pedal to 13. UNKNOWN gives 0, and so does any constant
     * without a case, after Log.assert_ reports it. A null argument throws NullPointerException at
     * the switch.
     */
    public static int toComponentType(ANTPlusBikePowerComponentType fecType) {
        switch (fecType) {
            case RIGHT_PEDAL:
                return 12;
            case LEFT_PEDAL:
                return 13;
            case UNKNOWN:
                return 0;
            default:
                Log.assert_(fecType);
                return 0;
        }
    }

    /**
     * Shifting components map to 1 through 11 in the listed order, which keeps them clear of the
     * pedal codes 12 and 13 and of 14. UNKNOWN and any unlisted constant give 0.
     */
    public static int toComponentType(ANTPlusShiftingComponentType shiftingComponentType) {
        switch (shiftingComponentType) {
            case SYSTEM:
                return 1;
            case FRONT_DERAILLEUR:
                return 2;
            case REAR_DERAILLEUR:
                return 3;
            case LEFT_SHIFTER:
                return 4;
            case RIGHT_SHIFTER:
                return 5;
            case EXTENSION_SHIFTER_ONE:
                return 6;
            case LEFT_EXTENSION_SHIFTER_ONE:
                return 7;
            case RIGHT_EXTENSION_SHIFTER_ONE:
                return 8;
            case EXTENSION_SHIFTER_TWO:
                return 9;
            case LEFT_EXTENSION_SHIFTER_TWO:
                return 10;
            case RIGHT_EXTENSION_SHIFTER_TWO:
                return 11;
            case UNKNOWN:
                return 0;
            default:
                Log.assert_(shiftingComponentType);
                return 0;
        }

    }

    /**
     * Maps an ANT+ device type code to a component type; some device types
     * need the custom device id to pick the component.
     */
    public static int toComponentTypeAntPlus(int deviceType, int customDeviceId) {
        // For 11 and 34, customDeviceId is decoded by the matching enum's fromCode, and a null
        // result gives 0 rather than failing. For example, (34, id), where fromCode returns
        // LEFT_SHIFTER, yields 4.
        switch (deviceType) {
            case 11:
                ANTPlusBikePowerComponentType antPlusBikePowerComponentType = ANTPlusBikePowerComponentType.fromCode(customDeviceId);
                return antPlusBikePowerComponentType != null ? toComponentType(antPlusBikePowerComponentType) : 0;

            case 34:
                ANTPlusShiftingComponentType shiftingComponentType = ANTPlusShiftingComponentType.fromCode(customDeviceId);
                return shiftingComponentType != null ? toComponentType(shiftingComponentType) : 0;

            // These codes are accepted and give 0 without the assertion that the default case
            // raises.
            case 17:
            case 255:
                return 0;

            case 31:
            case 40:
            case 48:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
                return 1;

            case 20: return 14;

            default:
                Log.assert_(deviceType);
                return 0;
        }

    }

    /**
     * Codes 64 and 65 give 1, and 255 gives 0 silently. Any other code asserts and gives 0.
     */
    public static int toComponentTypePioneer(int deviceType) {
        switch (deviceType) {
            case 64:
            case 65:
                return 1;

            case 255:
                return 0;

            default:
                Log.assert_(deviceType);
                return 0;
        }
    }

    /**
     * Only 1 maps to 1. 65535 is the accepted no-component value and gives 0 without asserting.
     */
    public static int toComponentTypeShim(int deviceType) {
        switch (deviceType) {
            case 1:
                return 1;
            case 65535:
                return 0;
            default:
                Log.assert_(deviceType);
                return 0;
        }
    }

    /**
     * Convert from an ANTSensorType, deviceType and modelNum to a ComponentType.
     */
    public static int toComponentType(ANTSensorType antSensorType, int modelNum) {
        // modelNum is used only on the ANT+ path, where it serves as the custom device id. A
        // network type without a case leaves the switch and reaches the assertion below.
        switch (antSensorType.getANTNetworkType()) {
            case ANT_PLUS:
                return toComponentTypeAntPlus(antSensorType.getDeviceType(), modelNum);
            case PIONEER:
                return toComponentTypePioneer(antSensorType.getDeviceType());
            case SHIMANO:
                return toComponentTypeShim(antSensorType.getDeviceType());
        }
        Log.assert_(antSensorType.getANTNetworkType());
        return 0;
    }

    /**
     * NEW, GOOD and OK collapse into GOOD. Any other status falls through to null, so callers must
     * handle a null result.
     */
    public static Battery.BatteryLevel toBatteryLevel(BatteryStatus batteryStatus) {
        switch (batteryStatus) {
            case NEW:    return Battery.BatteryLevel.GOOD;
            case GOOD:   return Battery.BatteryLevel.GOOD;
            case OK:     return Battery.BatteryLevel.GOOD;
            case LOW:    return Battery.BatteryLevel.LOW;
            case CRITICAL: return Battery.BatteryLevel.CRITICAL;
        }
        return null;
    }

}
