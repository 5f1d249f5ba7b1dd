package com.ralrevio.crux.track;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;

import java.util.EnumMap;

/**
 * Each constant pairs a fixed numeric code with a lazily built CruxDefn that says which data it
 * reads and over which period it is reduced. The trailing comments on constants give the display
 * name and, where known, the unit.
 */
public enum CruxDefnType {

    TORQUE_BIKE(179), // Torque
    TORQUE_BIKE_AVG(265), // Torque (Avg)
    TORQUE_BIKE_LAP_AVG(266), // Torque (Lap Avg)
    TORQUE_BIKE_LAST_LAP_AVG(267), // Torque (Last Lap Avg)

    POWER_KICKR(177), // Power - KICKR

    SPEED(201, true), // Speed m/s
    SPEED_CMP_LAP_AVG(155), // Speed % comparison Lap Avg
    SPEED_CMP_AVG(158), // Speed % comparison Avg
    SPEED_LAP_AVG(1, true), // Speed (Lap Avg)
    SPEED_AVG(2, true), // Speed (Avg)
    SPEED_LAST_LAP_AVG(3, true), // Speed (Last Lap Avg)
    SPEED_BEST_AVG(4), // Speed (Best Avg)
    SPEED_MAX(5, true), // Speed (Max)
    SPEED_LAP_MAX(6, true), // Speed (Lap Max)

    /**
     * The gap types pass false explicitly, which gives the same result as the one-argument
     * constructor.
     */
    GAP(311, false),
    GAP_AVG(312, false),
    GAP_LAP_AVG(313, false),
    GAP_LAST_LAP_AVG(314, false),

    DISTANCE(10, true), // Distance (m)
    DISTANCE_LAP(11, true), // Distance (Lap)
    DISTANCE_LAST_LAP(254, true), // Distance Last Lap (m)

    ROUTE_DISTANCE_REMAINING(20), // Route Distance Remaining (m)
    ROUTE_DISTANCE_NEXT_COURSE_POINT(21), // Route Dist Next Course Point (m)

    LAT(291), // Latitude
    LON(292), // Longitude
    HEADING_GPS(24), // Heading (GPS)
    HOR_ACC_GPS(25), // Horizontal Accuracy (GPS)

    TIME(30, true), // Time (s)
    DURATION_TOTAL(31, true), // Total Time
    DURATION_ACTIVE(32, true), // Active Time
    DURATION_PAUSED(33, true), // Paused Time
    DURATION_ACTIVE_LAP(34, true), // Active Time (Lap)
    DURATION_ACTIVE_LAST(35, true), // Active Time (Last Lap)
    DURATION_ACTIVE_BEST(36), // Duration Active (Best Lap) (s)
    SEGMENT_DURATION_ACTIVE(238), // Segment Duration Active (s)
    SEGMENT_AHEAD_BEHIND_TIME(239), // Segment Ahead Behind Time (s)
    SEGMENT_DURATION_TARGET(240), // Segment Duration Target (s)
    SEGMENT_DISTANCE_REMAINING(241), // Segment Distance Remaining (m)
    SEGMENT_DURATION_ESTIMATED(242), // Segment Duration Estimated (s)

    ASCENT(40), // Ascent (m)
    DESCENT(41), // Descent (m)
    ASCENT_LAP(42), // Ascent (Lap) (m)
    DESCENT_LAP(43), // Descent (Lap) (m)
    ASCENT_LAST_LAP(255), // Ascent (Last Lap) (m)
    DESCENT_LAST_LAP(256), // Descent (Last Lap) (m)

    GRADE(44), // Grade
    GRADE_AVG(257), // Grade (Avg)
    GRADE_LAP_AVG(258), // Grade (Lap Avg)
    GRADE_LAST_LAP_AVG(259), // Grade (Last Lap Avg)
    ELEVATION(45), // Elevation (m)
    ELEVATION_MAX(46), // Elevation (Max) (m)
    ELEVATION_MIN(237), // Elevation (Min) (m)
    VERT_SPEED(47), // Vertical Speed (m/s)

    TEMPERATURE(50), // Temperature (actual)
    TEMPERATURE_MAX(51), // Temperature Max (deg)
    TEMPERATURE_MIN(52), // Temperature Min (deg)
    TEMPERATURE_AVG(53), // Temperature Avg (deg)

    CADENCE(60, true),
    CADENCE_AVG(61, true), // Cadence Avg (rpm)
    CADENCE_LAP_AVG(62, true), // Cadence (Lap Avg)
    /**
     * Declared false, unlike the surrounding cadence and heart rate types, so isMini() returns
     * false for it.
     */
    CADENCE_LAST_LAP_AVG(269, false), // Cadence (Last Lap Avg)
    CADENCE_MAX(63, true), // Cadence Max (rpm)
    CADENCE_LAP_MAX(64, true), // Cadence (Lap Max)
    HEARTRATE(70, true), // Heart Rate (bpm)
    HEARTRATE_AVG(71, true), // Heart Rate Avg (bpm)
    HEARTRATE_LAP_AVG(72, true), // Heart Rate (Lap Avg)
    HEARTRATE_LAST_LAP_AVG(268, true), // Heart Rate (Last Lap Avg)
    HEARTRATE_MAX(73, true), // Heart Rate Max (bpm)
    HEARTRATE_LAP_MAX(74, true), // Heart Rate (Lap Max)
    HEARTRATE_LAST_LAP_MAX(342, true), // Heart Rate (Last Lap Max)
    HEARTRATE_PERC(76), // Heart Rate (% Base or Reserve)
    HEARTRATE_ZONE(75), // Heart Rate Zone

    HEARTRATE_TIZ_VISUAL(243), // Heart Rate TIZ Visual
    TIZ_HR1(77), // Time in Hr Zone #1 (s)
    TIZ_HR2(78), // Time in Hr Zone #2 (s)
    TIZ_HR3(79), // Time in Hr Zone #3 (s)
    TIZ_HR4(80), // Time in Hr Zone #4 (s)
    TIZ_HR5(81), // Time in Hr Zone #5 (s)

    CALORIES(90, true), // Calories (kcal)
    CALORIE_RATE(92), // Calorie Rate (Cnv)
    MECHANICAL_WORK_BIKE(91), // Work (EnERGY) (J)
    POWER_CMP_LAP_AVG(156), // Power % comparison Lap Avg
    POWER_CMP_AVG(157), // Power % comparison Avg
    POWER_TO_WEIGHT(101), // Power to Weight (W/kg)
    POWER_TO_WEIGHT_AVG(262), // Power to Weight (Avg)
    POWER_TO_WEIGHT_LAP_AVG(263), // Power to Weight (Lap Avg)
    POWER_TO_WEIGHT_LAST_LAP_AVG(264), // Power to Weight (Last Lap Avg)
    POWER_AVG(102), // Power Avg (W)
    POWER_LAP_AVG(103), // Power (Lap Avg) (W)
    POWER_LAST_LAP_AVG(260), // Power (Last Lap Avg) (W)
    POWER_MAX(104), // Power Max (W)
    POWER_LAP_MAX(105), // Power (Lap Max) (W)
    POWER_BIKE_TSS(106), // TSS
    POWER_BIKE_VI(310), // VI
    POWER_BIKE_NP(107), // NP (W)
    POWER_BIKE_NP_LAP(272), // NP (Lap) (W)
    POWER_BIKE_NP_LAST_LAP(281), // NP (Last Lap) (W)
    POWER_BIKE_IF(108), // IF
    POWER_BIKE_LR_BALANCE(109), // L/R Balance
    POWER_BIKE_LR_BALANCE_AVG(110), // L/R Balance (Avg)
    POWER_BIKE_LR_BALANCE_LAP_AVG(111), // L/R Balance (Lap Avg)
    POWER_BIKE_LR_BALANCE_LAST_LAP_AVG(261), // L/R Balance (Last Lap Avg)
    POWER_BIKE_LR_BALANCE_03S(112), // L/R Balance (3s Avg)
    POWER_BIKE_LR_BALANCE_05S(181), // L/R Balance (5s Avg)
    POWER_BIKE_LR_BALANCE_20S(159), // L/R Balance (20s Avg)
    POWER_BIKE_LR_BALANCE_30S(160), // L/R Balance (30s Avg)
    POWER_BIKE_PEDAL_SMOOTHNESS(282), // Pedal Smoothness
    POWER_BIKE_PEDAL_SMOOTHNESS_AVG(283), // Pedal Smoothness (Avg)
    POWER_BIKE_PEDAL_SMOOTHNESS_LAP_AVG(284), // Pedal Smoothness (Lap Avg)
    POWER_BIKE_PEDAL_SMOOTHNESS_LAST_LAP_AVG(285), // Pedal Smoothness (Last Lap Avg)
    POWER_BIKE_TORQUE_EFFECTIVENESS(286), // Torque Effectiveness
    POWER_BIKE_TORQUE_EFFECTIVENESS_AVG(287), // Torque Effectiveness (Avg)
    POWER_BIKE_TORQUE_EFFECTIVENESS_LAP_AVG(288), // Torque Effectiveness (Lap Avg)
    POWER_BIKE_TORQUE_EFFECTIVENESS_LAST_LAP_AVG(289), // Torque Effectiveness (Last Lap Avg)
    POWER_BIKE_PERCENT_FTP(273), // % FTP
    POWER_BIKE_PERCENT_FTP_AVG(274), // % FTP (Avg)
    POWER_BIKE_PERCENT_FTP_LAP(275), // % FTP (Lap)
    POWER_BIKE_PERCENT_FTP_LAST_LAP(276), // % FTP (Last Lap)
    POWER_BIKE_03S_PERCENT_FTP(277), // % FTP (3s Avg)
    POWER_BIKE_05S_PERCENT_FTP(278), // % FTP (5s Avg)
    POWER_BIKE_20S_PERCENT_FTP(279), // % FTP (20s Avg)
    POWER_BIKE_30S_PERCENT_FTP(280), // % FTP (30s Avg)
    POWER_ZONE(244), // Power Zone
    POWER_TIZ_VISUAL(245), // Power TIZ Visual
    TIZ_PWR1(246), // Time in Power Zone #1 (s)
    TIZ_PWR2(247), // Time in Power Zone #2 (s)
    TIZ_PWR3(248), // Time in Power Zone #3 (s)
    TIZ_PWR4(249), // Time in Power Zone #4 (s)
    TIZ_PWR5(250), // Time in Power Zone #5 (s)
    TIZ_PWR6(251), // Time in Power Zone #6 (s)
    TIZ_PWR7(252), // Time in Power Zone #7 (s)
    TIZ_PWR8(253), // Time in Power Zone #8 (s)

    TORQUE_BIKE_03S(182), //Torque (3s Avg)
    TORQUE_BIKE_05S(183), // Torque (5s Avg)
    TORQUE_BIKE_20S(184), // Torque (20s Avg)
    TORQUE_BIKE_30S(185), // Torque (30s Avg)

    POWER_03S(180), //Power (3s)
    POWER_05S(161), // Power (5s)
    POWER_20S(162), // Power (20s)
    POWER_30S(163), // Power (30s)
    POWER_60S(164), // Power (60s)
    POWER_05M(165), // Power (5m)
    POWER_20M(166), // Power (20m)
    POWER_30M(167), // Power (30m)
    POWER_60M(168), // Power (60m)
    POWER_03S_MAX(186), //Power (3s) (Max)
    POWER_05S_MAX(169), // Power (5s) (Max)
    POWER_20S_MAX(170), // Power (20s) (Max)
    POWER_30S_MAX(171), // Power (30s) (Max)
    POWER_60S_MAX(172), // Power (60s) (Max)
    POWER_05M_MAX(173), // Power (5m) (Max)
    POWER_20M_MAX(174), // Power (20m) (Max)
    POWER_30M_MAX(175), // Power (30m) (Max)
    POWER_60M_MAX(176), // Power (60m) (Max)

    KICKR_ERG(120), // KICKR ERG
    KICKR_LVL(121), // KICKR Level
    KICKR_RES(122), // KICKR Resistance (%)
    ROUTE_TARGET_POWER(270), // Route Target Power (W)
    ROUTE_TARGET_SPEED(271), // Route Target Speed (m/s)
    BATTERY_LOCAL(130), // Local Device Battery Level (%)
    BATTERY_REMOTE(131), // Remote Device Battery Level (%)
    GEAR_SELECTION_NUMBER(210), // Gear Selection Number
    GEAR_SELECTION_NUMBER_VISUAL(216), // Gear Selection Number visual
    GEAR_SELECTION_NUMBER_WITH_TOTAL(211), // Gear Selection Number with Total
    GEAR_SELECTION_NUMBER_FRONT(212), // Gear Selection Number Front
    GEAR_SELECTION_NUMBER_FRONT_WITH_TOTAL(213), // Gear Selection Number Front with Total
    GEAR_SELECTION_NUMBER_REAR(214), // Gear Selection Number Rear
    GEAR_SELECTION_NUMBER_REAR_WITH_TOTAL(215), // Gear Selection Number Rear with Total
    GEAR_SELECTION_RATIO_NUMBER_OF_TEETH(217), // Gear Selection Ratio Number Of Teeth

    MUSCLE_OXYGEN_TOTAL_CONCENTRATION(187), // Muscle Oxygen Total Concentration
    MUSCLE_OXYGEN_TOTAL_CONCENTRATION_AVG(188), // Muscle Oxygen Total Concentration (Avg)
    MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_AVG(189), // Muscle Oxygen Total Concentration (Lap Avg)
    MUSCLE_OXYGEN_TOTAL_CONCENTRATION_MIN(190), // Muscle Oxygen Total Concentration (Min)
    MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_MIN(191), // Muscle Oxygen Total Concentration (Lap Min)
    MUSCLE_OXYGEN_TOTAL_CONCENTRATION_MAX(192), // Muscle Oxygen Total Concentration (Max)
    MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_MAX(193), // Muscle Oxygen Total Concentration (Lap Max)
    MUSCLE_OXYGEN_SATURATED_PERCENT(194), // Muscle Oxygen Saturated Percent
    MUSCLE_OXYGEN_SATURATED_PERCENT_AVG(195), // Muscle Oxygen Saturated Percent (Avg)
    MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_AVG(196), // Muscle Oxygen Saturated Percent (Lap Avg)
    MUSCLE_OXYGEN_SATURATED_PERCENT_MIN(197), // Muscle Oxygen Saturated Percent (Min)
    MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_MIN(198), // Muscle Oxygen Saturated Percent (Lap Min)
    MUSCLE_OXYGEN_SATURATED_PERCENT_MAX(199), // Muscle Oxygen Saturated Percent (Max)
    MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_MAX(200), // Muscle Oxygen Saturated Percent (Lap Max)

    LAP_NUMBER(154), // Lap Number
    START_TIME(141), // Start Time
    WORKOUT_TYPE(293), // Workout Type
    PLAN_TARGET_POWER(294), // Plan Target Power
    PLAN_TARGET_CADENCE(295), // Plan Target Cadence
    PLAN_TARGET_HEARTRATE(296), // Plan Target HeartRate
    PLAN_INTERVAL_REMAINING(297), // Plan Interval Duration Remaining
    PLAN_WORKOUT_REMAINING(298), // Plan Workout Duration Remaining
    PLAN_INTERVAL_COUNT(299), // Plan Interval Count
    SWIM_STROKE_RATE(300), // Swim Stroke Rate
    SWIM_STROKES(301), // Swim Strokes
    SWIM_STROKES_SET(302), // Swim Strokes (Set)
    SWIM_STROKES_LAST_SET(303), // Swim Strokes (Last Set)
    SWIM_POOL_LENGTHS(304), // Swim Pool Lengths
    SWIM_POOL_LENGTHS_SET(305), // Swim Pool Lengths (Set)
    SWIM_POOL_LENGTHS_LAST_SET(306), // Swim Pool Lengths (Last Set)

    TYRE_PRESSURE(316), // Tyre Pressure
    RELATIVE_EFFORT(317), // Relative Effort
    PIONEER_PM_EFFICIENCY(318), // Pioneer PM Efficiency
    PIONEER_PM_EFFICIENCY_AVG(319), // Pioneer PM Efficiency (Avg)
    PIONEER_PM_EFFICIENCY_LAP_AVG(320), // Pioneer PM Efficiency (Lap Avg)
    GLUCOSE(321), // Glucose
    SWOLF(322), // SWOLF
    SWOLF_SET(323), // SWOLF (Set)
    SWOLF_LAST_SET(324), // SWOLF (Last Set)
    SWOLF_LENGTH(325), // SWOLF (Length)
    SWOLF_LAST_LENGTH(326), // SWOLF (Last Length)
    LENGTH_IS_ACTIVE(327), // Length Is Active
    DURATION_ACTIVE_LENGTH(328), // Active Time (Length) (s)
    DURATION_ACTIVE_LAST_LENGTH(329), // Active Time (Last Length) (s)
    SWIM_STROKES_LENGTH(330), // Swim Strokes (Length)
    SWIM_STROKES_LAST_LENGTH(331), // Swim Strokes (Last Length)
    SWIM_STROKE_RATE_AVG(332), // Swim Stroke Rate (Avg)
    SWIM_STROKE_RATE_SET_AVG(333), // Swim Stroke Rate (Set Avg)
    SWIM_STROKE_RATE_LAST_SET_AVG(334), // Swim Stroke Rate (Last Set Avg)
    DURATION_SET(335), // Duration (Set) (s)
    DISTANCE_SET(336), // Distance (Set) (m)
    SET_NUMBER(337), // Set Number
    HEARTRATE_SET_AVG(338), // Heart Rate Avg (Set) (bpm)
    HEARTRATE_LAST_SET_AVG(339), // Heart Rate Avg (Last Set) (bpm)
    HEARTRATE_SET_MAX(340), // Heart Rate Max (Set) (bpm)
    HEARTRATE_LAST_SET_MAX(341), // Heart Rate Max (Last Set) (bpm)

    TRAVEL_ASSIST_LEVEL(367), // Travel Assist LEvel
    REMAINING_RANGE(368), // Remaining Range(km)
    LEV_BATTERY_PERC(369), // Battery Percentage(%)

    ;

    /**
     * values() returns a fresh copy on each call. This array is taken once and shared, so
     * iterating it allocates nothing.
     */
    public static final CruxDefnType[] VALUES = CruxDefnType.values();

    /**
     * Filled lazily by getCruxDefn with at most one entry per type. Keys iterate in declaration
     * order, as EnumMap always does.
     */
    public static final EnumMap<CruxDefnType, CruxDefn> DEFNS = new EnumMap<>(CruxDefnType.class); // lazy

    /**
     * Code-to-type index, filled once by the static block below and read by fromCode.
     */
    public static SparseArray<CruxDefnType> CODE_LOOKUP = new SparseArray<>();

    static {
        // Static initialisers run in textual order after all constants are built, so VALUES and
        // CODE_LOOKUP are already assigned here. Moving this block above those field declarations
        // would make it read null.
        for (CruxDefnType type : VALUES) {
            // Every code must be unique. A duplicate throws here while the class is initialising,
            // so the whole enum fails to load rather than one type silently replacing another in
            // the lookup.
            if (CODE_LOOKUP.indexOfKey(type.code) >= 0)
                throw new AssertionError("Non unique code " + type.code);
            else
                CODE_LOOKUP.put(type.code, type);
        }
    }

    /**
     * The numeric identifier that fromCode resolves. ordinal() follows declaration order and
     * differs from this value, so types are looked up by code, not by position.
     */
    public final int code;

    /**
     * True only for constants declared with the two-argument constructor and a true flag. The
     * one-argument constructor always leaves it false.
     */
    public final boolean mini;

    /**
     * One-argument form, used by most constants. mini stays false.
     */
    CruxDefnType(int i) {
        this.code = i;
        this.mini = false;
    }

    /**
     * Two-argument form. The flag is stored as given, so passing false matches the one-argument
     * form.
     */
    CruxDefnType(int i, boolean mini) {
        this.code = i;
        this.mini = mini;
    }

    /**
     * Returns null for any code not declared in this enum, so callers must handle a missing type.
     * Codes are sparse and unordered (1 to 6, then 10, 11, 20, and so on), so no range check can
     * stand in for this lookup.
     */
    public static CruxDefnType fromCode(int code) {
        return CODE_LOOKUP.get(code);
    }

    public int getCode() {
        return code;
    }

    public boolean isMini() {
        return mini;
    }

    /**
     * Builds the definition on first request and stores it in DEFNS. Later calls for the same type
     * return that stored object instead of building a new one.
     */
    public CruxDefn getCruxDefn() {
        CruxDefn defn = DEFNS.get(this);
        // A missing entry means the definition has not been built yet. createCruxDefn runs and its
        // result is cached for every later call.
        if (defn == null) {
            defn = createCruxDefn();
            DEFNS.put(this, defn);
        }
        return defn;
    }

    /**
     * Maps each type to the data type it reads and how that data is reduced: instantly, over the
     * session, over the current lap, or over a named period. Cases that fall through share one
     * definition, so those types show the same derived value under different codes.
     */
    private CruxDefn createCruxDefn() {
        switch (this) {
            case TORQUE_BIKE:
                return CruxDefn.instant(CruxDataType.TORQUE_BIKE);
            case TORQUE_BIKE_AVG:
                return CruxDefn.overSession(CruxDataType.TORQUE_BIKE, CruxAvgType.AVG);
            case TORQUE_BIKE_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.TORQUE_BIKE, CruxAvgType.AVG);
            case TORQUE_BIKE_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.TORQUE_BIKE, CruxAvgType.AVG, CruxPeriodDefn.LAST_LAP);

            case POWER_KICKR:
                // POWER_KICKR reports the instant power reading.
                return CruxDefn.instant(CruxDataType.POWER);
            case POWER_CMP_AVG:
                return CruxDefn.instant(CruxDataType.POWER, CruxDataCompareType.SESSION_AVG);

            case SPEED:
                return CruxDefn.instant(CruxDataType.SPEED);
            case SPEED_CMP_LAP_AVG:
                return CruxDefn.instant(CruxDataType.SPEED, CruxDataCompareType.LAP_AVG);
            case SPEED_CMP_AVG:
                return CruxDefn.instant(CruxDataType.SPEED, CruxDataCompareType.SESSION_AVG);
            case SPEED_LAP_AVG:
                // Lap average speed is derived from accumulated distance over time rather than by
                // averaging speed samples. For example, 1,200 m over 300 s gives 4 m/s.
                return CruxDefn.overLap(CruxDataType.DISTANCE, CruxAvgType.ACCUM_OVER_TIME);
            case SPEED_AVG:
                return CruxDefn.overSession(CruxDataType.DISTANCE, CruxAvgType.ACCUM_OVER_TIME);
            case SPEED_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.DISTANCE, CruxAvgType.ACCUM_OVER_TIME, CruxPeriodDefn.LAST_LAP);
            // Best average speed picks the lap with the highest value. The best active duration
            // further down picks the lowest, because the quickest lap is the shortest.
            case SPEED_BEST_AVG:
                return CruxDefn.overPeriod(CruxDataType.DISTANCE, CruxAvgType.ACCUM_OVER_TIME, CruxPeriodDefn.HIGHEST_LAP);
            case SPEED_MAX:
                return CruxDefn.maxSession(CruxDataType.SPEED);
            case SPEED_LAP_MAX:
                return CruxDefn.overLap(CruxDataType.SPEED, CruxAvgType.MAX);

            case GAP:
                return CruxDefn.overSession(CruxDataType.GAP, CruxAvgType.LAST);
            case GAP_AVG:
                return CruxDefn.overSession(CruxDataType.GAP, CruxAvgType.AVG);
            case GAP_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.GAP, CruxAvgType.AVG);
            case GAP_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.GAP, CruxAvgType.AVG, CruxPeriodDefn.LAST_LAP);

            case DISTANCE:
                return CruxDefn.accumOverSession(CruxDataType.DISTANCE);
            case DISTANCE_LAP:
            // Swim sets reuse the lap period, so the distance for the current set is the same
            // value as the distance for the current lap.
            case DISTANCE_SET:
                return CruxDefn.overLap(CruxDataType.DISTANCE, CruxAvgType.ACCUM);
            case DISTANCE_LAST_LAP:
                return CruxDefn.overPeriod(CruxDataType.DISTANCE, CruxAvgType.ACCUM, CruxPeriodDefn.LAST_LAP);

            case ROUTE_DISTANCE_REMAINING:
                return CruxDefn.instant(CruxDataType.ROUTE_DISTANCE_REMAINING);
            case ROUTE_DISTANCE_NEXT_COURSE_POINT:
                return CruxDefn.instant(CruxDataType.ROUTE_DISTANCE_NEXT_COURSE_POINT);
            case LAT:
                return CruxDefn.instant(CruxDataType.LAT);
            case LON:
                return CruxDefn.instant(CruxDataType.LON);
            case HEADING_GPS:
                return CruxDefn.instant(CruxDataType.HEADING_GPS);
            case HOR_ACC_GPS:
                return CruxDefn.instant(CruxDataType.HOR_ACC_GPS);

            case TIME:
                return CruxDefn.instant(CruxDataType.TIME);
            case DURATION_TOTAL:
                return CruxDefn.accumOverSession(CruxDataType.DURATION_TOTAL);
            case DURATION_ACTIVE:
                // Returns a shared definition held by CruxDefn instead of building one, so the
                // cache stores that same object.
                return CruxDefn.SESSION_DURATION_ACTIVE;
            case DURATION_PAUSED:
                return CruxDefn.accumOverSession(CruxDataType.DURATION_PAUSED);
            case DURATION_ACTIVE_LAP:
            // Set duration falls through to the lap active-time definition, following the same
            // set-equals-lap rule as distance.
            case DURATION_SET:
                return CruxDefn.activeTimeLap();
            case DURATION_ACTIVE_LAST:
                return CruxDefn.activeTime(CruxPeriodDefn.LAST_LAP);
            // LOWEST_LAP, the opposite direction from SPEED_BEST_AVG, because the best lap time is
            // the smallest one.
            case DURATION_ACTIVE_BEST:
                return CruxDefn.activeTime(CruxPeriodDefn.LOWEST_LAP);

            case SEGMENT_DURATION_ACTIVE:
                return CruxDefn.instant(CruxDataType.SEGMENT_DURATION_ACTIVE);
            case SEGMENT_AHEAD_BEHIND_TIME:
                return CruxDefn.instant(CruxDataType.SEGMENT_AHEAD_BEHIND_TIME);
            case SEGMENT_DURATION_TARGET:
                return CruxDefn.instant(CruxDataType.SEGMENT_DURATION_TARGET);
            case SEGMENT_DISTANCE_REMAINING:
                return CruxDefn.instant(CruxDataType.SEGMENT_DISTANCE_REMAINING);
            case SEGMENT_DURATION_ESTIMATED:
                return CruxDefn.instant(CruxDataType.SEGMENT_DURATION_ESTIMATED);

            case ASCENT:
                return CruxDefn.accumOverSession(CruxDataType.ASCENT);
            case DESCENT:
                return CruxDefn.accumOverSession(CruxDataType.DESCENT);
            case ASCENT_LAP:
                return CruxDefn.overLap(CruxDataType.ASCENT, CruxAvgType.ACCUM);
            case DESCENT_LAP:
                return CruxDefn.overLap(CruxDataType.DESCENT, CruxAvgType.ACCUM);
            case ASCENT_LAST_LAP:
                return CruxDefn.overPeriod(CruxDataType.ASCENT, CruxAvgType.ACCUM, CruxPeriodDefn.LAST_LAP);
            case DESCENT_LAST_LAP:
                return CruxDefn.overPeriod(CruxDataType.DESCENT, CruxAvgType.ACCUM, CruxPeriodDefn.LAST_LAP);

            case GRADE:
                return CruxDefn.instant(CruxDataType.GRADE);
            case GRADE_AVG:
                return CruxDefn.overSession(CruxDataType.GRADE, CruxAvgType.AVG);
            case GRADE_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.GRADE, CruxAvgType.AVG);
            case GRADE_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.GRADE, CruxAvgType.AVG, CruxPeriodDefn.LAST_LAP);
            case ELEVATION:
                return CruxDefn.instant(CruxDataType.ELEVATION);
            case ELEVATION_MAX:
                return CruxDefn.maxSession(CruxDataType.ELEVATION);
            case ELEVATION_MIN:
                return CruxDefn.overPeriod(CruxDataType.ELEVATION, CruxAvgType.MIN, CruxPeriodDefn.CURRENT_SESSION);
            case VERT_SPEED:
                return CruxDefn.instant(CruxDataType.VERT_SPEED);

            case TEMPERATURE:
                return CruxDefn.instant(CruxDataType.TEMPERATURE);
            case TEMPERATURE_MAX:
                return CruxDefn.maxSession(CruxDataType.TEMPERATURE);
            case TEMPERATURE_MIN:
                return CruxDefn.overSession(CruxDataType.TEMPERATURE, CruxAvgType.MIN);
            case TEMPERATURE_AVG:
                return CruxDefn.overSession(CruxDataType.TEMPERATURE, CruxAvgType.AVG);

            case CADENCE:
                return CruxDefn.instant(CruxDataType.CADENCE);
            case CADENCE_AVG:
                // Average cadence is derived from accumulated revolutions over time rather than
                // from averaging cadence samples. For example, 540 revolutions over 6 minutes is
                // 90 per minute.
                return CruxDefn.overSession(CruxDataType.REVS, CruxAvgType.ACCUM_OVER_TIME);
            case CADENCE_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.REVS, CruxAvgType.ACCUM_OVER_TIME);
            case CADENCE_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.REVS, CruxAvgType.ACCUM_OVER_TIME, CruxPeriodDefn.LAST_LAP);
            case CADENCE_MAX:
                return CruxDefn.maxSession(CruxDataType.CADENCE);
            case CADENCE_LAP_MAX:
                return CruxDefn.overLap(CruxDataType.CADENCE, CruxAvgType.MAX);

            case HEARTRATE:
                return CruxDefn.instant(CruxDataType.HEARTRATE);
            case HEARTRATE_AVG:
                // Average heart rate is likewise derived from accumulated beats over time, not
                // from averaging heart rate samples.
                return CruxDefn.overSession(CruxDataType.HEART_BEATS, CruxAvgType.ACCUM_OVER_TIME);
            case HEARTRATE_LAP_AVG:
            // Set heart rate types fall through to their lap counterparts, so set and lap values
            // are identical.
            case HEARTRATE_SET_AVG:
                return CruxDefn.overLap(CruxDataType.HEART_BEATS, CruxAvgType.ACCUM_OVER_TIME);
            case HEARTRATE_LAST_LAP_AVG:
            case HEARTRATE_LAST_SET_AVG:
                return CruxDefn.overPeriod(CruxDataType.HEART_BEATS, CruxAvgType.ACCUM_OVER_TIME, CruxPeriodDefn.LAST_LAP);
            case HEARTRATE_MAX:
                return CruxDefn.maxSession(CruxDataType.HEARTRATE);
            case HEARTRATE_LAP_MAX:
            case HEARTRATE_SET_MAX:
                return CruxDefn.overLap(CruxDataType.HEARTRATE, CruxAvgType.MAX);
            case HEARTRATE_LAST_LAP_MAX:
            case HEARTRATE_LAST_SET_MAX:
                // Shared by the last-lap and last-set maximums, both using the LAST_LAP period.
                return CruxDefn.overPeriod(CruxDataType.HEARTRATE, CruxAvgType.MAX, CruxPeriodDefn.LAST_LAP);
            case HEARTRATE_PERC:
                return CruxDefn.overSession(CruxDataType.HEARTRATE_PERC, CruxAvgType.LAST);
            case HEARTRATE_ZONE:
                return CruxDefn.overSession(CruxDataType.HEARTRATE_ZONE, CruxAvgType.LAST);
            case HEARTRATE_TIZ_VISUAL:
                // The visual type shares the heart rate zone definition: the last zone seen in the
                // session.
                return CruxDefn.overSession(CruxDataType.HEARTRATE_ZONE, CruxAvgType.LAST);

            case TIZ_HR1:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_HR1);
            case TIZ_HR2:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_HR2);
            case TIZ_HR3:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_HR3);
            case TIZ_HR4:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_HR4);
            case TIZ_HR5:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_HR5);

            case CALORIES:
                return CruxDefn.accumOverSession(CruxDataType.CALORIES);
            case CALORIE_RATE:
                return CruxDefn.instant(CruxDataType.CALORIE_RATE);
            case MECHANICAL_WORK_BIKE:
                return CruxDefn.accumOverSession(CruxDataType.WORK_BIKE, 28);
            case POWER_CMP_LAP_AVG:
                return CruxDefn.instant(CruxDataType.POWER, CruxDataCompareType.LAP_AVG);
            case POWER_TO_WEIGHT:
                return CruxDefn.instant(CruxDataType.POWER_TO_WEIGHT);
            case POWER_TO_WEIGHT_AVG:
                return CruxDefn.overSession(CruxDataType.POWER_TO_WEIGHT, CruxAvgType.AVG);
            case POWER_TO_WEIGHT_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.POWER_TO_WEIGHT, CruxAvgType.AVG);
            case POWER_TO_WEIGHT_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.POWER_TO_WEIGHT, CruxAvgType.AVG, CruxPeriodDefn.LAST_LAP);

            case POWER_AVG:
                // Session power average comes from a shared CruxDefn definition. The lap and
                // last-lap averages below instead derive power from accumulated work over time.
                return CruxDefn.SESSION_POWER_BIKE_AVG;
            case POWER_LAP_AVG:
                // Lap average power is accumulated bike work over the lap's time. For example,
                // 60,000 J over 300 s gives 200 W.
                return CruxDefn.overLap(CruxDataType.WORK_BIKE, CruxAvgType.ACCUM_OVER_TIME);
            case POWER_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.WORK_BIKE, CruxAvgType.ACCUM_OVER_TIME, CruxPeriodDefn.LAST_LAP);
            case POWER_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_BIKE);
            case POWER_LAP_MAX:
                return CruxDefn.overLap(CruxDataType.POWER_BIKE, CruxAvgType.MAX);

            case POWER_BIKE_TSS:
                return CruxDefn.overSession(CruxDataType.POWER_BIKE_TSS, CruxAvgType.LAST);
            case POWER_BIKE_VI:
                return CruxDefn.overSession(CruxDataType.POWER_BIKE_VI, CruxAvgType.LAST);
            case POWER_BIKE_NP:
                return CruxDefn.overSession(CruxDataType.POWER_BIKE_NP, CruxAvgType.LAST);
            case POWER_BIKE_NP_LAP:
                return CruxDefn.overLap(CruxDataType.POWER_BIKE_NP, CruxAvgType.LAST);
            case POWER_BIKE_NP_LAST_LAP:
                return CruxDefn.overPeriod(CruxDataType.POWER_BIKE_NP, CruxAvgType.LAST, CruxPeriodDefn.LAST_LAP);
            case POWER_BIKE_IF:
                return CruxDefn.overSession(CruxDataType.POWER_BIKE_IF, CruxAvgType.LAST);

            case POWER_BIKE_LR_BALANCE:
                return CruxDefn.instant(CruxDataType.POWER_BIKE_LR_BALANCE);
            case POWER_BIKE_LR_BALANCE_AVG:
                return CruxDefn.overSession(CruxDataType.POWER_BIKE_LR_BALANCE, CruxAvgType.AVG);
            case POWER_BIKE_LR_BALANCE_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.POWER_BIKE_LR_BALANCE, CruxAvgType.AVG);
            case POWER_BIKE_LR_BALANCE_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.POWER_BIKE_LR_BALANCE, CruxAvgType.AVG, CruxPeriodDefn.LAST_LAP);
            case POWER_BIKE_LR_BALANCE_03S:
                // The rolling-window balance types take the last value in the session of an
                // already-windowed data type, rather than averaging here.
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_LR_BALANCE_03S);
            case POWER_BIKE_LR_BALANCE_05S:
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_LR_BALANCE_05S);
            case POWER_BIKE_LR_BALANCE_20S:
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_LR_BALANCE_20S);
            case POWER_BIKE_LR_BALANCE_30S:
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_LR_BALANCE_30S);

            case POWER_BIKE_PEDAL_SMOOTHNESS:
                return CruxDefn.instant(CruxDataType.POWER_BIKE_PEDAL_SMOOTHNESS_COMBINED);
            case POWER_BIKE_PEDAL_SMOOTHNESS_AVG:
                return CruxDefn.overSession(CruxDataType.POWER_BIKE_PEDAL_SMOOTHNESS_COMBINED, CruxAvgType.AVG);
            case POWER_BIKE_PEDAL_SMOOTHNESS_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.POWER_BIKE_PEDAL_SMOOTHNESS_COMBINED, CruxAvgType.AVG);
            case POWER_BIKE_PEDAL_SMOOTHNESS_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.POWER_BIKE_PEDAL_SMOOTHNESS_COMBINED, CruxAvgType.AVG, CruxPeriodDefn.LAST_LAP);

            case POWER_BIKE_TORQUE_EFFECTIVENESS:
                // All four torque effectiveness types read only the left-side value.
                return CruxDefn.instant(CruxDataType.POWER_BIKE_TORQUE_EFFECTIVENESS_LEFT);
            case POWER_BIKE_TORQUE_EFFECTIVENESS_AVG:
                return CruxDefn.overSession(CruxDataType.POWER_BIKE_TORQUE_EFFECTIVENESS_LEFT, CruxAvgType.AVG);
            case POWER_BIKE_TORQUE_EFFECTIVENESS_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.POWER_BIKE_TORQUE_EFFECTIVENESS_LEFT, CruxAvgType.AVG);
            case POWER_BIKE_TORQUE_EFFECTIVENESS_LAST_LAP_AVG:
                return CruxDefn.overPeriod(CruxDataType.POWER_BIKE_TORQUE_EFFECTIVENESS_LEFT, CruxAvgType.AVG, CruxPeriodDefn.LAST_LAP);

            case POWER_BIKE_PERCENT_FTP:
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_PERCENT_FTP);
            case POWER_BIKE_PERCENT_FTP_AVG:
                return CruxDefn.overSession(CruxDataType.POWER_BIKE_PERCENT_FTP, CruxAvgType.AVG);
            case POWER_BIKE_PERCENT_FTP_LAP:
                return CruxDefn.overLap(CruxDataType.POWER_BIKE_PERCENT_FTP, CruxAvgType.AVG);
            case POWER_BIKE_PERCENT_FTP_LAST_LAP:
                return CruxDefn.overPeriod(CruxDataType.POWER_BIKE_PERCENT_FTP, CruxAvgType.AVG, CruxPeriodDefn.LAST_LAP);
            case POWER_BIKE_03S_PERCENT_FTP:
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_03S_PERCENT_FTP);
            case POWER_BIKE_05S_PERCENT_FTP:
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_05S_PERCENT_FTP);
            case POWER_BIKE_20S_PERCENT_FTP:
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_20S_PERCENT_FTP);
            case POWER_BIKE_30S_PERCENT_FTP:
                return CruxDefn.lastInSession(CruxDataType.POWER_BIKE_30S_PERCENT_FTP);

            case POWER_ZONE:
            // The visual type shares the power zone definition: the last zone seen in the session.
            case POWER_TIZ_VISUAL:
                return CruxDefn.overSession(CruxDataType.PWR_ZONE, CruxAvgType.LAST);

            case TIZ_PWR1:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_PWR1);
            case TIZ_PWR2:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_PWR2);
            case TIZ_PWR3:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_PWR3);
            case TIZ_PWR4:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_PWR4);
            case TIZ_PWR5:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_PWR5);
            case TIZ_PWR6:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_PWR6);
            case TIZ_PWR7:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_PWR7);
            case TIZ_PWR8:
                return CruxDefn.accumOverSession(CruxDataType.TIZ_PWR8);

            case TORQUE_BIKE_03S:
                return CruxDefn.instant(CruxDataType.TORQUE_BIKE_03S);
            case TORQUE_BIKE_05S:
                return CruxDefn.instant(CruxDataType.TORQUE_BIKE_05S);
            case TORQUE_BIKE_20S:
                return CruxDefn.instant(CruxDataType.TORQUE_BIKE_20S);
            case TORQUE_BIKE_30S:
                return CruxDefn.instant(CruxDataType.TORQUE_BIKE_30S);

            case POWER_03S:
                // The rolling power windows report the last windowed value. The matching _MAX
                // types below take the session maximum of the same data type.
                return CruxDefn.lastInSession(CruxDataType.POWER_03S);
            case POWER_05S:
                return CruxDefn.lastInSession(CruxDataType.POWER_05S);
            case POWER_20S:
                return CruxDefn.lastInSession(CruxDataType.POWER_20S);
            case POWER_30S:
                return CruxDefn.lastInSession(CruxDataType.POWER_30S);
            case POWER_60S:
                return CruxDefn.lastInSession(CruxDataType.POWER_60S);
            case POWER_05M:
                return CruxDefn.lastInSession(CruxDataType.POWER_05M);
            case POWER_20M:
                return CruxDefn.lastInSession(CruxDataType.POWER_20M);
            case POWER_30M:
                return CruxDefn.lastInSession(CruxDataType.POWER_30M);
            case POWER_60M:
                return CruxDefn.lastInSession(CruxDataType.POWER_60M);
            case POWER_03S_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_03S);
            case POWER_05S_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_05S);
            case POWER_20S_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_20S);
            case POWER_30S_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_30S);
            case POWER_60S_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_60S);
            case POWER_05M_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_05M);
            case POWER_20M_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_20M);
            case POWER_30M_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_30M);
            case POWER_60M_MAX:
                return CruxDefn.maxSession(CruxDataType.POWER_60M);

            case KICKR_ERG:
                return CruxDefn.instant(CruxDataType.KICKR_ERG);
            case KICKR_LVL:
                return CruxDefn.instant(CruxDataType.KICKR_LVL);
            case KICKR_RES:
                return CruxDefn.instant(CruxDataType.KICKR_RES);
            case ROUTE_TARGET_POWER:
                return CruxDefn.instant(CruxDataType.ROUTE_TARGET_POWER);
            case ROUTE_TARGET_SPEED:
                return CruxDefn.instant(CruxDataType.ROUTE_TARGET_SPEED);
            case BATTERY_LOCAL:
                return CruxDefn.instant(CruxDataType.BATTERY_LOCAL);
            case BATTERY_REMOTE:
                return CruxDefn.instant(CruxDataType.BATTERY_REMOTE);

            // All eight gear types share one instant definition on the front gear index. Only
            // their codes differ.
            case GEAR_SELECTION_NUMBER:
            case GEAR_SELECTION_NUMBER_VISUAL:
            case GEAR_SELECTION_NUMBER_WITH_TOTAL:
            case GEAR_SELECTION_NUMBER_FRONT:
            case GEAR_SELECTION_NUMBER_FRONT_WITH_TOTAL:
            case GEAR_SELECTION_NUMBER_REAR:
            case GEAR_SELECTION_NUMBER_REAR_WITH_TOTAL:
            case GEAR_SELECTION_RATIO_NUMBER_OF_TEETH:
                return CruxDefn.instant(CruxDataType.GEAR_INDEX_FRONT);

            case MUSCLE_OXYGEN_TOTAL_CONCENTRATION:
                return CruxDefn.instant(CruxDataType.HEMOGLOBIN_TOTAL_CONCENTRATION);
            case MUSCLE_OXYGEN_TOTAL_CONCENTRATION_AVG:
                return CruxDefn.overSession(CruxDataType.HEMOGLOBIN_TOTAL_CONCENTRATION, CruxAvgType.AVG);
            case MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.HEMOGLOBIN_TOTAL_CONCENTRATION, CruxAvgType.AVG);
            case MUSCLE_OXYGEN_TOTAL_CONCENTRATION_MIN:
                return CruxDefn.overSession(CruxDataType.HEMOGLOBIN_TOTAL_CONCENTRATION, CruxAvgType.MIN);
            case MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_MIN:
                return CruxDefn.overLap(CruxDataType.HEMOGLOBIN_TOTAL_CONCENTRATION, CruxAvgType.MIN);
            case MUSCLE_OXYGEN_TOTAL_CONCENTRATION_MAX:
                return CruxDefn.overSession(CruxDataType.HEMOGLOBIN_TOTAL_CONCENTRATION, CruxAvgType.MAX);
            case MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_MAX:
                return CruxDefn.overLap(CruxDataType.HEMOGLOBIN_TOTAL_CONCENTRATION, CruxAvgType.MAX);

            case MUSCLE_OXYGEN_SATURATED_PERCENT:
                return CruxDefn.instant(CruxDataType.HEMOGLOBIN_SATURATED_PERCENT);
            case MUSCLE_OXYGEN_SATURATED_PERCENT_AVG:
                return CruxDefn.overSession(CruxDataType.HEMOGLOBIN_SATURATED_PERCENT, CruxAvgType.AVG);
            case MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.HEMOGLOBIN_SATURATED_PERCENT, CruxAvgType.AVG);
            case MUSCLE_OXYGEN_SATURATED_PERCENT_MIN:
                return CruxDefn.overSession(CruxDataType.HEMOGLOBIN_SATURATED_PERCENT, CruxAvgType.MIN);
            case MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_MIN:
                return CruxDefn.overLap(CruxDataType.HEMOGLOBIN_SATURATED_PERCENT, CruxAvgType.MIN);
            case MUSCLE_OXYGEN_SATURATED_PERCENT_MAX:
                return CruxDefn.overSession(CruxDataType.HEMOGLOBIN_SATURATED_PERCENT, CruxAvgType.MAX);
            case MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_MAX:
                return CruxDefn.overLap(CruxDataType.HEMOGLOBIN_SATURATED_PERCENT, CruxAvgType.MAX);

            // Set number falls through to lap number, both taking the last lap index in the
            // session.
            case LAP_NUMBER:
            case SET_NUMBER:
                return CruxDefn.overSession(CruxDataType.LAP_INDEX, CruxAvgType.LAST);
            // Start time keeps the first TIME value of the session, whereas most session types
            // keep the last.
            case START_TIME:
                return CruxDefn.overSession(CruxDataType.TIME, CruxAvgType.FIRST);
            case WORKOUT_TYPE:
                return CruxDefn.overSession(CruxDataType.WORKOUT_TYPE, CruxAvgType.LAST);

            case PLAN_TARGET_POWER:
                // Each plan target reads only the _HI data type of its target.
                return CruxDefn.instant(CruxDataType.PLAN_TARGET_POWER_HI);
            case PLAN_TARGET_CADENCE:
                return CruxDefn.instant(CruxDataType.PLAN_TARGET_CADENCE_HI);
            case PLAN_TARGET_HEARTRATE:
                return CruxDefn.instant(CruxDataType.PLAN_TARGET_HEARTRATE_HI);
            case PLAN_INTERVAL_REMAINING:
                return CruxDefn.instant(CruxDataType.PLAN_INTERVAL_DURATION_REMAINING);
            case PLAN_WORKOUT_REMAINING:
                return CruxDefn.instant(CruxDataType.PLAN_WORKOUT_DURATION_REMAINING);
            case PLAN_INTERVAL_COUNT:
                return CruxDefn.instant(CruxDataType.PLAN_INTERVAL_COUNT);

            case SWIM_STROKE_RATE:
                return CruxDefn.instant(CruxDataType.SWIM_STROKE_RATE);
            case SWIM_STROKES:
                return CruxDefn.overSession(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM);
            case SWIM_STROKES_SET:
                return CruxDefn.overLap(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM);
            case SWIM_STROKES_LAST_SET:
                // The last swim set uses the LAST_LAP period, in keeping with sets being laps.
                return CruxDefn.overPeriod(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM, CruxPeriodDefn.LAST_LAP);
            case SWIM_POOL_LENGTHS:
                return CruxDefn.overSession(CruxDataType.SWIM_POOL_LENGTHS, CruxAvgType.ACCUM);
            case SWIM_POOL_LENGTHS_SET:
                return CruxDefn.overLap(CruxDataType.SWIM_POOL_LENGTHS, CruxAvgType.ACCUM);
            case SWIM_POOL_LENGTHS_LAST_SET:
                return CruxDefn.overPeriod(CruxDataType.SWIM_POOL_LENGTHS, CruxAvgType.ACCUM, CruxPeriodDefn.LAST_LAP);

            case TYRE_PRESSURE:
                // Only the front tyre pressure feeds this type. The extra argument is passed
                // through as given.
                return CruxDefn.instant(CruxDataType.TYRE_PRESSURE_FRONT, 40);
            case RELATIVE_EFFORT:
                return CruxDefn.overSession(CruxDataType.RELATIVE_EFFORT, CruxAvgType.LAST);
            case PIONEER_PM_EFFICIENCY:
                return CruxDefn.instant(CruxDataType.PIONEER_PM_EFFICIENCY);
            case PIONEER_PM_EFFICIENCY_AVG:
                return CruxDefn.overSession(CruxDataType.PIONEER_PM_EFFICIENCY, CruxAvgType.AVG);
            case PIONEER_PM_EFFICIENCY_LAP_AVG:
                return CruxDefn.overLap(CruxDataType.PIONEER_PM_EFFICIENCY, CruxAvgType.AVG);
            case GLUCOSE:
                return CruxDefn.instant(CruxDataType.GLUCOSE);

            case SWOLF:
                // SWOLF pairs the stroke count with elapsed time. For example, 18 strokes on a 25
                // s length gives 43. The following cases reuse the same reduction over set, last
                // set, current length and last length.
                return CruxDefn.overSession(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM_PLUS_TIME);
            case SWOLF_SET:
                return CruxDefn.overLap(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM_PLUS_TIME);
            case SWOLF_LAST_SET:
                return CruxDefn.overPeriod(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM_PLUS_TIME, CruxPeriodDefn.LAST_LAP);
            case SWOLF_LENGTH:
                // Length-scoped types use the CURRENT_LENGTH and LAST_LENGTH periods, which are
                // separate from the set (lap) periods above.
                return CruxDefn.overPeriod(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM_PLUS_TIME, CruxPeriodDefn.CURRENT_LENGTH);
            case SWOLF_LAST_LENGTH:
                return CruxDefn.overPeriod(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM_PLUS_TIME, CruxPeriodDefn.LAST_LENGTH);

            case LENGTH_IS_ACTIVE:
                return CruxDefn.overPeriod(CruxDataType.LENGTH_IS_ACTIVE, CruxAvgType.LAST, CruxPeriodDefn.CURRENT_LENGTH);
            case DURATION_ACTIVE_LENGTH:
                return CruxDefn.overPeriod(CruxDataType.DURATION_ACTIVE, CruxAvgType.ACCUM, CruxPeriodDefn.CURRENT_LENGTH);
            case DURATION_ACTIVE_LAST_LENGTH:
                return CruxDefn.overPeriod(CruxDataType.DURATION_ACTIVE, CruxAvgType.ACCUM, CruxPeriodDefn.LAST_LENGTH);
            case SWIM_STROKES_LENGTH:
                return CruxDefn.overPeriod(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM, CruxPeriodDefn.CURRENT_LENGTH);
            case SWIM_STROKES_LAST_LENGTH:
                return CruxDefn.overPeriod(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM, CruxPeriodDefn.LAST_LENGTH);
            case SWIM_STROKE_RATE_AVG:
                // Stroke rate averages are accumulated strokes over time, the same pattern used
                // for cadence and heart rate averages.
                return CruxDefn.overSession(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM_OVER_TIME);
            case SWIM_STROKE_RATE_SET_AVG:
                return CruxDefn.overLap(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM_OVER_TIME);
            case SWIM_STROKE_RATE_LAST_SET_AVG:
                return CruxDefn.overPeriod(CruxDataType.SWIM_STROKES, CruxAvgType.ACCUM_OVER_TIME, CruxPeriodDefn.LAST_LAP);

            case TRAVEL_ASSIST_LEVEL:
                return CruxDefn.instant(CruxDataType.LEV_TRAVEL_ASSIST_LEVEL);
            case REMAINING_RANGE:
                return CruxDefn.instant(CruxDataType.LEV_REMAINING_RANGE_M);
            case LEV_BATTERY_PERC:
                return CruxDefn.instant(CruxDataType.LEV_BATTERY_0_PERC);
        }
        Log.assert_(this);
        // Reached only when no case above returned. Every listed case returns, so this means a
        // constant was added to the enum without a case in the switch. Such a type silently gets a
        // vertical-speed definition, so each new constant needs its own case.
        return CruxDefn.instant(CruxDataType.VERT_SPEED); // Fallback for unmapped types
    }
}
