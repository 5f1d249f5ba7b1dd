/*
 * Lists battery status codes as enum constants, builds a code-to-constant lookup once when the
 * class loads, and converts from the application's Battery.BatteryLevel. For any code, fromCode
 * returns a constant and never null. For any non-null level, fromBatteryLevel does the same.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Battery;

import unnamed.BatteryCodes;
import unnamed.StringHelpers;

public enum ANTPlusBatteryStatus {
    NEW(1),
    GOOD(2),
    OK(3),
    LOW(4),
    CRITICAL(5),
    UNKNOWN(7),
    INVALID(BatteryCodes.INVALID);

    /**
     * VALUES and CODE_LOOKUP are declared above the static block, so both are initialised before
     * the loop that fills the lookup runs.
     */
    public final static ANTPlusBatteryStatus[] VALUES = ANTPlusBatteryStatus.values();

    public static SparseArray<ANTPlusBatteryStatus> CODE_LOOKUP = new SparseArray<>();

    static {
        for (ANTPlusBatteryStatus type : VALUES) {
            // A duplicate code is only logged. The put below still runs, so the later constant
            // replaces the earlier one in the lookup.
            if (CODE_LOOKUP.indexOfKey(type.code) >= 0)
                Log.assert_(StringHelpers.newBuilderOf("Non unique code ").append(type.code).toString());
            CODE_LOOKUP.put(type.code, type);
        }
    }

    public final int code;

    private ANTPlusBatteryStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * For example, fromCode(4) finds LOW, while fromCode(6) returns INVALID whether or not 6 has
     * an entry.
     */
    public static ANTPlusBatteryStatus fromCode(int code) {
        ANTPlusBatteryStatus type = CODE_LOOKUP.get(code);
        if (type != null)
            return type;

        return INVALID;
    }

    public static ANTPlusBatteryStatus fromBatteryLevel(Battery.BatteryLevel level) {
        switch (level) {
            case CRITICAL:
                return ANTPlusBatteryStatus.CRITICAL;
            case LOW:
                return ANTPlusBatteryStatus.LOW;
            case GOOD:
                return ANTPlusBatteryStatus.GOOD;
            case UNKNOWN:
                return ANTPlusBatteryStatus.UNKNOWN;
        }
        // This is reached only for a level that has no case above. A null level throws
        // NullPointerException at the switch instead.
        Log.assert_(level.name());
        return ANTPlusBatteryStatus.UNKNOWN;
    }
}
