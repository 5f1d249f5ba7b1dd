/*
 * Defines the wire-level catalogue of track data types, each an enum constant with a fixed integer
 * code that is written and read as a uint16 by encode and decode. During class initialisation a
 * code-to-constant table is built and checked for duplicate codes, and two lookup objects pair
 * each rate type with the type that accumulates it and each generic type with its source-specific
 * variants. Instance methods answer questions by consulting those shared tables (getAccumType,
 * getRateType, getGenericType, getSpecificTypes and the isRate/isAccum/isGeneric checks) or by
 * hard-coded switches (moving-average period, supported aggregation kinds, instant support). The
 * static zone helpers map a zero-based zone index to the matching TIZ_ constant.
 */
package com.ralrevio.crux.track;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Declaration order has no link to the codes, which are scattered and have gaps, so ordinal() is
 * not the wire value; persist and transmit only code.
 */
public enum CruxDataType {

    WORKOUT_TYPE(0x65),

    ACCEL_X(0x55),
    ACCEL_Y(0x56),
    ACCEL_Z(0x57),

    KICKR_ERG(0x50),
    KICKR_LVL(0x51),
    KICKR_RES(0x52),
    KICKR_MODE(0x53),

    /**
     * In groups such as this one the unsuffixed constant is the generic type and the suffixed ones
     * are its variants, but that link exists only for groups registered in GenericSpecificLookup.
     */
    ASCENT(0x1d),
    ASCENT_BAROM(0x06),
    ASCENT_GPS(0x09),
    ASCENT_ROUTE(0x62),

    DESCENT(0x2c),
    DESCENT_BAROM(0x2d),
    DESCENT_GPS(0x2e),
    DESCENT_ROUTE(0x63),

    CADENCE(0x2b),
    /**
     * CADENCE_BIKE has code 0x00, so a zero code is a real type and cannot be used as an "unset"
     * marker by code that reads codes.
     */
    CADENCE_BIKE(0x00),
    CADENCE_RUN(0x17),

    REVS(0x44),
    CRANK_REVS(0x23),
    RUN_STRIDES(0x1a),

    CALORIE_RATE(0x04),
    CALORIES(0x05),

    BATTERY_LOCAL(0x30),
    BATTERY_REMOTE(0x4a),

    DISTANCE(0x24),
    DISTANCE_BIKE(0x01),
    DISTANCE_GPS(0x0a),
    DISTANCE_RUN(0x18),

    DURATION_ACTIVE(0x1c),
    DURATION_PAUSED(0x29),
    DURATION_TOTAL(0x20),

    /**
     * SEGMENT_DURATION_ACTIVE is the only segment type that supportsAvgType lets aggregate
     * (ACCUM); the other segment types support no aggregation at all.
     */
    SEGMENT_DURATION_ACTIVE(0x8d),
    SEGMENT_AHEAD_BEHIND_TIME(0x8e),
    SEGMENT_DURATION_TARGET(0x8f),
    SEGMENT_DISTANCE_REMAINING(0x90), // Segment only
    SEGMENT_DURATION_ESTIMATED(0x91),

    ROUTE_TARGET_POWER(0x9a),
    ROUTE_TARGET_SPEED(0x9b),
    ROUTE_DISTANCE_NEXT_COURSE_POINT(0x9c),
    ROUTE_DISTANCE_REMAINING(0x9d),

    ELEVATION(0x25),
    ELEVATION_BAROM(0x07),
    ELEVATION_GPS(0x0b),
    ELEVATION_ROUTE(0x60),

    PRESSURE_BAROM(0x54),

    GRADE(0x26),
    GRADE_BAROM(0x08),
    GRADE_GPS(0x0c),
    GRADE_ROUTE(0x61),

    LAT(0x58),
    LAT_GPS(0x0d),
    LAT_ROUTE(0x5c),

    LON(0x59),
    LON_GPS(0x0e),
    LON_ROUTE(0x5d),

    HOR_ACC(0x5a),
    HOR_ACC_GPS(0x21),
    HOR_ACC_ROUTE(0x5e),

    HEADING(0x5b),
    HEADING_GPS(0x2f),
    HEADING_ROUTE(0x5f),

    HEART_BEATS(0x10),
    HEARTRATE(0x11),
    HEARTRATE_PERC(0x3b),

    SESSION_INDEX(0xcc),
    LAP_INDEX(0x1e),

    MA_GCT_MS(0x12),
    MA_SMOOTHNESS(0x13),
    MA_SMOOTHNESS_X(0xa9),
    MA_SMOOTHNESS_Y(0xaa),
    MA_SMOOTHNESS_Z(0xab),
    MA_VERT_OCS_CM(0x14),

    NIKE_FUEL(0x15),
    NIKE_FUEL_RATE(0x16),

    TIME(0x2a),

    POWER(0x42),
    POWER_BIKE(0x02),
    /**
     * Moving-average powers: getMaPeriodMs gives each window length and supportsAvgType restricts
     * them to MIN and MAX.
     */
    POWER_03S(0x7c),
    POWER_05S(0x7d),
    POWER_20S(0x7e),
    POWER_30S(0x7f),
    POWER_60S(0x80),
    POWER_05M(0x81),
    POWER_20M(0x82),
    POWER_30M(0x83),
    POWER_60M(0x84),

    WORK(0x43),
    WORK_BIKE(0x28),

    POWER_BIKE_PEDAL_SMOOTHNESS_COMBINED(0xa3),
    POWER_BIKE_PEDAL_SMOOTHNESS_LEFT(0xa4),
    POWER_BIKE_PEDAL_SMOOTHNESS_RIGHT(0xa5),
    POWER_BIKE_TORQUE_EFFECTIVENESS_LEFT(0xa6),
    POWER_BIKE_TORQUE_EFFECTIVENESS_RIGHT(0xa7),

    POWER_BIKE_LR_BALANCE(0x4b),
    POWER_BIKE_LR_BALANCE_03S(0x85),
    POWER_BIKE_LR_BALANCE_05S(0x86),
    POWER_BIKE_LR_BALANCE_20S(0x87),
    POWER_BIKE_LR_BALANCE_30S(0x88),

    POWER_BIKE_LEFT_PERC(0x4c),
    POWER_BIKE_RIGHT_PERC(0x4d),
    POWER_BIKE_LEFT(0x4e),
    POWER_BIKE_RIGHT(0x4f),

    POWER_TO_WEIGHT(0x41),

    POWER_BIKE_NP(0x45),
    POWER_BIKE_IF(0x46),
    POWER_BIKE_TSS(0x47),
    POWER_BIKE_VI(0xc0),

    POWER_BIKE_PERCENT_FTP(0x9e),
    POWER_BIKE_03S_PERCENT_FTP(0x9f),
    POWER_BIKE_05S_PERCENT_FTP(0xa0),
    POWER_BIKE_20S_PERCENT_FTP(0xa1),
    POWER_BIKE_30S_PERCENT_FTP(0xa2),

    TORQUE_BIKE(0x68),
    TORQUE_BIKE_03S(0x89),
    TORQUE_BIKE_05S(0x8a),
    TORQUE_BIKE_20S(0x8b),
    TORQUE_BIKE_30S(0x8c),

    SPEED(0x27),
    SPEED_BIKE(0x03),
    SPEED_GPS(0x0f),
    SPEED_RUN(0x19),

    GAP(0xc2),	// Grade Adjusted Pace

    GEAR_INDEX_FRONT(0x6c),
    GEAR_COUNT_FRONT(0x6e),
    GEAR_INDEX_REAR(0x6f),
    GEAR_COUNT_REAR(0x70),

    TEMPERATURE(0x1b),

    HEMOGLOBIN_TOTAL_CONCENTRATION(0x69),
    HEMOGLOBIN_SATURATED_PERCENT(0x6a),

    /**
     * Selected by zero-based index through getHrZone and getBbZone; the TIZ_PWR and TIZ_TAL groups
     * below are reached the same way through getPwrZone and getLevTravelAssistLevelZone.
     */
    TIZ_HR1(0x32),
    TIZ_HR2(0x33),
    TIZ_HR3(0x34),
    TIZ_HR4(0x35),
    TIZ_HR5(0x36),
    TIZ_HR_BURN(0x37),
    TIZ_HR_BURST(0x38),

    TIZ_PWR1(0x92),
    TIZ_PWR2(0x93),
    TIZ_PWR3(0x94),
    TIZ_PWR4(0x95),
    TIZ_PWR5(0x96),
    TIZ_PWR6(0x97),
    TIZ_PWR7(0x98),
    TIZ_PWR8(0x99),

    TIZ_TAL_1(0xd5),
    TIZ_TAL_2(0xd6),
    TIZ_TAL_3(0xd7),
    TIZ_TAL_4(0xd8),
    TIZ_TAL_5(0xd9),
    TIZ_TAL_6(0xda),
    TIZ_TAL_7(0xdb),
    TIZ_TAL_8(0xdc),

    HEARTRATE_ZONE(0x39),
    BB_ZONE(0x3a),
    PWR_ZONE(0x48),
    SPD_ZONE(0x49),

    VERT_SPEED(0x3e),
    VERT_SPEED_GPS(0x3f),
    VERT_SPEED_BAROM(0x40),
    VERT_SPEED_ROUTE(0x64),

    PLAN_TARGET_POWER_LO(0xac),
    PLAN_TARGET_POWER_HI(0xad),
    PLAN_TARGET_CADENCE_LO(0xae),
    PLAN_TARGET_CADENCE_HI(0xaf),
    PLAN_TARGET_HEARTRATE_LO(0xb0),
    PLAN_TARGET_HEARTRATE_HI(0xb1),
    PLAN_INTERVAL_DURATION_REMAINING(0xb2),
    PLAN_INTERVAL_DURATION(0xb6),
    PLAN_INTERVAL_DISTANCE_REMAINING(0xb7),
    PLAN_INTERVAL_DISTANCE(0xb8),
    PLAN_WORKOUT_DURATION_REMAINING(0xb3),
    PLAN_WORKOUT_DURATION(0xb9),
    PLAN_WORKOUT_DISTANCE(0xba),
    PLAN_WORKOUT_DISTANCE_REMAINING(0xbb),
    PLAN_INTERVAL_INDEX(0xb4),
    PLAN_INTERVAL_COUNT(0xb5),

    SWIM_POOL_LENGTHS(0xbc),
    SWIM_STROKE_RATE(0xbd),
    SWIM_STROKES(0xbe),
    SWIM_POOL_LENGTH_IDLE(0xbf),

    TYRE_PRESSURE_FRONT(0xc3),
    TYRE_PRESSURE_REAR(0xc4),
    TYRE_PRESSURE_FRONT_OK(0xc5),
    TYRE_PRESSURE_REAR_OK(0xc6),

    RELATIVE_EFFORT(0xc7),

    PIONEER_PM_EFFICIENCY(0xc8),

    GLUCOSE(0xc9),

    LEV_TRAVEL_ASSIST_LEVEL(0xd1),
    LEV_REMAINING_RANGE_M(0xd2),
    LEV_BATTERY_0_PERC(0xd3),
    LEV_BATTERY_1_PERC(0xd4),

    WORKOUT_STATE(0xca),

    LENGTH_IS_ACTIVE(0xcb),

    /**
     * A constant added above must also get a case in supportsAvgType and supportsInstant,
     * otherwise their default branches log an assertion and report false.
     */
    ;

    /**
     * Cached once because values() builds a new array on every call; the static block iterates it.
     */
    public static final CruxDataType[] VALUES = CruxDataType.values();
    /**
     * Keyed by code, filled by the static block; this is the only table decode and fromCode
     * consult.
     */
    public static final SparseArray<CruxDataType> CODE_LOOKUP = new SparseArray<>();
    /**
     * Both lookups are created after every constant exists, which their constructors need since
     * they reference constants and build EnumMaps over the enum.
     */
    public static final RateAccumLookup RATE_ACCUM_LOOKUP = new RateAccumLookup();
    public static final GenericSpecificLookup GENERIC_SPECIFIC_LOOKUP = new GenericSpecificLookup();

    static {
        // Runs after CODE_LOOKUP is assigned because static initialisers execute in textual order;
        // moving this block above the field declaration would hit a null table.
        for (CruxDataType dt : VALUES) {
            // A second constant with an already-registered code throws during class
            // initialisation, so the enum fails to load instead of letting one type silently
            // shadow another.
            if (CODE_LOOKUP.get(dt.code) != null) {
                throw new AssertionError("Non unique code " + dt.code);
            } else {
                CODE_LOOKUP.put(dt.code, dt);
            }
        }
    }

    /**
     * Reads the code with the same uint16 call encode writes with, so a type round-trips through
     * encode and decode, e.g. 0x24 reads back as DISTANCE.
     */
    public static CruxDataType decode(Decoder decoder) throws Decoder.EnumDecodingError {
        int aCode = decoder.uint16();
        CruxDataType dataType = fromCode(aCode);
        if (dataType != null) {
            return dataType;
        }
        // Unknown codes surface as a checked error carrying the raw code, unlike fromCode which
        // returns null.
        throw new Decoder.EnumDecodingError("CruxDataType", aCode);
    }

    /**
     * @param aCode the code
     * @return the CruxDataType.
     */
    public static CruxDataType fromCode(int aCode) {
        // SparseArray.get returns null for an absent key, so callers must handle null for codes no
        // constant declares, e.g. fromCode(0x41) gives POWER_TO_WEIGHT but a code not declared in
        // the list gives null.
        return CODE_LOOKUP.get(aCode);
    }

    /**
     * @param zone 0 = BURN, 1 = BURST;
     * @return the CruxDataType.
     */
    public static CruxDataType getBbZone(int zone) {
        switch (zone) {
            case 0:
                return CruxDataType.TIZ_HR_BURN;
            case 1:
                return CruxDataType.TIZ_HR_BURST;
            default:
                // Out-of-range input is logged as an assertion and falls back to the first zone
                // rather than throwing, so a bad index is counted as TIZ_HR_BURN.
                Log.assert_(String.valueOf(zone));
                return CruxDataType.TIZ_HR_BURN;
        }
    }

    /**
     * @param zone 0, 1, 2, 3, 4
     * @return the CruxDataType.
     */
    public static CruxDataType getHrZone(int zone) {
        // Index is zero-based: zone 2 returns TIZ_HR3; anything outside 0..4 logs and falls back
        // to TIZ_HR1.
        switch (zone) {
            case 0:
                return CruxDataType.TIZ_HR1;
            case 1:
                return CruxDataType.TIZ_HR2;
            case 2:
                return CruxDataType.TIZ_HR3;
            case 3:
                return CruxDataType.TIZ_HR4;
            case 4:
                return CruxDataType.TIZ_HR5;
            default:
                Log.assert_(String.valueOf(zone));
                return CruxDataType.TIZ_HR1;
        }
    }

    /**
     * Same zero-based mapping for eight levels: level 0 gives TIZ_TAL_1 and level 7 gives
     * TIZ_TAL_8; other values log and fall back to TIZ_TAL_1.
     */
    public static CruxDataType getLevTravelAssistLevelZone(int level) {
        switch (level) {
            case 0:
                return CruxDataType.TIZ_TAL_1;
            case 1:
                return CruxDataType.TIZ_TAL_2;
            case 2:
                return CruxDataType.TIZ_TAL_3;
            case 3:
                return CruxDataType.TIZ_TAL_4;
            case 4:
                return CruxDataType.TIZ_TAL_5;
            case 5:
                return CruxDataType.TIZ_TAL_6;
            case 6:
                return CruxDataType.TIZ_TAL_7;
            case 7:
                return CruxDataType.TIZ_TAL_8;
            default:
                Log.assert_(String.valueOf(level));
                return CruxDataType.TIZ_TAL_1;
        }
    }

    /**
     * @param zone 0,1,2,3,4,5,6,7
     * @return the CruxDataType.
     */
    public static CruxDataType getPwrZone(int zone) {
        // Zone 0 gives TIZ_PWR1 through zone 7 giving TIZ_PWR8; other values log an assertion and
        // fall back to TIZ_PWR1.
        switch (zone) {
            case 0:
                return CruxDataType.TIZ_PWR1;
            case 1:
                return CruxDataType.TIZ_PWR2;
            case 2:
                return CruxDataType.TIZ_PWR3;
            case 3:
                return CruxDataType.TIZ_PWR4;
            case 4:
                return CruxDataType.TIZ_PWR5;
            case 5:
                return CruxDataType.TIZ_PWR6;
            case 6:
                return CruxDataType.TIZ_PWR7;
            case 7:
                return CruxDataType.TIZ_PWR8;
            default:
                Log.assert_(String.valueOf(zone));
                return CruxDataType.TIZ_PWR1;
        }
    }

    /**
     * The value written on the wire and the key into CODE_LOOKUP; it must stay unique across
     * constants or class loading fails.
     */
    public final int code;

    CruxDataType(int aCode) {
        code = aCode;
    }

    /**
     * Writes the code as a uint16, the form decode expects back.
     */
    public void encode(Encoder encoder) {
        encoder.uint16(code);
    }

    /**
     * Looks the type up as a rate: SPEED_GPS returns DISTANCE_GPS, while DISTANCE or any non-rate
     * type returns null.
     */
    public CruxDataType getAccumType() {
        return RATE_ACCUM_LOOKUP.rateToAccum.get(this);
    }

    public int getCode() {
        return code;
    }

    /**
     * ELEVATION_ROUTE returns ELEVATION; a generic type itself and any unregistered type return
     * null because only variants are keys of specificToGeneric.
     */
    public CruxDataType getGenericType() {
        return GENERIC_SPECIFIC_LOOKUP.specificToGeneric.get(this);
    }

    /**
     * @return the moving average period in ms, or -1 if this is not a moving average type
     */
    public int getMaPeriodMs() {
        // Window length in milliseconds, e.g. POWER_05M is 5 × 60 × 1000 = 300000 and POWER_60M is
        // 60 × 60 × 1000 = 3600000; the LR-balance and torque averages stop at 30 s.
        switch (this) {
            case POWER_03S:
            case POWER_BIKE_LR_BALANCE_03S:
            case TORQUE_BIKE_03S:
                return 3000;

            case POWER_05S:
            case POWER_BIKE_LR_BALANCE_05S:
            case TORQUE_BIKE_05S:
                return 5000;

            case POWER_20S:
            case POWER_BIKE_LR_BALANCE_20S:
            case TORQUE_BIKE_20S:
                return 20000;

            case POWER_30S:
            case POWER_BIKE_LR_BALANCE_30S:
            case TORQUE_BIKE_30S:
                return 30000;

            case POWER_60S:
                return 60000;

            case POWER_05M:
                return 300000;

            case POWER_20M:
                return 1200000;

            case POWER_30M:
                return 1800000;

            case POWER_60M:
                return 3600000;

            // -1 marks every type that is not a moving average, so callers can test for a negative
            // result.
            default:
                return -1;
        }
    }

    /**
     * Reverse of getAccumType: DISTANCE_GPS returns SPEED_GPS and CALORIES returns CALORIE_RATE;
     * types that are not accumulations return null.
     */
    public CruxDataType getRateType() {
        return RATE_ACCUM_LOOKUP.accumToRate.get(this);
    }

    /**
     * Returns the varargs array that add stored, not a copy, so writing to it changes the lookup
     * for every caller; null for types that are not generic.
     */
    public CruxDataType[] getSpecificTypes() {
        return GENERIC_SPECIFIC_LOOKUP.genericToSpecific.get(this);
    }

    /**
     * True exactly for the accumulation half of the RateAccumLookup pairs, e.g. WORK_BIKE.
     */
    public boolean isAccum() {
        return RATE_ACCUM_LOOKUP.accumToRate.containsKey(this);
    }

    /**
     * These category checks are fixed lists written out here and do not consult the lookup tables,
     * so registering a new variant in a lookup does not extend them.
     */
    public boolean isCadence() {
        return (this == CADENCE) || (this == CADENCE_BIKE) || (this == CADENCE_RUN);
    }

    public boolean isElevation() {
        return (this == ELEVATION) || (this == ELEVATION_BAROM) || (this == ELEVATION_GPS);
    }

    /**
     * True only for the keys registered in GenericSpecificLookup, e.g. GRADE or HEADING, not for
     * their variants.
     */
    public boolean isGeneric() {
        return GENERIC_SPECIFIC_LOOKUP.genericToSpecific.containsKey(this);
    }

    /**
     * Matches POWER, POWER_BIKE and POWER_BIKE_PERCENT_FTP only; the moving-average, left/right
     * and other percent-of-FTP power types give false.
     */
    public boolean isPower() {
        return (this == POWER) || (this == POWER_BIKE) || (this == POWER_BIKE_PERCENT_FTP);
    }

    /**
     * True exactly for the rate half of the RateAccumLookup pairs, e.g. HEARTRATE.
     */
    public boolean isRate() {
        return RATE_ACCUM_LOOKUP.rateToAccum.containsKey(this);
    }

    public boolean isRevs() {
        return (this == REVS) || (this == CRANK_REVS) || (this == RUN_STRIDES);
    }

    public boolean isSpeed() {
        return (this == SPEED) || (this == SPEED_BIKE) || (this == SPEED_GPS) || (this == SPEED_RUN);
    }

    public boolean isWork() {
        return (this == WORK) || (this == WORK_BIKE);
    }

    /**
     * Tells which CruxAvgType summaries are allowed for this type by a hand-written switch. Rate
     * types allow AVG, MIN, MAX and LAST, their paired accumulations allow ACCUM and
     * ACCUM_OVER_TIME, and groups returning false allow no summary at all.
     */
    public boolean supportsAvgType(CruxAvgType cruxAvgType) {
        switch (this) {
            // Position-like values whose meaning is a single reading: only the first or last one
            // recorded is kept.
            case WORKOUT_TYPE:
                return cruxAvgType == CruxAvgType.FIRST ||
                        cruxAvgType == CruxAvgType.LAST;

            // These types support no summary, so every CruxAvgType returns false for them.
            case ACCEL_X:
            case ACCEL_Y:
            case ACCEL_Z:
            case KICKR_ERG:
            case KICKR_LVL:
            case KICKR_RES:
            case KICKR_MODE:
            case SEGMENT_AHEAD_BEHIND_TIME:
            case SEGMENT_DURATION_TARGET:
            case SEGMENT_DISTANCE_REMAINING:
            case SEGMENT_DURATION_ESTIMATED:
            case ROUTE_TARGET_POWER:
            case ROUTE_TARGET_SPEED:
            case ROUTE_DISTANCE_NEXT_COURSE_POINT:
            case ROUTE_DISTANCE_REMAINING:
                return false;

            // Ascent and descent are totals, so only ACCUM applies; they are not in
            // RateAccumLookup and have no rate partner.
            case ASCENT:
            case ASCENT_BAROM:
            case ASCENT_GPS:
            case ASCENT_ROUTE:
            case DESCENT:
            case DESCENT_BAROM:
            case DESCENT_GPS:
            case DESCENT_ROUTE:
                return cruxAvgType == CruxAvgType.ACCUM;

            // Contains every rate type registered in RateAccumLookup, plus other sampled values
            // that can be averaged.
            case CADENCE:
            case CADENCE_BIKE:
            case CADENCE_RUN:
            case CALORIE_RATE:
            case HEARTRATE:
            case HEARTRATE_PERC:
            case NIKE_FUEL_RATE:
            case POWER:
            case POWER_BIKE:
            case POWER_BIKE_PEDAL_SMOOTHNESS_COMBINED:
            case POWER_BIKE_PEDAL_SMOOTHNESS_LEFT:
            case POWER_BIKE_PEDAL_SMOOTHNESS_RIGHT:
            case POWER_BIKE_TORQUE_EFFECTIVENESS_LEFT:
            case POWER_BIKE_TORQUE_EFFECTIVENESS_RIGHT:
            case POWER_BIKE_LR_BALANCE:
            case POWER_BIKE_LEFT_PERC:
            case POWER_BIKE_RIGHT_PERC:
            case POWER_BIKE_LEFT:
            case POWER_BIKE_RIGHT:
            case POWER_TO_WEIGHT:
            case POWER_BIKE_PERCENT_FTP:
            case POWER_BIKE_03S_PERCENT_FTP:
            case POWER_BIKE_05S_PERCENT_FTP:
            case POWER_BIKE_20S_PERCENT_FTP:
            case POWER_BIKE_30S_PERCENT_FTP:
            case TORQUE_BIKE:
            case SPEED:
            case SPEED_BIKE:
            case SPEED_GPS:
            case SPEED_RUN:
            case GAP:
            case SWIM_STROKE_RATE:
                return cruxAvgType == CruxAvgType.AVG ||
                        cruxAvgType == CruxAvgType.MIN ||
                        cruxAvgType == CruxAvgType.MAX ||
                        cruxAvgType == CruxAvgType.LAST;

            // Contains every accumulation in RateAccumLookup except SWIM_STROKES, which is handled
            // separately below.
            case REVS:
            case CRANK_REVS:
            case RUN_STRIDES:
            case CALORIES:
            case DISTANCE:
            case DISTANCE_BIKE:
            case DISTANCE_GPS:
            case DISTANCE_RUN:
            case HEART_BEATS:
            case NIKE_FUEL:
            case WORK:
            case WORK_BIKE:
                return cruxAvgType == CruxAvgType.ACCUM ||
                        cruxAvgType == CruxAvgType.ACCUM_OVER_TIME;

            // State-like readings where only the most recent value is meaningful.
            case BATTERY_LOCAL:
            case BATTERY_REMOTE:
            case HEADING:
            case HEADING_GPS:
            case HEADING_ROUTE:
            case GEAR_INDEX_FRONT:
            case GEAR_COUNT_FRONT:
            case GEAR_INDEX_REAR:
            case GEAR_COUNT_REAR:
            case HEARTRATE_ZONE:
            case BB_ZONE:
            case PWR_ZONE:
            case SPD_ZONE:
            case TYRE_PRESSURE_FRONT_OK:
            case TYRE_PRESSURE_REAR_OK:
            case GLUCOSE:
                return cruxAvgType == CruxAvgType.LAST;

            // Durations are only summed; there is no rate counterpart in RateAccumLookup.
            case DURATION_ACTIVE:
            case DURATION_PAUSED:
            case DURATION_TOTAL:
            case SEGMENT_DURATION_ACTIVE:
                return cruxAvgType == CruxAvgType.ACCUM;

            case ELEVATION:
            case ELEVATION_BAROM:
            case ELEVATION_GPS:
            case ELEVATION_ROUTE:
            case PRESSURE_BAROM:
            case GRADE:
            case GRADE_BAROM:
            case GRADE_GPS:
            case GRADE_ROUTE:
            case HOR_ACC:
            case HOR_ACC_GPS:
            case HOR_ACC_ROUTE:
            case MA_GCT_MS:
            case MA_SMOOTHNESS:
            case MA_SMOOTHNESS_X:
            case MA_SMOOTHNESS_Y:
            case MA_SMOOTHNESS_Z:
            case MA_VERT_OCS_CM:
            case TEMPERATURE:
            case HEMOGLOBIN_TOTAL_CONCENTRATION:
            case HEMOGLOBIN_SATURATED_PERCENT:
            case TYRE_PRESSURE_FRONT:
            case TYRE_PRESSURE_REAR:
            case PIONEER_PM_EFFICIENCY:
                return cruxAvgType == CruxAvgType.AVG ||
                        cruxAvgType == CruxAvgType.MIN ||
                        cruxAvgType == CruxAvgType.MAX ||
                        cruxAvgType == CruxAvgType.LAST;

            // Coordinates are kept as first or last fix, never averaged.
            case LAT:
            case LAT_GPS:
            case LAT_ROUTE:
            case LON:
            case LON_GPS:
            case LON_ROUTE:
                return cruxAvgType == CruxAvgType.FIRST ||
                        cruxAvgType == CruxAvgType.LAST;

            case SESSION_INDEX:
            case LAP_INDEX:
            case LENGTH_IS_ACTIVE:
                return cruxAvgType == CruxAvgType.LAST;

            case TIME:
                return cruxAvgType == CruxAvgType.FIRST ||
                        cruxAvgType == CruxAvgType.LAST;

            // A moving average is already a smoothed series, so only its extremes are offered.
            case POWER_03S:
            case POWER_05S:
            case POWER_20S:
            case POWER_30S:
            case POWER_60S:
            case POWER_05M:
            case POWER_20M:
            case POWER_30M:
            case POWER_60M:
            case POWER_BIKE_LR_BALANCE_03S:
            case POWER_BIKE_LR_BALANCE_05S:
            case POWER_BIKE_LR_BALANCE_20S:
            case POWER_BIKE_LR_BALANCE_30S:
            case TORQUE_BIKE_03S:
            case TORQUE_BIKE_05S:
            case TORQUE_BIKE_20S:
            case TORQUE_BIKE_30S:
                return cruxAvgType == CruxAvgType.MIN ||
                        cruxAvgType == CruxAvgType.MAX;

            // Whole-session derived metrics, reported as their latest value.
            case POWER_BIKE_NP:
            case POWER_BIKE_IF:
            case POWER_BIKE_TSS:
            case POWER_BIKE_VI:
            case RELATIVE_EFFORT:
                return cruxAvgType == CruxAvgType.LAST;

            // Zone buckets from the zone helpers above accumulate, so ACCUM is the only option.
            case TIZ_HR1:
            case TIZ_HR2:
            case TIZ_HR3:
            case TIZ_HR4:
            case TIZ_HR5:
            case TIZ_HR_BURN:
            case TIZ_HR_BURST:
            case TIZ_PWR1:
            case TIZ_PWR2:
            case TIZ_PWR3:
            case TIZ_PWR4:
            case TIZ_PWR5:
            case TIZ_PWR6:
            case TIZ_PWR7:
            case TIZ_PWR8:
            case TIZ_TAL_1:
            case TIZ_TAL_2:
            case TIZ_TAL_3:
            case TIZ_TAL_4:
            case TIZ_TAL_5:
            case TIZ_TAL_6:
            case TIZ_TAL_7:
            case TIZ_TAL_8:
                return cruxAvgType == CruxAvgType.ACCUM;

            // Vertical speed supports no summary even though supportsInstant returns true for it.
            case VERT_SPEED:
            case VERT_SPEED_GPS:
            case VERT_SPEED_BAROM:
            case VERT_SPEED_ROUTE:
                return false;

            // Plan targets and progress values are live readings only and have no summary.
            case PLAN_TARGET_POWER_LO:
            case PLAN_TARGET_POWER_HI:
            case PLAN_TARGET_CADENCE_LO:
            case PLAN_TARGET_CADENCE_HI:
            case PLAN_TARGET_HEARTRATE_LO:
            case PLAN_TARGET_HEARTRATE_HI:
            case PLAN_INTERVAL_DURATION_REMAINING:
            case PLAN_INTERVAL_DURATION:
            case PLAN_INTERVAL_DISTANCE_REMAINING:
            case PLAN_INTERVAL_DISTANCE:
            case PLAN_WORKOUT_DURATION_REMAINING:
            case PLAN_WORKOUT_DURATION:
            case PLAN_WORKOUT_DISTANCE:
            case PLAN_WORKOUT_DISTANCE_REMAINING:
            case PLAN_INTERVAL_INDEX:
            case PLAN_INTERVAL_COUNT:
                return false;

            case SWIM_POOL_LENGTHS:
            case SWIM_POOL_LENGTH_IDLE:
                return cruxAvgType == CruxAvgType.ACCUM;

            // SWIM_STROKES is the only type in this switch that also accepts ACCUM_PLUS_TIME.
            case SWIM_STROKES:
                return cruxAvgType == CruxAvgType.ACCUM ||
                        cruxAvgType == CruxAvgType.ACCUM_OVER_TIME ||
                        cruxAvgType == CruxAvgType.ACCUM_PLUS_TIME;

            case LEV_TRAVEL_ASSIST_LEVEL:
            case LEV_REMAINING_RANGE_M:
                return false;

            case LEV_BATTERY_0_PERC:
            case LEV_BATTERY_1_PERC:
                return cruxAvgType == CruxAvgType.LAST;

            case WORKOUT_STATE:
                return cruxAvgType == CruxAvgType.LAST;

            // Reached only by a constant without a case above; it logs the constant's name and
            // denies every summary.
            default:
                Log.assert_(name());
                return false;
        }
    }

    /**
     * @return true if the instant been and gone data
     */
    public boolean supportsInstant() {
        switch (this) {
            // Single-reading values such as coordinates and time report a current value.
            case WORKOUT_TYPE:
            case LAT:
            case LAT_GPS:
            case LAT_ROUTE:
            case LON:
            case LON_GPS:
            case LON_ROUTE:
            case TIME:
            case WORKOUT_STATE:
                return true;

            // Live-only types and moving averages report an instant value even though most of them
            // support no summary in supportsAvgType.
            case ACCEL_X:
            case ACCEL_Y:
            case ACCEL_Z:
            case KICKR_ERG:
            case KICKR_LVL:
            case KICKR_RES:
            case KICKR_MODE:
            case SEGMENT_DURATION_ACTIVE:
            case SEGMENT_AHEAD_BEHIND_TIME:
            case SEGMENT_DURATION_TARGET:
            case SEGMENT_DISTANCE_REMAINING:
            case SEGMENT_DURATION_ESTIMATED:
            case ROUTE_TARGET_POWER:
            case ROUTE_TARGET_SPEED:
            case ROUTE_DISTANCE_NEXT_COURSE_POINT:
            case ROUTE_DISTANCE_REMAINING:
            case POWER_03S:
            case POWER_05S:
            case POWER_20S:
            case POWER_30S:
            case POWER_60S:
            case POWER_05M:
            case POWER_20M:
            case POWER_30M:
            case POWER_60M:
            case POWER_BIKE_LR_BALANCE_03S:
            case POWER_BIKE_LR_BALANCE_05S:
            case POWER_BIKE_LR_BALANCE_20S:
            case POWER_BIKE_LR_BALANCE_30S:
            case TORQUE_BIKE_03S:
            case TORQUE_BIKE_05S:
            case TORQUE_BIKE_20S:
            case TORQUE_BIKE_30S:
                return true;

            // Totals are not instant values; this group holds all accumulations paired in
            // RateAccumLookup plus ascent, descent, durations and swim lengths.
            case ASCENT:
            case ASCENT_BAROM:
            case ASCENT_GPS:
            case ASCENT_ROUTE:
            case DESCENT:
            case DESCENT_BAROM:
            case DESCENT_GPS:
            case DESCENT_ROUTE:
            case REVS:
            case CRANK_REVS:
            case RUN_STRIDES:
            case CALORIES:
            case DISTANCE:
            case DISTANCE_BIKE:
            case DISTANCE_GPS:
            case DISTANCE_RUN:
            case DURATION_ACTIVE:
            case DURATION_PAUSED:
            case DURATION_TOTAL:
            case HEART_BEATS:
            case NIKE_FUEL:
            case WORK:
            case WORK_BIKE:
            case SWIM_POOL_LENGTHS:
            case SWIM_STROKES:
            case SWIM_POOL_LENGTH_IDLE:
                return false;

            // Sampled readings, including every rate type in RateAccumLookup, support instant
            // values.
            case CADENCE:
            case CADENCE_BIKE:
            case CADENCE_RUN:
            case CALORIE_RATE:
            case ELEVATION:
            case ELEVATION_BAROM:
            case ELEVATION_GPS:
            case ELEVATION_ROUTE:
            case PRESSURE_BAROM:
            case GRADE:
            case GRADE_BAROM:
            case GRADE_GPS:
            case GRADE_ROUTE:
            case HOR_ACC:
            case HOR_ACC_GPS:
            case HOR_ACC_ROUTE:
            case HEARTRATE:
            case HEARTRATE_PERC:
            case MA_GCT_MS:
            case MA_SMOOTHNESS:
            case MA_SMOOTHNESS_X:
            case MA_SMOOTHNESS_Y:
            case MA_SMOOTHNESS_Z:
            case MA_VERT_OCS_CM:
            case NIKE_FUEL_RATE:
            case POWER:
            case POWER_BIKE:
            case POWER_BIKE_PEDAL_SMOOTHNESS_COMBINED:
            case POWER_BIKE_PEDAL_SMOOTHNESS_LEFT:
            case POWER_BIKE_PEDAL_SMOOTHNESS_RIGHT:
            case POWER_BIKE_TORQUE_EFFECTIVENESS_LEFT:
            case POWER_BIKE_TORQUE_EFFECTIVENESS_RIGHT:
            case POWER_BIKE_LR_BALANCE:
            case POWER_BIKE_LEFT_PERC:
            case POWER_BIKE_RIGHT_PERC:
            case POWER_BIKE_LEFT:
            case POWER_BIKE_RIGHT:
            case POWER_TO_WEIGHT:
            case POWER_BIKE_PERCENT_FTP:
            case POWER_BIKE_03S_PERCENT_FTP:
            case POWER_BIKE_05S_PERCENT_FTP:
            case POWER_BIKE_20S_PERCENT_FTP:
            case POWER_BIKE_30S_PERCENT_FTP:
            case TORQUE_BIKE:
            case SPEED:
            case SPEED_BIKE:
            case SPEED_GPS:
            case SPEED_RUN:
            case GAP:
            case TEMPERATURE:
            case HEMOGLOBIN_TOTAL_CONCENTRATION:
            case HEMOGLOBIN_SATURATED_PERCENT:
            case SWIM_STROKE_RATE:
            case TYRE_PRESSURE_FRONT:
            case TYRE_PRESSURE_REAR:
            case TYRE_PRESSURE_FRONT_OK:
            case TYRE_PRESSURE_REAR_OK:
            case PIONEER_PM_EFFICIENCY:
            case GLUCOSE:
                return true;

            // Zone buckets and state values such as battery, heading and gear report no instant
            // value.
            case BATTERY_LOCAL:
            case BATTERY_REMOTE:
            case HEADING:
            case HEADING_GPS:
            case HEADING_ROUTE:
            case GEAR_INDEX_FRONT:
            case GEAR_COUNT_FRONT:
            case GEAR_INDEX_REAR:
            case GEAR_COUNT_REAR:
            case TIZ_HR1:
            case TIZ_HR2:
            case TIZ_HR3:
            case TIZ_HR4:
            case TIZ_HR5:
            case TIZ_HR_BURN:
            case TIZ_HR_BURST:
            case TIZ_PWR1:
            case TIZ_PWR2:
            case TIZ_PWR3:
            case TIZ_PWR4:
            case TIZ_PWR5:
            case TIZ_PWR6:
            case TIZ_PWR7:
            case TIZ_PWR8:
            case TIZ_TAL_1:
            case TIZ_TAL_2:
            case TIZ_TAL_3:
            case TIZ_TAL_4:
            case TIZ_TAL_5:
            case TIZ_TAL_6:
            case TIZ_TAL_7:
            case TIZ_TAL_8:
            case HEARTRATE_ZONE:
            case BB_ZONE:
            case PWR_ZONE:
            case SPD_ZONE:
                return false;

            case SESSION_INDEX:
            case LAP_INDEX:
            case LENGTH_IS_ACTIVE:
                return false;

            case POWER_BIKE_NP:
            case POWER_BIKE_IF:
            case POWER_BIKE_TSS:
            case POWER_BIKE_VI:
            case RELATIVE_EFFORT:
                return false;

            // Vertical speed and the plan and LEV readings support only instant use, matching
            // their lack of summaries in supportsAvgType.
            case VERT_SPEED:
            case VERT_SPEED_GPS:
            case VERT_SPEED_BAROM:
            case VERT_SPEED_ROUTE:
                return true;

            case PLAN_TARGET_POWER_LO:
            case PLAN_TARGET_POWER_HI:
            case PLAN_TARGET_CADENCE_LO:
            case PLAN_TARGET_CADENCE_HI:
            case PLAN_TARGET_HEARTRATE_LO:
            case PLAN_TARGET_HEARTRATE_HI:
            case PLAN_INTERVAL_DURATION_REMAINING:
            case PLAN_INTERVAL_DURATION:
            case PLAN_INTERVAL_DISTANCE_REMAINING:
            case PLAN_INTERVAL_DISTANCE:
            case PLAN_WORKOUT_DURATION_REMAINING:
            case PLAN_WORKOUT_DURATION:
            case PLAN_WORKOUT_DISTANCE:
            case PLAN_WORKOUT_DISTANCE_REMAINING:
            case PLAN_INTERVAL_INDEX:
            case PLAN_INTERVAL_COUNT:
            case LEV_TRAVEL_ASSIST_LEVEL:
            case LEV_REMAINING_RANGE_M:
            case LEV_BATTERY_0_PERC:
            case LEV_BATTERY_1_PERC:
                return true;

            default:
                // Unlike supportsAvgType this passes the constant itself rather than name() to the
                // log call; either way an unlisted type returns false.
                Log.assert_(this);
                return false;
        }
    }

    /**
     * Builds two EnumMaps in its constructor: each generic type to the array of its variants, and
     * each variant back to its generic type.
     */
    public static class GenericSpecificLookup {

        /**
         * Keys are the generic types, values the arrays passed to add, in their argument order.
         */
        public final Map<CruxDataType, CruxDataType[]> genericToSpecific = new EnumMap<>(CruxDataType.class);

        /**
         * One entry per variant; a variant added under a second generic would be overwritten with
         * the later one.
         */
        public final Map<CruxDataType, CruxDataType> specificToGeneric = new EnumMap<>(CruxDataType.class);

        /**
         * POWER and WORK each get a single variant, and groups with no GPS or route counterpart
         * simply list fewer variants.
         */
        public GenericSpecificLookup() {

            add(CruxDataType.CADENCE, CruxDataType.CADENCE_BIKE, CruxDataType.CADENCE_RUN);
            add(CruxDataType.REVS, CruxDataType.CRANK_REVS, CruxDataType.RUN_STRIDES);

            add(CruxDataType.POWER, CruxDataType.POWER_BIKE);
            add(CruxDataType.WORK, CruxDataType.WORK_BIKE);

            add(CruxDataType.SPEED, CruxDataType.SPEED_BIKE, CruxDataType.SPEED_GPS, CruxDataType.SPEED_RUN);
            add(CruxDataType.DISTANCE, CruxDataType.DISTANCE_BIKE, CruxDataType.DISTANCE_GPS, CruxDataType.DISTANCE_RUN);

            add(CruxDataType.ASCENT, CruxDataType.ASCENT_BAROM, CruxDataType.ASCENT_GPS, CruxDataType.ASCENT_ROUTE);
            add(CruxDataType.DESCENT, CruxDataType.DESCENT_BAROM, CruxDataType.DESCENT_GPS, CruxDataType.DESCENT_ROUTE);
            add(CruxDataType.ELEVATION, CruxDataType.ELEVATION_BAROM, CruxDataType.ELEVATION_GPS, CruxDataType.ELEVATION_ROUTE);
            add(CruxDataType.GRADE, CruxDataType.GRADE_BAROM, CruxDataType.GRADE_GPS, CruxDataType.GRADE_ROUTE);
            add(CruxDataType.VERT_SPEED, CruxDataType.VERT_SPEED_BAROM, CruxDataType.VERT_SPEED_GPS, CruxDataType.VERT_SPEED_ROUTE);

            add(CruxDataType.LAT, CruxDataType.LAT_GPS, CruxDataType.LAT_ROUTE);
            add(CruxDataType.LON, CruxDataType.LON_GPS, CruxDataType.LON_ROUTE);
            add(CruxDataType.HOR_ACC, CruxDataType.HOR_ACC_GPS, CruxDataType.HOR_ACC_ROUTE);
            add(CruxDataType.HEADING, CruxDataType.HEADING_GPS, CruxDataType.HEADING_ROUTE);
        }

        /**
         * Storing a generic twice replaces its array, but variants from the first call keep
         * pointing to it in specificToGeneric.
         */
        public void add(CruxDataType generic, CruxDataType... specifics) {
            genericToSpecific.put(generic, specifics);
            for (CruxDataType specific : specifics) {
                specificToGeneric.put(specific, generic);
            }
        }
    }


    /**
     * Pairs each rate type with the type that accumulates it over time, stored in both directions
     * so either side can be looked up.
     */
    public static class RateAccumLookup {

        /**
         * Keyed by rate type; its key set is what isRate tests.
         */
        public final Map<CruxDataType, CruxDataType> rateToAccum = new EnumMap<>(CruxDataType.class);

        /**
         * Keyed by accumulated type; its key set is what isAccum tests.
         */
        public final Map<CruxDataType, CruxDataType> accumToRate = new EnumMap<>(CruxDataType.class);

        /**
         * Pairs stay within one source, so a variant's rate maps to the same variant's total, e.g.
         * CADENCE_RUN with RUN_STRIDES rather than with REVS.
         */
        public RateAccumLookup() {

            this.add(CruxDataType.CADENCE, CruxDataType.REVS);
            this.add(CruxDataType.CADENCE_BIKE, CruxDataType.CRANK_REVS);
            this.add(CruxDataType.CADENCE_RUN, CruxDataType.RUN_STRIDES);

            this.add(CruxDataType.CALORIE_RATE, CruxDataType.CALORIES);

            this.add(CruxDataType.HEARTRATE, CruxDataType.HEART_BEATS);
            this.add(CruxDataType.NIKE_FUEL_RATE, CruxDataType.NIKE_FUEL);
            this.add(CruxDataType.POWER, CruxDataType.WORK);
            this.add(CruxDataType.POWER_BIKE, CruxDataType.WORK_BIKE);
            this.add(CruxDataType.SPEED, CruxDataType.DISTANCE);
            this.add(CruxDataType.SPEED_BIKE, CruxDataType.DISTANCE_BIKE);
            this.add(CruxDataType.SPEED_GPS, CruxDataType.DISTANCE_GPS);
            this.add(CruxDataType.SPEED_RUN, CruxDataType.DISTANCE_RUN);
            this.add(CruxDataType.SWIM_STROKE_RATE, CruxDataType.SWIM_STROKES);
        }

        /**
         * Both maps are updated together so getAccumType and getRateType stay inverse; reusing a
         * type in a later pair overwrites only its own entry and leaves the old partner's reverse
         * entry behind.
         */
        public void add(CruxDataType rate, CruxDataType accum) {
            this.rateToAccum.put(rate, accum);
            this.accumToRate.put(accum, rate);
        }
    }
}
