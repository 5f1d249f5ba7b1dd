/*
 * Fills two static lookup tables, one for tj1 and one for ij1, once at class load. Each assigned
 * slot holds a case label from 1 to 3, and every other slot stays 0.
 */
package unnamed;

// Lookup tables mapping enum ordinals to switch case labels.
public final class WireTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$tj1 = new int[tj1.values().length];
    public static final int[] $SwitchMap$unnamed$ij1;

    static {
        // Each named tj1 constant is read before its slot is written, so a missing constant raises
        // NoSuchFieldError. The catch swallows it and that slot stays 0. Index 9 requires tj1 to
        // have at least ten values.
        try {
            tj1 type = tj1.BYTE_STRING;
            $SwitchMap$unnamed$tj1[7] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tj1 type = tj1.MESSAGE;
            $SwitchMap$unnamed$tj1[9] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tj1 type = tj1.STRING;
            $SwitchMap$unnamed$tj1[6] = 3;
        } catch (NoSuchFieldError e) {}
        // Because index 3 is written, ij1 needs at least four values; a shorter enum throws
        // ArrayIndexOutOfBoundsException, which these catches do not handle.
        $SwitchMap$unnamed$ij1 = new int[ij1.values().length];
        try {
            $SwitchMap$unnamed$ij1[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ij1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ij1[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
