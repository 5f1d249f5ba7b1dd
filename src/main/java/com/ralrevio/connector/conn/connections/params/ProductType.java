/*
 * Catalogues known sensor products, each with a fixed integer code and zero or more device-name
 * patterns, and resolves a product from a code, an advertised name or a generic sensor type. The
 * static initializer fills CODE_LOOKUP from VALUES after every constant exists and refuses
 * duplicate codes. fromName tries the patterns in declaration order and returns the first product
 * whose pattern matches. getSensorType maps a product back to a sensor type, and the is*
 * predicates group products into families.
 */
package com.ralrevio.connector.conn.connections.params;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.HardwareConnectorTypes;

/**
 * Codes are given explicitly rather than taken from ordinal(), so declaration order does not
 * follow code order (WAHOO_ELEMNT_MINI is 55 but sits between 27 and 28). Codes 62 and 80 belong
 * to no constant, so fromCode returns null for them.
 */
public enum ProductType {

    /**
     * String.matches must match the whole name, so a pattern also acts as if ended by $. For
     * example "^Scosche HRM" still rejects "Scosche HRM 1234", and "^ELEMNT [0-9a-fA-F]{4}"
     * accepts only exactly four hex digits.
     */
    BEETS_BLU(0, "^Beets BLU HRM1$"),
    CASIO_STB1000(1, "^CASIO STB-1000 $"),
    CATEYE_CSC(2, "^CATEYE_CSC$"),
    CATEYE_HR(3, "^CATEYE_HRM$"),
    CYCLEOPS_POWERCAL(4, "^PowerCal$"),
    CYCLEOPS_POWERTAP(5, "^powertap$"),
    KINETIC_IN_RIDE(6, "^InRide by Wahoo$"),
    MAGELLAN_BOISE(7, "^Boise$"),
    MAGELLAN_ECHO(8, "^Echo$"),
    MI_COACH_HRM(9, "^miCoach HRM$"),
    MIO_GLOBAL_ALPHA(10, "^ALPHA$", "^MIO GLOBAL$"),
    
    NORDIC_DFU_MODE(11), // No matches for Nordic DFU Mode
    
    PEAR_HRM(12, "^PEAR V1.7$", "^PEAR V3.0$"),
    
    /**
     * Exactly eight hex digits must follow, e.g. "Polar RUN 0A1B2C3D".
     */
    POLAR_RUN(13, "^Polar RUN [0-9a-fA-F]{8}$"),
    POWER_BEAM_PRO_BT(14, "^powerbeam$"),
    SCOSCHE_HRM(15, "^Scosche HRM"),
    SCOSCHE_SPEED_CADENCE(16, "^Scosche BlueSC"),
    SLEEP_RATE_HR(17, "^SleepRate BLE v1.2$"),
    SMART_EASE_HR(18, "^Smart Ease HR Strap$"),
    SPREE_FITNESS_MONITOR(19, "^Spree$"),
    
    /**
     * The first string has no anchors but still needs a whole-name match. The second accepts
     * "Stages" alone or "Stages" plus a space and one to five digits or spaces, e.g. "Stages
     * 1234".
     */
    STAGES_POWER(20, "stages_power_meter", 
            "^Stages( [0-9 ]{1,5})?$"),
    
    TACX_SATORI(21, "^Tacx Satori"),
    TIMEX_M054(22, "^TIMEX [0-9a-fA-F]{4}$","^RUNx50 [0-9a-fA-F]{4}$"),
    VIIIIVA_4IIII_HRM(23, "^Viiiiva[0-9a-fA-F]{4}$"),
    WAHOO_BALANCE(24, "^Wahoo Scale.*"),
    WAHOO_BLUEHR(25, "^Wahoo HRM.*"),
    WAHOO_BLUESC(26, "^Wahoo BlueSC.*", "^Wahoo BlueSC [0-9a-fA-F]{4}$"),
    /**
     * "ELEMNT MINI 1234" does not match these patterns because "MINI" is not hex, so the MINI,
     * BOLT and RIVAL names reach their own constants.
     */
    WAHOO_ELEMNT(27, "^ELEMNT [0-9a-fA-F]{4}", "^ELEMNT [0-9a-fA-F]{6}"),
    WAHOO_ELEMNT_MINI(55, "^ELEMNT MINI [0-9a-fA-F]{4}", "^ELEMNT MINI [0-9a-fA-F]{6}"),
    WAHOO_ELEMNT_BOLT(56, "^ELEMNT BOLT [0-9a-fA-F]{4}", "^ELEMNT BOLT [0-9a-fA-F]{6}"),
    WAHOO_ELEMNT_RIVAL(60, "^ELEMNT RIVAL [0-9a-fA-F]{6}"),
    
    WAHOO_KICKR(28, "^Wahoo KICKR [0-9a-fA-F]{4,5}$","^Wahoo KICKR$"),
    WAHOO_KICKR_SNAP(46, "^KICKR SNAP [0-9a-fA-F]{4}$"), 
    
    WAHOO_RFLKT(29, "^RFLKT$"),
    /**
     * The backslash makes "+" literal, so only the name "RFLKT+" matches.
     */
    WAHOO_RFLKT_PLUS(30, "^RFLKT\\+$"),
    
    WAHOO_RPM(31, "^Wahoo Cadence Pod$", "^Wahoo CADENCE( [0-9A-F]{4,5})?$", 
                  "^RPM$", "^RPM [0-9a-fA-F]{4}$"),
    
    /**
     * "TICKR X 1A2B" fails both patterns here because "X 1A2B" is not four hex digits, so fromName
     * continues on to WAHOO_TICKR_X.
     */
    WAHOO_TICKR(32, "^TICKR$", "^TICKR [0-9a-fA-F]{4}$"),
    WAHOO_TICKR_RUN(33, "^TICKR RUN$", "^TICKR RUN [0-9a-fA-F]{4}$"),
    WAHOO_TICKR_X(34, "^TICKR X$", "^TICKR X [0-9a-fA-F]{4}$"),
    WAHOO_TICKR_FIT(63, "^TICKR FIT [0-9a-fA-F]{4}$"),
    
    /**
     * Constants with no patterns are never returned by fromName and are reached only through
     * fromCode, fromSensorType or a direct reference.
     */
    GENERIC_BIKE_CADENCE(35),
    GENERIC_BIKE_POWER(36),
    GENERIC_BIKE_SPEED(37),
    GENERIC_BIKE_SPEED_CADENCE(38),
    GENERIC_FOOTPOD(39),
    GENERIC_HEARTRATE(40),
    
    GENERIC_FITNESS_EQUIPMENT(47),
    GENERIC_GEAR_SELECTION(50),
    GENERIC_MUSCLE_OXYGEN(49),
    GENERIC_TYRE_PRESSURE(68),
    
    SHIMANO_DI2(48),

    INTERNAL_ACCELEROMETER(41),
    INTERNAL_BAROMETER(42),
    INTERNAL_GPS(43),
    INTERNAL_TEMPERATURE(44),
    ANCS(45),
    
    WAHOO_RPM_SPEED(51, "^Wahoo SPEED( [0-9A-F]{4,5})?$"),
    /**
     * The unescaped "." matches any one character, so both "powertap P1.R" and "powertap P1-R"
     * match.
     */
    POWERTAP_P1_RIGHT(52, "^powertap P1.R$"),
    POWERTAP_P1_LEFT(53, "^powertap P1.L$"),
    
    POLAR_LOOK_KEO(54, "^Polar PWR [0-9a-fA-F]{8}$"),
    
    WAHOO_DFU(57), // No matches for WAHOO_DFU
    
    /**
     * [0-9]* also allows zero digits, so "2INpower_" alone matches.
     */
    _2INPOWER(58, "^2INpower_[0-9]*$"),
    
    POWER2MAX_NG(59, "^P2M NG [0-9]*$", "^P2M_NG [0-9]*$"),
    
    POWERTAP_P1S(61, "^powertap P1.S$"),
    
    VIIIIVA_4IIII_PRECISION_PM(64, "^PRECISION$"),

    WAHOO_KICKR_CLIMB(65, "^KICKR CLIMB [0-9a-fA-F]{4}$"), 
    
    /**
     * The final letter U, L or R decides between the three ASSIOMA constants, e.g. "ASSIOMA123L"
     * resolves to ASSIOMA_PM_LEFT.
     */
    ASSIOMA_PM_UNO(66, "^ASSIOMA([0-9]*)U$"),

    TACX_NEO(67, "^Tacx Neo [0-9]*$"),

    ELITE_DIRETO(69, "^DI$"),

    WAHOO_HEADWIND(70, "^HEADWIND [0-9a-fA-F]{4}$"),
    
    WAHOO_KICKR_CORE(71, "^KICKR CORE [0-9a-fA-F]{4}$"),
    
    /**
     * "!?" makes the trailing exclamation mark optional: both "Fitif Power" and "Fitif Power!"
     * match.
     */
    FITIF_PM(72, "^Fitif Power!?"),
    
    PIONEER_PM(73),

    WAHOO_KICKR_BIKE(74, "^KICKR BIKE( [0-9A-F]{4,5})?$"), 
    
    WAHOO_ELEMNT_ROAM(75, "^ELEMNT ROAM [0-9a-fA-F]{6}"),
    
    ASSIOMA_PM_LEFT(76, "^ASSIOMA([0-9]*)L$"),
    
    ASSIOMA_PM_RIGHT(77, "^ASSIOMA([0-9]*)R$"),
    
    GARMIN_VECTOR_3(78, "^V3 BLE:([0-9]*)$"),

    GENERIC_BIKE_RADAR(79),

    GENERIC_LEV(81),
    ; 

    /**
     * Cached once because values() returns a new array on each call. It is the list that the
     * static initializer and fromName iterate.
     */
    public static final ProductType[] VALUES = ProductType.values();

    /**
     * Maps each code to its constant and is filled only by the static initializer.
     */
    public static final SparseArray<ProductType> CODE_LOOKUP = new SparseArray<>();

    public final int code;

    /**
     * With no patterns the varargs constructor stores an empty array, not null, so loops over
     * regex need no null check.
     */
    public final String[] regex;

    ProductType(int code, String... regex) {
        this.code = code;
        this.regex = regex;
    }

    static {
        // An AssertionError is an Error, so it leaves class initialization unwrapped and the enum
        // cannot be used at all. This makes a duplicated code fail at first use instead of
        // silently hiding a constant in CODE_LOOKUP.
        for (ProductType productType : VALUES) {
            if (CODE_LOOKUP.indexOfKey(productType.code) >= 0) {
                throw new AssertionError("Non unique code " + productType);
            } else {
                CODE_LOOKUP.put(productType.code, productType);
            }
        }
    }

    /**
     * SparseArray.get returns null for a code with no entry, such as 62 or 80.
     */
    public static ProductType fromCode(int code) {
        return CODE_LOOKUP.get(code);
    }

    /**
     * A null name gives null. Otherwise this is a linear scan that compiles each pattern again on
     * every call. The first matching constant wins, so where patterns overlap, declaration order
     * decides the result. It returns null when nothing matches.
     */
    public static ProductType fromName(String name) {
        if (name == null)
            return null;

        for (ProductType type: VALUES) {
            if (type.regex.length == 0)
                continue;

            for (String regex: type.regex) {
                if (name.matches(regex))
                    return type;
            }
        }
        
        return null;
    }

    /**
     * The mapping is not the inverse of getSensorType. DISPLAY gives WAHOO_RFLKT, and BOLT gives
     * WAHOO_ELEMNT, whose getSensorType is DISPLAY rather than BOLT. Because this is an enum
     * switch, a null st throws NullPointerException.
     */
    public static ProductType fromSensorType(HardwareConnectorTypes.SensorType st) {
        switch (st) {
        case BIKE_POWER: return ProductType.GENERIC_BIKE_POWER;
        case BIKE_SPEED: return ProductType.GENERIC_BIKE_SPEED;
        case BIKE_CADENCE: return ProductType.GENERIC_BIKE_CADENCE;
        case BIKE_SPEED_CADENCE: return ProductType.GENERIC_BIKE_SPEED_CADENCE;
        case FOOTPOD: return ProductType.GENERIC_FOOTPOD;
        case HEARTRATE: return ProductType.GENERIC_HEARTRATE;
        case DISPLAY: return ProductType.WAHOO_RFLKT;
        case GPS: return ProductType.INTERNAL_GPS;
        case BOLT: return ProductType.WAHOO_ELEMNT;
        case BAROM: return ProductType.INTERNAL_BAROMETER;
        case TEMP: return ProductType.INTERNAL_TEMPERATURE;
        case ACCEL: return ProductType.INTERNAL_ACCELEROMETER;
        case ANCS: return ProductType.ANCS;
        case FITNESS_EQUIP: return ProductType.GENERIC_FITNESS_EQUIPMENT;
        case MUSCLE_OXYGEN: return ProductType.GENERIC_MUSCLE_OXYGEN;
        case GEAR_SELECTION: return ProductType.GENERIC_GEAR_SELECTION;
        case DFU: return ProductType.WAHOO_DFU;
        case TYRE_PRESSURE: return ProductType.GENERIC_TYRE_PRESSURE;
        case HEADWIND: return ProductType.WAHOO_HEADWIND;
        case BIKE_RADAR: return ProductType.GENERIC_BIKE_RADAR;
        case LEV: return ProductType.GENERIC_LEV;
        }
        
        // Reached only for a sensor type with no case above. If Log.assert_ returns, the caller
        // gets INTERNAL_GPS as a fallback rather than null.
        Log.assert_(st);
        return ProductType.INTERNAL_GPS;
    }

    public int getCode() {
        return code;
    }

    /**
     * Many products share one sensor type. NORDIC_DFU_MODE, WAHOO_BALANCE, ANCS and WAHOO_DFU give
     * null, so fromSensorType(ANCS) followed by getSensorType does not return to ANCS, and callers
     * must handle null.
     */
    public HardwareConnectorTypes.SensorType getSensorType() {
        switch (this) {

        case BEETS_BLU:
        case CATEYE_HR:
        case MI_COACH_HRM:
        case MIO_GLOBAL_ALPHA:
        case PEAR_HRM:
        case POLAR_RUN:
        case POWER_BEAM_PRO_BT:
        case SCOSCHE_HRM:
        case SLEEP_RATE_HR:
        case SMART_EASE_HR:
        case SPREE_FITNESS_MONITOR:
        case VIIIIVA_4IIII_HRM:
        case WAHOO_BLUEHR:
        case WAHOO_TICKR:
        case WAHOO_TICKR_RUN:
        case WAHOO_TICKR_X:
        case WAHOO_TICKR_FIT:
        case GENERIC_HEARTRATE:
            return HardwareConnectorTypes.SensorType.HEARTRATE;

        case CASIO_STB1000:
        case MAGELLAN_BOISE:
        case MAGELLAN_ECHO:
        case TIMEX_M054:
        case WAHOO_ELEMNT:
        case WAHOO_ELEMNT_MINI:
        case WAHOO_ELEMNT_BOLT:
        case WAHOO_ELEMNT_RIVAL:
        case WAHOO_RFLKT:
        case WAHOO_RFLKT_PLUS:
        case WAHOO_ELEMNT_ROAM:
            return HardwareConnectorTypes.SensorType.DISPLAY;

        case CATEYE_CSC:
        case SCOSCHE_SPEED_CADENCE:
        case WAHOO_BLUESC:
        case GENERIC_BIKE_SPEED_CADENCE:
            return HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE;

        case CYCLEOPS_POWERCAL:
        case CYCLEOPS_POWERTAP:
        case KINETIC_IN_RIDE:
        case STAGES_POWER:
        case TACX_SATORI:
        case WAHOO_KICKR:
        case WAHOO_KICKR_SNAP:
        case GENERIC_BIKE_POWER:
        case POWERTAP_P1_RIGHT:
        case POWERTAP_P1_LEFT:
        case POLAR_LOOK_KEO:
        case _2INPOWER:
        case POWER2MAX_NG:
        case POWERTAP_P1S:
        case VIIIIVA_4IIII_PRECISION_PM:
        case ASSIOMA_PM_UNO:
        case WAHOO_KICKR_CORE:
        case FITIF_PM:
        case PIONEER_PM:
        case WAHOO_KICKR_BIKE:
        case ASSIOMA_PM_LEFT:
        case ASSIOMA_PM_RIGHT:
        case GARMIN_VECTOR_3:
            return HardwareConnectorTypes.SensorType.BIKE_POWER;

        // These have no sensor type
        case NORDIC_DFU_MODE:
        case WAHOO_BALANCE:
        case ANCS:
        case WAHOO_DFU:
            return null;

        case WAHOO_RPM:
        case GENERIC_BIKE_CADENCE:
            return HardwareConnectorTypes.SensorType.BIKE_CADENCE;

        case GENERIC_BIKE_SPEED:
        case WAHOO_RPM_SPEED:
            return HardwareConnectorTypes.SensorType.BIKE_SPEED;

        case GENERIC_FOOTPOD:
            return HardwareConnectorTypes.SensorType.FOOTPOD;

        case GENERIC_FITNESS_EQUIPMENT:
        case WAHOO_KICKR_CLIMB:
        case TACX_NEO:
        case ELITE_DIRETO:
            return HardwareConnectorTypes.SensorType.FITNESS_EQUIP;

        case GENERIC_GEAR_SELECTION:
        case SHIMANO_DI2:
            return HardwareConnectorTypes.SensorType.GEAR_SELECTION;

        case GENERIC_MUSCLE_OXYGEN:
            return HardwareConnectorTypes.SensorType.MUSCLE_OXYGEN;

        case GENERIC_TYRE_PRESSURE:
            return HardwareConnectorTypes.SensorType.TYRE_PRESSURE;

        case INTERNAL_ACCELEROMETER:
            return HardwareConnectorTypes.SensorType.ACCEL;

        case INTERNAL_BAROMETER:
            return HardwareConnectorTypes.SensorType.BAROM;

        case INTERNAL_GPS:
            return HardwareConnectorTypes.SensorType.GPS;

        case INTERNAL_TEMPERATURE:
            return HardwareConnectorTypes.SensorType.TEMP;

        case WAHOO_HEADWIND:
            return HardwareConnectorTypes.SensorType.HEADWIND;

        case GENERIC_BIKE_RADAR:
            return HardwareConnectorTypes.SensorType.BIKE_RADAR;

        case GENERIC_LEV:
            return HardwareConnectorTypes.SensorType.LEV;
        }

        // Every constant currently declared has a case above, so this is reached only by a
        // constant missing from the switch. If Log.assert_ returns, that constant is treated as
        // having no sensor type.
        Log.assert_(this);
        return null;
    }

    /**
     * True for exactly the five ELEMNT variants: plain, BOLT, ROAM, MINI and RIVAL.
     */
    public boolean isElemnt() {
        return (this == ProductType.WAHOO_ELEMNT) 
                || (this == ProductType.WAHOO_ELEMNT_BOLT)
                || (this == ProductType.WAHOO_ELEMNT_ROAM)
                || (this == ProductType.WAHOO_ELEMNT_MINI)
                || (this == ProductType.WAHOO_ELEMNT_RIVAL);
    }
    
    /**
     * Lists the ten GENERIC_ constants from cadence through tyre pressure. GENERIC_BIKE_RADAR and
     * GENERIC_LEV are not listed, so they return false.
     */
    public boolean isGeneric() {
        switch (this) {
        case GENERIC_BIKE_CADENCE:
        case GENERIC_BIKE_POWER:
        case GENERIC_BIKE_SPEED:
        case GENERIC_BIKE_SPEED_CADENCE:
        case GENERIC_FOOTPOD:
        case GENERIC_HEARTRATE:
        case GENERIC_FITNESS_EQUIPMENT:
        case GENERIC_GEAR_SELECTION:
        case GENERIC_MUSCLE_OXYGEN:
        case GENERIC_TYRE_PRESSURE:
            return true;
        default:
            return false;
        }
    }

    /**
     * includeBike decides only whether WAHOO_KICKR_BIKE counts. WAHOO_KICKR_CLIMB is always false
     * here.
     */
    public boolean isKickr(boolean includeBike) {
        switch (this) {
        case WAHOO_KICKR:
        case WAHOO_KICKR_SNAP:
        case WAHOO_KICKR_CORE:
            return true;
        case WAHOO_KICKR_BIKE:
            return includeBike;
        default:
            return false;
        }
    }

    public boolean isRflkt() {
        switch (this) {
        case WAHOO_RFLKT:
        case WAHOO_RFLKT_PLUS:
            return true;
        default:
            return false;
        }
    }

    public boolean isTickr() {
        switch (this) {
        case WAHOO_TICKR:
        case WAHOO_TICKR_RUN:
        case WAHOO_TICKR_X:
        case WAHOO_TICKR_FIT:
            return true;
        default:
            return false;
        }
    }

    /**
     * Broader than isKickr: it also covers Tacx, Elite and generic fitness equipment, and counts
     * WAHOO_KICKR_BIKE unconditionally. WAHOO_KICKR_CLIMB returns false here even though
     * getSensorType maps it to FITNESS_EQUIP.
     */
    public boolean isTrainer() {
        switch (this) {

        case TACX_SATORI:
        case GENERIC_FITNESS_EQUIPMENT:
        case WAHOO_KICKR_CORE:
        case WAHOO_KICKR_BIKE:
        case WAHOO_KICKR:
        case WAHOO_KICKR_SNAP:
        case TACX_NEO:
        case ELITE_DIRETO:
            return true;

        default:
            return false;
        }
    }

    /**
     * Covers all 23 constants whose names start with WAHOO_. KINETIC_IN_RIDE returns false even
     * though its name pattern contains "Wahoo".
     */
    public boolean isWahoo() {
        switch (this) {

        case WAHOO_RPM_SPEED:
        case WAHOO_DFU:
        case WAHOO_KICKR_CLIMB:
        case WAHOO_HEADWIND:
        case WAHOO_KICKR_CORE:
        case WAHOO_KICKR_BIKE:
        case WAHOO_ELEMNT_ROAM:
        case WAHOO_BALANCE:
        case WAHOO_BLUEHR:
        case WAHOO_BLUESC:
        case WAHOO_ELEMNT:
        case WAHOO_ELEMNT_MINI:
        case WAHOO_ELEMNT_BOLT:
        case WAHOO_ELEMNT_RIVAL:
        case WAHOO_KICKR:
        case WAHOO_KICKR_SNAP:
        case WAHOO_RFLKT:
        case WAHOO_RFLKT_PLUS:
        case WAHOO_RPM:
        case WAHOO_TICKR:
        case WAHOO_TICKR_RUN:
        case WAHOO_TICKR_X:
        case WAHOO_TICKR_FIT:
            return true;

        default:
            return false;
        }
    }

    /**
     * True for WAHOO_KICKR_CLIMB plus the four products accepted by isKickr(true): KICKR,
     * KICKR_SNAP, KICKR_CORE and KICKR_BIKE.
     */
    public boolean isWallPowered() {
        if (this == WAHOO_KICKR_CLIMB)
            return true;
        return isKickr(true);
    }

}
