/*
 * Holds two static int tables, one per enum, each sized by that enum's value count when the class
 * loads. The static initializer fills them once, in order: fr1.a first, then hr1.b. A slot holds a
 * case label from 1 upward, and every slot left unset stays 0.
 */
package unnamed;

// Lookup tables mapping enum ordinals to switch case labels.
public final class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$fr1$a = new int[fr1.a.values().length];
    public static final int[] $SwitchMap$unnamed$hr1$b;

    static {
        // A NoSuchFieldError only skips its own slot. Because the indices are fixed literals,
        // fr1.a needs at least five values and hr1.b needs at least seven; otherwise an
        // ArrayIndexOutOfBoundsException escapes these catches.
        try {
            $SwitchMap$unnamed$fr1$a[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$fr1$a[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$fr1$a[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$fr1$a[4] = 4;
        } catch (NoSuchFieldError e) {}
        // This second table is created only after all the writes to the first one.
        $SwitchMap$unnamed$hr1$b = new int[hr1.b.values().length];
        try {
            $SwitchMap$unnamed$hr1$b[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hr1$b[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hr1$b[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hr1$b[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hr1$b[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$hr1$b[6] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
