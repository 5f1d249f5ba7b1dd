/*
 * Builds two static tables that turn positions in WireFieldType and WireJavaType into fixed case
 * numbers starting at 1, so switches elsewhere can branch on those numbers. Each entry is written
 * in its own try block that catches NoSuchFieldError. If a constant is missing at run time, that
 * one entry stays 0 and the rest are still filled.
 */
package unnamed;

// Lookup tables from enum ordinals to switch case numbers
public final class FieldTypeMaps {
    /**
     * The table is sized from the enum's constant count; any index not written below stays 0,
     * which is outside the case numbers 1 to 18 used here.
     */
    public static final int[] $SwitchMap$unnamed$WireFieldType = new int[WireFieldType.values().length];
    public static final int[] $SwitchMap$unnamed$WireJavaType;

    static {
        try {
            // Reading the constant makes a missing one throw NoSuchFieldError before the store, so
            // only this entry is skipped.
            WireFieldType type = WireFieldType.DOUBLE;
            $SwitchMap$unnamed$WireFieldType[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.FLOAT;
            $SwitchMap$unnamed$WireFieldType[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.INT64;
            $SwitchMap$unnamed$WireFieldType[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.UINT64;
            $SwitchMap$unnamed$WireFieldType[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.INT32;
            $SwitchMap$unnamed$WireFieldType[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.FIXED64;
            $SwitchMap$unnamed$WireFieldType[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.FIXED32;
            $SwitchMap$unnamed$WireFieldType[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.BOOL;
            $SwitchMap$unnamed$WireFieldType[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.GROUP;
            // Indices are fixed numbers rather than ordinal() calls, and the case numbers do not
            // follow index order: GROUP at index 9 gets 9, while STRING at index 8 gets 11.
            $SwitchMap$unnamed$WireFieldType[9] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.MESSAGE;
            $SwitchMap$unnamed$WireFieldType[10] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.STRING;
            $SwitchMap$unnamed$WireFieldType[8] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.BYTES;
            $SwitchMap$unnamed$WireFieldType[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.UINT32;
            $SwitchMap$unnamed$WireFieldType[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.SFIXED32;
            // The SFIXED and SINT entries take indices 14 to 17, and index 13 is filled last with
            // ENUM mapped to 18.
            $SwitchMap$unnamed$WireFieldType[14] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.SFIXED64;
            $SwitchMap$unnamed$WireFieldType[15] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.SINT32;
            $SwitchMap$unnamed$WireFieldType[16] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.SINT64;
            $SwitchMap$unnamed$WireFieldType[17] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            WireFieldType type = WireFieldType.ENUM;
            $SwitchMap$unnamed$WireFieldType[13] = 18;
        } catch (NoSuchFieldError e) {}
        // The second table is built the same way after the first, with indices 0 to 8 mapped in
        // order to 1 to 9.
        $SwitchMap$unnamed$WireJavaType = new int[WireJavaType.values().length];
        try {
            WireJavaType type = WireJavaType.INT;
            $SwitchMap$unnamed$WireJavaType[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WireJavaType type = WireJavaType.LONG;
            $SwitchMap$unnamed$WireJavaType[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            WireJavaType type = WireJavaType.FLOAT;
            $SwitchMap$unnamed$WireJavaType[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            WireJavaType type = WireJavaType.DOUBLE;
            $SwitchMap$unnamed$WireJavaType[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            WireJavaType type = WireJavaType.BOOLEAN;
            $SwitchMap$unnamed$WireJavaType[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            WireJavaType type = WireJavaType.STRING;
            $SwitchMap$unnamed$WireJavaType[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            WireJavaType type = WireJavaType.BYTE_STRING;
            $SwitchMap$unnamed$WireJavaType[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            WireJavaType type = WireJavaType.ENUM;
            $SwitchMap$unnamed$WireJavaType[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            WireJavaType type = WireJavaType.MESSAGE;
            $SwitchMap$unnamed$WireJavaType[8] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
