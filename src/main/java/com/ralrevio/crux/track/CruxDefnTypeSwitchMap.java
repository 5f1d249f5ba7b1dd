/*
 * Builds, once per class initialization, an int table that turns a CruxDefnType constant into a
 * small case number. The slot at a constant's runtime ordinal holds a fixed number from 1 to 228,
 * and every slot not written below keeps 0. A lookup reads the slot at a constant's ordinal and
 * switches on the int it finds, so the branch depends on which constant it is and not on where
 * that constant sits in the enum. Each of the 228 assignments runs in its own try, so a name that
 * cannot be resolved leaves only its own slot at 0.
 */
package com.ralrevio.crux.track;

// Maps each CruxDefnType ordinal to its case index; entries missing at runtime are skipped.
public class CruxDefnTypeSwitchMap {
    /**
     * Sized from CruxDefnType.values().length while this class initializes, so every ordinal of
     * the loaded enum, from 0 to length minus 1, is a valid index and no assignment below can run
     * past the end. Every slot starts at Java's default 0, and a constant with no block here keeps
     * that 0. Calling values() here also forces CruxDefnType to initialize before any slot is
     * written. The final modifier fixes only the array reference, not the entries inside it.
     */
    public static final int[] $SwitchMap$com$ralrevio$crux$track$CruxDefnType = new int[CruxDefnType.values().length];

    static {
        // Each assignment gets its own try so that a NoSuchFieldError, thrown when the loaded
        // CruxDefnType has no constant of that name, is confined to one slot. With one try around
        // all of them, the first unresolved name would skip every later entry. The empty catch
        // leaves that slot at 0 and goes on to the next block. Other errors are not caught, and
        // they would make this class fail to initialize. The JVM runs this block once under its
        // class-initialization lock, so a thread that reads the table afterwards sees every write.
        try {
            // Numbering starts at 1, not 0, because 0 is the default of every slot and must stay
            // distinct from any listed constant. A lookup that yields 0 can therefore only mean
            // the constant has no entry here.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The _WITH_TOTAL variant gets its own number, 2, rather than sharing 1. Two constants
            // given the same number would reach the same switch branch and could not be told
            // apart, so each block must keep a unique value.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_WITH_TOTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // The front pair takes 3 and 4, and the rear pair below takes 5 and 6. Each plain
            // constant is followed by its _WITH_TOTAL partner, so within each pair the partner is
            // the plain number plus one.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_FRONT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_FRONT_WITH_TOTAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_REAR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_REAR_WITH_TOTAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // The values are literals, not counters. Deleting this block would leave 7 unused
            // rather than shift GEAR_SELECTION_RATIO_NUMBER_OF_TEETH down from 8, so the numbers a
            // switch tests stay stable when entries are removed.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_VISUAL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_RATIO_NUMBER_OF_TEETH.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // The four TORQUE_BIKE constants take 9 to 12, one number per block in statement
            // order. These numbers are unrelated to the ordinals: the slot is chosen by ordinal()
            // at run time, so reordering the enum constants moves which slot is written but not
            // the case number stored there.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_AVG.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_LAP_AVG.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_LAST_LAP_AVG.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // Example of a name that cannot be resolved: if BATTERY_LOCAL were absent from the
            // loaded enum, this block would throw NoSuchFieldError and write nothing.
            // BATTERY_REMOTE would still receive 14, and no slot would ever hold 13.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.BATTERY_LOCAL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.BATTERY_REMOTE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // The six CADENCE constants take 15 to 20 in the order written here, which puts
            // CADENCE_LAP_AVG at 16 ahead of CADENCE_AVG at 19. The case number follows block
            // order only, so inserting a block mid-run needs a fresh unused number rather than
            // renumbering the rest.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_LAP_AVG.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_LAST_LAP_AVG.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_LAP_MAX.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_AVG.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_MAX.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // CALORIES and CALORIE_RATE take 21 and 22, and MECHANICAL_WORK_BIKE takes 23. These
            // are separate numbers even though the names are related, because grouping here is
            // only by value, never by name prefix.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CALORIES.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CALORIE_RATE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MECHANICAL_WORK_BIKE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            // The six ascent and descent blocks alternate: ASCENT_LAP 24, DESCENT_LAP 25,
            // ASCENT_LAST_LAP 26, DESCENT_LAST_LAP 27, ASCENT 28, DESCENT 29. Each ascent number
            // is even and its descent partner is the next odd number, but only because of the
            // order in which the blocks are written.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ASCENT_LAP.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DESCENT_LAP.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ASCENT_LAST_LAP.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DESCENT_LAST_LAP.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ASCENT.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DESCENT.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            // The four DISTANCE constants take 30 to 33, with the plain DISTANCE last at 33. A
            // switch that handles them together must list all four numbers, since nothing in the
            // table marks them as a family.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DISTANCE_LAST_LAP.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DISTANCE_SET.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DISTANCE_LAP.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DISTANCE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            // ELEVATION, ELEVATION_MAX and ELEVATION_MIN take 34, 35 and 36. GRADE and its three
            // averages follow at 37 to 40 with the same contiguous, one-per-block numbering.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ELEVATION.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ELEVATION_MAX.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ELEVATION_MIN.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GRADE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GRADE_AVG.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GRADE_LAP_AVG.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GRADE_LAST_LAP_AVG.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            // The twelve HEARTRATE blocks take 41 to 52, from HEARTRATE through HEARTRATE_PERC. In
            // this run the _SET_ and _LAP_ forms are interleaved, so HEARTRATE_SET_AVG is 43 and
            // HEARTRATE_LAP_AVG is 44.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_AVG.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_SET_AVG.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAP_AVG.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAST_SET_AVG.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAST_LAP_AVG.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_MAX.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_SET_MAX.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAP_MAX.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAST_SET_MAX.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAST_LAP_MAX.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_PERC.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            // TIZ_HR1 to TIZ_HR5 take 53 to 57, so each is 52 plus the digit in its name: TIZ_HR3
            // is 52 + 3 = 55. That arithmetic holds only while these five blocks stay contiguous
            // and in digit order.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR1.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR2.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR3.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR4.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR5.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            // TIZ_PWR1 to TIZ_PWR8 take 58 to 65, so each is 57 plus its digit: TIZ_PWR6 is 57 + 6
            // = 63. The last one, 65, is directly followed by HEARTRATE_ZONE at 66, which leaves
            // no spare number for a ninth entry in this run.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR1.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR2.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR3.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR4.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR5.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR6.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR7.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR8.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            // HEARTRATE_ZONE 66, POWER_ZONE 67, HEARTRATE_TIZ_VISUAL 68 and POWER_TIZ_VISUAL 69
            // are four distinct cases. None of them shares a number with the per-zone constants
            // above, so a lookup for one never reaches the branch of another.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_ZONE.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_ZONE.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_TIZ_VISUAL.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TIZ_VISUAL.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            // POWER_BIKE_IF takes 70, and the three constants with the KICKR_ prefix take 71, 72
            // and 73. Each is resolved in its own try, so one missing name from this group leaves
            // the other two numbered as written.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_IF.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.KICKR_LVL.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.KICKR_RES.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.KICKR_ERG.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            // ROUTE_TARGET_POWER and ROUTE_TARGET_SPEED take 74 and 75. The other ROUTE_ constants
            // sit at 92 and 93, so a shared prefix does not imply adjacent case numbers.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ROUTE_TARGET_POWER.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ROUTE_TARGET_SPEED.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            // The seven MUSCLE_OXYGEN_TOTAL_CONCENTRATION blocks take 76 to 82 with the suffix
            // order plain, AVG, LAP_AVG, MIN, LAP_MIN, MAX, LAP_MAX.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_AVG.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_AVG.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_MIN.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_MIN.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_MAX.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_MAX.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            // The seven MUSCLE_OXYGEN_SATURATED_PERCENT blocks repeat the suffix order of the
            // concentration run above, so each one is its concentration partner plus 7. For
            // example, _MAX goes from 81 to 88 and _LAP_MIN goes from 80 to 87.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_AVG.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_AVG.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_MIN.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_MIN.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_MAX.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_MAX.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            // SET_NUMBER 90 and LAP_NUMBER 91 are followed by ROUTE_DISTANCE_NEXT_COURSE_POINT 92
            // and ROUTE_DISTANCE_REMAINING 93. Each of these four gets its own number.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SET_NUMBER.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LAP_NUMBER.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ROUTE_DISTANCE_NEXT_COURSE_POINT.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ROUTE_DISTANCE_REMAINING.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            // LAT, LON, HOR_ACC_GPS and HEADING_GPS take 94 to 97, each in its own try, so every
            // one of the four slots is written or left at 0 on its own.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LAT.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LON.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HOR_ACC_GPS.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEADING_GPS.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            // POWER_CMP_LAP_AVG 98 and POWER_CMP_AVG 99 come before the constant at 100. The lap
            // and last-lap power forms take 101 to 103, ending with POWER_LAP_MAX.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_CMP_LAP_AVG.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_CMP_AVG.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_KICKR.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_LAP_AVG.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_LAST_LAP_AVG.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_LAP_MAX.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            // The eight POWER_BIKE_LR_BALANCE blocks take 104 to 111. The four windowed forms
            // _03S, _05S, _20S and _30S are the last four, at 108 to 111.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_AVG.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_LAP_AVG.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_LAST_LAP_AVG.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_03S.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_05S.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_20S.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_30S.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            // PEDAL_SMOOTHNESS takes 112 to 115 and TORQUE_EFFECTIVENESS takes 116 to 119, with
            // the same four suffixes in the same order. Each effectiveness case is therefore its
            // smoothness partner plus 4: _LAP_AVG goes from 114 to 118.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PEDAL_SMOOTHNESS.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PEDAL_SMOOTHNESS_AVG.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PEDAL_SMOOTHNESS_LAP_AVG.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PEDAL_SMOOTHNESS_LAST_LAP_AVG.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TORQUE_EFFECTIVENESS.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TORQUE_EFFECTIVENESS_AVG.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TORQUE_EFFECTIVENESS_LAP_AVG.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TORQUE_EFFECTIVENESS_LAST_LAP_AVG.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            // The windowed TORQUE_BIKE forms take 120 to 123, apart from plain TORQUE_BIKE and its
            // averages at 9 to 12. A switch covering every torque constant has to list both
            // ranges.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_03S.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_05S.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_20S.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_30S.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            // The nine plain power windows, POWER_03S through POWER_60M, take 124 to 132 in window
            // order.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_03S.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_05S.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_20S.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_30S.ordinal()] = 127;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_60S.ordinal()] = 128;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_05M.ordinal()] = 129;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_20M.ordinal()] = 130;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_30M.ordinal()] = 131;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_60M.ordinal()] = 132;
        } catch (NoSuchFieldError e) {}
        try {
            // The nine _MAX windows take 133 to 141 in the same window order as the plain run, so
            // each is its plain partner plus 9: POWER_20M is 130 and POWER_20M_MAX is 130 + 9 =
            // 139.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_03S_MAX.ordinal()] = 133;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_05S_MAX.ordinal()] = 134;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_20S_MAX.ordinal()] = 135;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_30S_MAX.ordinal()] = 136;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_60S_MAX.ordinal()] = 137;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_05M_MAX.ordinal()] = 138;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_20M_MAX.ordinal()] = 139;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_30M_MAX.ordinal()] = 140;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_60M_MAX.ordinal()] = 141;
        } catch (NoSuchFieldError e) {}
        try {
            // The eight percent-of-FTP blocks take 142 to 149: four whole-ride and lap forms at
            // 142 to 145, then four windowed forms at 146 to 149.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PERCENT_FTP.ordinal()] = 142;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PERCENT_FTP_AVG.ordinal()] = 143;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PERCENT_FTP_LAP.ordinal()] = 144;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PERCENT_FTP_LAST_LAP.ordinal()] = 145;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_03S_PERCENT_FTP.ordinal()] = 146;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_05S_PERCENT_FTP.ordinal()] = 147;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_20S_PERCENT_FTP.ordinal()] = 148;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_30S_PERCENT_FTP.ordinal()] = 149;
        } catch (NoSuchFieldError e) {}
        try {
            // POWER_BIKE_NP and its lap and last-lap forms take 150 to 152. The four
            // POWER_TO_WEIGHT forms follow at 153 to 156.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_NP.ordinal()] = 150;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_NP_LAP.ordinal()] = 151;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_NP_LAST_LAP.ordinal()] = 152;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TO_WEIGHT.ordinal()] = 153;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TO_WEIGHT_AVG.ordinal()] = 154;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TO_WEIGHT_LAP_AVG.ordinal()] = 155;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TO_WEIGHT_LAST_LAP_AVG.ordinal()] = 156;
        } catch (NoSuchFieldError e) {}
        try {
            // POWER_AVG 157 and POWER_MAX 158 are distinct from POWER_LAP_MAX at 103 and from the
            // windowed maxima at 133 to 141. Each of these names reaches its own switch case.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_AVG.ordinal()] = 157;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_MAX.ordinal()] = 158;
        } catch (NoSuchFieldError e) {}
        try {
            // The nine SPEED blocks take 159 to 167. SPEED_BEST_AVG at 163 sits between the lap
            // average at 162 and the last-lap average at 164.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED.ordinal()] = 159;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_CMP_LAP_AVG.ordinal()] = 160;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_CMP_AVG.ordinal()] = 161;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_LAP_AVG.ordinal()] = 162;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_BEST_AVG.ordinal()] = 163;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_LAST_LAP_AVG.ordinal()] = 164;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_LAP_MAX.ordinal()] = 165;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_AVG.ordinal()] = 166;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_MAX.ordinal()] = 167;
        } catch (NoSuchFieldError e) {}
        try {
            // START_TIME takes 168, the four TEMPERATURE forms take 169 to 172, and TIME takes
            // 173.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.START_TIME.ordinal()] = 168;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TEMPERATURE.ordinal()] = 169;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TEMPERATURE_AVG.ordinal()] = 170;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TEMPERATURE_MAX.ordinal()] = 171;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TEMPERATURE_MIN.ordinal()] = 172;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIME.ordinal()] = 173;
        } catch (NoSuchFieldError e) {}
        try {
            // The five DURATION_ACTIVE blocks at 174 to 178 interleave DURATION_SET at 175.
            // DURATION_PAUSED and DURATION_TOTAL are numbered much later, at 184 and 185, so the
            // duration constants do not form one contiguous range.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_BEST.ordinal()] = 174;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_SET.ordinal()] = 175;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_LAP.ordinal()] = 176;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_LAST.ordinal()] = 177;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE.ordinal()] = 178;
        } catch (NoSuchFieldError e) {}
        try {
            // The five SEGMENT_ constants take 179 to 183. Like every block here, a name missing
            // from the loaded enum skips only its own slot, and the other four keep their numbers.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_DURATION_ACTIVE.ordinal()] = 179;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_AHEAD_BEHIND_TIME.ordinal()] = 180;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_DURATION_TARGET.ordinal()] = 181;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_DISTANCE_REMAINING.ordinal()] = 182;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_DURATION_ESTIMATED.ordinal()] = 183;
        } catch (NoSuchFieldError e) {}
        try {
            // DURATION_PAUSED 184 and DURATION_TOTAL 185 stand apart from the other duration cases
            // at 174 to 178, even though they share a name prefix.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_PAUSED.ordinal()] = 184;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_TOTAL.ordinal()] = 185;
        } catch (NoSuchFieldError e) {}
        try {
            // POWER_BIKE_TSS 186 and POWER_BIKE_VI 187 are followed by VERT_SPEED 188 and
            // WORKOUT_TYPE 189, four separate cases.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TSS.ordinal()] = 186;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_VI.ordinal()] = 187;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.VERT_SPEED.ordinal()] = 188;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.WORKOUT_TYPE.ordinal()] = 189;
        } catch (NoSuchFieldError e) {}
        try {
            // The six PLAN_ constants take 190 to 195: the three targets first, then the two
            // remaining values, then PLAN_INTERVAL_COUNT.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_TARGET_POWER.ordinal()] = 190;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_TARGET_CADENCE.ordinal()] = 191;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_TARGET_HEARTRATE.ordinal()] = 192;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_INTERVAL_REMAINING.ordinal()] = 193;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_WORKOUT_REMAINING.ordinal()] = 194;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_INTERVAL_COUNT.ordinal()] = 195;
        } catch (NoSuchFieldError e) {}
        try {
            // The four GAP forms take 196 to 199. After them, TYRE_PRESSURE takes 200 and
            // RELATIVE_EFFORT takes 201.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GAP.ordinal()] = 196;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GAP_AVG.ordinal()] = 197;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GAP_LAP_AVG.ordinal()] = 198;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GAP_LAST_LAP_AVG.ordinal()] = 199;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TYRE_PRESSURE.ordinal()] = 200;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.RELATIVE_EFFORT.ordinal()] = 201;
        } catch (NoSuchFieldError e) {}
        try {
            // The three efficiency blocks take 202 to 204 and GLUCOSE takes 205. Each is resolved
            // on its own, so a missing name skips only its own slot.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PIONEER_PM_EFFICIENCY.ordinal()] = 202;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PIONEER_PM_EFFICIENCY_AVG.ordinal()] = 203;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PIONEER_PM_EFFICIENCY_LAP_AVG.ordinal()] = 204;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GLUCOSE.ordinal()] = 205;
        } catch (NoSuchFieldError e) {}
        try {
            // The five SWOLF blocks take 206 to 210. The three length-state blocks after them take
            // 211 to 213.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF.ordinal()] = 206;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF_SET.ordinal()] = 207;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF_LAST_SET.ordinal()] = 208;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF_LENGTH.ordinal()] = 209;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF_LAST_LENGTH.ordinal()] = 210;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LENGTH_IS_ACTIVE.ordinal()] = 211;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_LENGTH.ordinal()] = 212;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_LAST_LENGTH.ordinal()] = 213;
        } catch (NoSuchFieldError e) {}
        try {
            // The swim stroke blocks take 214 to 222, covering per-length counts, stroke-rate
            // averages and rate, and the stroke totals for whole swim, set and last set.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES_LENGTH.ordinal()] = 214;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES_LAST_LENGTH.ordinal()] = 215;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKE_RATE_AVG.ordinal()] = 216;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKE_RATE_SET_AVG.ordinal()] = 217;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKE_RATE_LAST_SET_AVG.ordinal()] = 218;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKE_RATE.ordinal()] = 219;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES.ordinal()] = 220;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES_SET.ordinal()] = 221;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES_LAST_SET.ordinal()] = 222;
        } catch (NoSuchFieldError e) {}
        try {
            // The three SWIM_POOL_LENGTHS forms take 223 to 225, following the same whole, set and
            // last-set order as the stroke totals just above.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_POOL_LENGTHS.ordinal()] = 223;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_POOL_LENGTHS_SET.ordinal()] = 224;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_POOL_LENGTHS_LAST_SET.ordinal()] = 225;
        } catch (NoSuchFieldError e) {}
        try {
            // The last three blocks take 226 to 228. Because the numbers run from 1 to 228 without
            // gaps, the highest value equals the block count, and a block appended after this one
            // would take 229 to keep every case number unique.
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TRAVEL_ASSIST_LEVEL.ordinal()] = 226;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.REMAINING_RANGE.ordinal()] = 227;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LEV_BATTERY_PERC.ordinal()] = 228;
        } catch (NoSuchFieldError e) {}
    }
}
