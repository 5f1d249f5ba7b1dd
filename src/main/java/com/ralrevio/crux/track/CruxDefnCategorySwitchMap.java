/*
 * Maps each CruxDefnType constant, by ordinal, to a case number that CruxDefnCategory.fromDefn
 * turns into a category through numeric ranges. The array is sized and filled once, in the static
 * initialiser, when the class is first used; after that readers only index it with ordinal(). The
 * numbers are the contract between the two classes: giving a constant another number changes its
 * category whenever the new number lies in a different range of fromDefn.
 */
package com.ralrevio.crux.track;

/**
 * Lookup table from a {@link CruxDefnType} ordinal to its switch case index.
 */
public class CruxDefnCategorySwitchMap {
	/**
	 * Sized from CruxDefnType.values() when this class is initialised, so every ordinal of the
	 * enum as loaded is a valid index. Slots not written below keep Java's default of 0. Because
	 * every value assigned here is at least 1, a 0 read from this table means the constant has no
	 * case of its own. For example, a constant added to the enum but not listed here reads 0 and
	 * takes whatever path the reader uses for 0.
	 */
	public static final int[] $SwitchMap$com$ralrevio$crux$track$CruxDefnType = new int[CruxDefnType.values().length];

	static {
		// Each assignment has its own try block, so a constant that is absent from CruxDefnType at
		// run time only leaves its own slot at 0. It does not abort the static initialiser, and
		// the entries after it are still filled. The catch is empty on purpose: the outcome for an
		// absent constant is the same 0 an unlisted constant gets.
		try {
			// Indexing is by ordinal(), read at class initialisation rather than stored as a fixed
			// number. Reordering or inserting enum constants therefore moves the slots but keeps
			// each constant paired with its case value. For example, if CADENCE_AVG has ordinal 5,
			// slot [5] holds 1. If it later becomes ordinal 9, slot [9] holds 1 and slot [5]
			// belongs to whichever constant now has ordinal 5.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_AVG.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		// With CADENCE_AVG above, this opens the run 1 to 6 that fromDefn reports as CADENCE; a
		// slot left at 0 never reaches that run, because fromDefn sends any value below 1 to OTHER
		// first.
		try {
			// Case values run from 1 in the order of this list, not in enum ordinal order.
			// CADENCE_LAP_AVG is 2 here wherever it sits in the enum.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_LAP_AVG.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 3 lies inside the CADENCE run, and fromDefn would give the same category for any
			// number from 1 to 6, so within a run the exact value makes no difference to it.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_LAST_LAP_AVG.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_LAP_MAX.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE_MAX.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The plain CADENCE reading is 6, after its five aggregates. The numbering follows
			// this list, so nothing can be read from one case value being smaller than another.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CADENCE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 7 is one past CADENCE's upper bound of 6, so fromDefn returns HEARTRATE from here;
			// that category covers 7 through 22.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_AVG.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAP_AVG.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Each constant is written exactly once, and no two constants share a value, so every
			// listed constant maps to its own case. Giving a second constant an existing number
			// would send both to the same case.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_SET_AVG.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAST_LAP_AVG.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAST_SET_AVG.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAP_MAX.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_SET_MAX.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAST_LAP_MAX.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_LAST_SET_MAX.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_MAX.ordinal()] = 16;
		} catch (NoSuchFieldError e) {
		}
		try {
			// HEARTRATE_PERC and HEARTRATE_ZONE, 17 and 18, are HEARTRATE for fromDefn purely
			// because they lie inside 7..22.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_PERC.ordinal()] = 17;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_ZONE.ordinal()] = 18;
		} catch (NoSuchFieldError e) {
		}
		try {
			// This block assigns fixed numbers in a strict +1 sequence with no gaps. Inserting a
			// constant in the middle would mean renumbering everything after it, together with
			// whatever reads these numbers. Appending after the last entry avoids that.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE.ordinal()] = 19;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 20 keeps HEARTRATE_TIZ_VISUAL in HEARTRATE; TIZ_HR1 to TIZ_HR5 further down get 187
			// to 191 and so come out of fromDefn as OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEARTRATE_TIZ_VISUAL.ordinal()] = 20;
		} catch (NoSuchFieldError e) {
		}
		try {
			// CALORIES and CALORIE_RATE take 21 and 22, the top of the 7..22 run, so fromDefn
			// returns HEARTRATE for both, and its next test, caseNumber <= 96, catches 23 onward.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CALORIES.ordinal()] = 21;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.CALORIE_RATE.ordinal()] = 22;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 23 starts the POWER run, which fromDefn closes at 96; that is 74 values, the widest
			// of fromDefn's bounded ranges.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_05M.ordinal()] = 23;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The windowed types from 23 to 40 come in nine pairs, each name followed by its _MAX
			// variant, so the plain one is odd and the _MAX one even.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_05M_MAX.ordinal()] = 24;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_03S.ordinal()] = 25;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_03S_MAX.ordinal()] = 26;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_05S.ordinal()] = 27;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_05S_MAX.ordinal()] = 28;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_20M.ordinal()] = 29;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_20M_MAX.ordinal()] = 30;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_30M.ordinal()] = 31;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_30M_MAX.ordinal()] = 32;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_20S.ordinal()] = 33;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_20S_MAX.ordinal()] = 34;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_30S.ordinal()] = 35;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_30S_MAX.ordinal()] = 36;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_60M.ordinal()] = 37;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_60M_MAX.ordinal()] = 38;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_60S.ordinal()] = 39;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_60S_MAX.ordinal()] = 40;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_AVG.ordinal()] = 41;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Left-right balance types run 42 to 49; fromDefn has no range of its own for them, so
			// they are POWER only because their numbers fall within 23..96.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_AVG.ordinal()] = 42;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_LAP_AVG.ordinal()] = 43;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_LAST_LAP_AVG.ordinal()] = 44;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_03S.ordinal()] = 45;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_05S.ordinal()] = 46;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_20S.ordinal()] = 47;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE_30S.ordinal()] = 48;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_LR_BALANCE.ordinal()] = 49;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Pedal smoothness, 50 to 53, and torque effectiveness, 54 to 57, land in POWER by
			// number in the same way.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PEDAL_SMOOTHNESS.ordinal()] = 50;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PEDAL_SMOOTHNESS_AVG.ordinal()] = 51;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PEDAL_SMOOTHNESS_LAP_AVG.ordinal()] = 52;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PEDAL_SMOOTHNESS_LAST_LAP_AVG.ordinal()] = 53;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TORQUE_EFFECTIVENESS.ordinal()] = 54;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TORQUE_EFFECTIVENESS_AVG.ordinal()] = 55;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TORQUE_EFFECTIVENESS_LAP_AVG.ordinal()] = 56;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TORQUE_EFFECTIVENESS_LAST_LAP_AVG.ordinal()] = 57;
		} catch (NoSuchFieldError e) {
		}
		try {
			// POWER_CMP_AVG and POWER_CMP_LAP_AVG, 58 and 59, are POWER; SPEED_CMP_AVG and
			// SPEED_CMP_LAP_AVG get 171 and 172 and come out as OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_CMP_AVG.ordinal()] = 58;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_CMP_LAP_AVG.ordinal()] = 59;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_IF.ordinal()] = 60;
		} catch (NoSuchFieldError e) {
		}
		try {
			// POWER_KICKR at 61 is POWER, while KICKR_ERG, KICKR_LVL and KICKR_RES at 160 to 162
			// are OTHER; a name prefix plays no part in the grouping.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_KICKR.ordinal()] = 61;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_LAST_LAP_AVG.ordinal()] = 62;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_LAP_AVG.ordinal()] = 63;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_LAP_MAX.ordinal()] = 64;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_MAX.ordinal()] = 65;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_NP.ordinal()] = 66;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_NP_LAP.ordinal()] = 67;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_NP_LAST_LAP.ordinal()] = 68;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The power-to-weight types take 69 to 72 and are POWER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TO_WEIGHT.ordinal()] = 69;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TO_WEIGHT_AVG.ordinal()] = 70;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TO_WEIGHT_LAP_AVG.ordinal()] = 71;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TO_WEIGHT_LAST_LAP_AVG.ordinal()] = 72;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_TSS.ordinal()] = 73;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_VI.ordinal()] = 74;
		} catch (NoSuchFieldError e) {
		}
		try {
			// TORQUE_BIKE and its aggregates, 75 to 82, are POWER for fromDefn even though their
			// names do not start with POWER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE.ordinal()] = 75;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_AVG.ordinal()] = 76;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_LAP_AVG.ordinal()] = 77;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_LAST_LAP_AVG.ordinal()] = 78;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_03S.ordinal()] = 79;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_05S.ordinal()] = 80;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_20S.ordinal()] = 81;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TORQUE_BIKE_30S.ordinal()] = 82;
		} catch (NoSuchFieldError e) {
		}
		try {
			// MECHANICAL_WORK_BIKE at 83 is POWER too, since 83 <= 96.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MECHANICAL_WORK_BIKE.ordinal()] = 83;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_ZONE.ordinal()] = 84;
		} catch (NoSuchFieldError e) {
		}
		try {
			// POWER_TIZ_VISUAL is POWER at 85, whereas TIZ_PWR1 to TIZ_PWR8 at 192 to 199 are
			// OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_TIZ_VISUAL.ordinal()] = 85;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The types named with PERCENT_FTP take 86 to 93, inside POWER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PERCENT_FTP.ordinal()] = 86;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_03S_PERCENT_FTP.ordinal()] = 87;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_05S_PERCENT_FTP.ordinal()] = 88;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_20S_PERCENT_FTP.ordinal()] = 89;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_30S_PERCENT_FTP.ordinal()] = 90;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PERCENT_FTP_AVG.ordinal()] = 91;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PERCENT_FTP_LAP.ordinal()] = 92;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.POWER_BIKE_PERCENT_FTP_LAST_LAP.ordinal()] = 93;
		} catch (NoSuchFieldError e) {
		}
		try {
			// PIONEER_PM_EFFICIENCY and its two aggregates end the POWER run at 94 to 96.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PIONEER_PM_EFFICIENCY.ordinal()] = 94;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PIONEER_PM_EFFICIENCY_AVG.ordinal()] = 95;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 96 is the last POWER value. A power type appended right after would receive 97 and
			// come out of fromDefn as GEAR_SELECTION unless fromDefn's bounds move together with
			// the renumbering.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PIONEER_PM_EFFICIENCY_LAP_AVG.ordinal()] = 96;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 97 opens GEAR_SELECTION, which fromDefn bounds at 104, eight values in all.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER.ordinal()] = 97;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_WITH_TOTAL.ordinal()] = 98;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_FRONT.ordinal()] = 99;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_FRONT_WITH_TOTAL.ordinal()] = 100;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_REAR.ordinal()] = 101;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_REAR_WITH_TOTAL.ordinal()] = 102;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_NUMBER_VISUAL.ordinal()] = 103;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 104 closes GEAR_SELECTION; the teeth-ratio type counts as gear selection because of
			// this number alone.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GEAR_SELECTION_RATIO_NUMBER_OF_TEETH.ordinal()] = 104;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 105 opens MUSCLE_OXYGEN, 105 to 118: seven total-concentration types followed by
			// seven saturated-percent types.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION.ordinal()] = 105;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_MIN.ordinal()] = 106;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_AVG.ordinal()] = 107;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_MAX.ordinal()] = 108;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_MIN.ordinal()] = 109;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_AVG.ordinal()] = 110;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_TOTAL_CONCENTRATION_LAP_MAX.ordinal()] = 111;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT.ordinal()] = 112;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_MIN.ordinal()] = 113;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_AVG.ordinal()] = 114;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_MAX.ordinal()] = 115;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_MIN.ordinal()] = 116;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_AVG.ordinal()] = 117;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 118 is the last MUSCLE_OXYGEN value; 119 already belongs to PLAN.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.MUSCLE_OXYGEN_SATURATED_PERCENT_LAP_MAX.ordinal()] = 118;
		} catch (NoSuchFieldError e) {
		}
		try {
			// PLAN covers 119 to 124 in fromDefn.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_INTERVAL_REMAINING.ordinal()] = 119;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_INTERVAL_COUNT.ordinal()] = 120;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_WORKOUT_REMAINING.ordinal()] = 121;
		} catch (NoSuchFieldError e) {
		}
		try {
			// PLAN_TARGET_CADENCE and PLAN_TARGET_HEARTRATE, 122 and 123, are PLAN and not CADENCE
			// or HEARTRATE: 122 fails the tests up to <= 118 and stops at 122 <= 124.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_TARGET_CADENCE.ordinal()] = 122;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_TARGET_HEARTRATE.ordinal()] = 123;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.PLAN_TARGET_POWER.ordinal()] = 124;
		} catch (NoSuchFieldError e) {
		}
		try {
			// fromDefn tests 125 with ==, so this single number is the whole TYRE_PRESSURE
			// category.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TYRE_PRESSURE.ordinal()] = 125;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 126 to 128 are LEV: LEV_BATTERY_PERC, REMAINING_RANGE and TRAVEL_ASSIST_LEVEL.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LEV_BATTERY_PERC.ordinal()] = 126;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.REMAINING_RANGE.ordinal()] = 127;
		} catch (NoSuchFieldError e) {
		}
		try {
			// 128 is the highest value fromDefn gives a category other than OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TRAVEL_ASSIST_LEVEL.ordinal()] = 128;
		} catch (NoSuchFieldError e) {
		}
		try {
			// From 129 on fromDefn returns OTHER whatever the number, so for fromDefn the values
			// 129 to 228 only need to stay above 128.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ASCENT_LAST_LAP.ordinal()] = 129;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ASCENT_LAP.ordinal()] = 130;
		} catch (NoSuchFieldError e) {
		}
		try {
			// ASCENT at 131 is OTHER, as are ASCENT_LAST_LAP and ASCENT_LAP just above it.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ASCENT.ordinal()] = 131;
		} catch (NoSuchFieldError e) {
		}
		try {
			// BATTERY_LOCAL and BATTERY_REMOTE, 132 and 133, are OTHER, while LEV_BATTERY_PERC at
			// 126 is LEV.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.BATTERY_LOCAL.ordinal()] = 132;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.BATTERY_REMOTE.ordinal()] = 133;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DESCENT_LAST_LAP.ordinal()] = 134;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DESCENT_LAP.ordinal()] = 135;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DESCENT.ordinal()] = 136;
		} catch (NoSuchFieldError e) {
		}
		try {
			// DISTANCE_LAST_LAP, DISTANCE_LAP and DISTANCE take 137 to 139, the same last-lap,
			// lap, whole order the ascent and descent entries use.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DISTANCE_LAST_LAP.ordinal()] = 137;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DISTANCE_LAP.ordinal()] = 138;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DISTANCE.ordinal()] = 139;
		} catch (NoSuchFieldError e) {
		}
		try {
			// DURATION_ACTIVE_BEST through DURATION_ACTIVE take 140 to 143; like every value above
			// 128 they give OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_BEST.ordinal()] = 140;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_LAP.ordinal()] = 141;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_LAST.ordinal()] = 142;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE.ordinal()] = 143;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The five SEGMENT_ types take 144 to 148.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_DURATION_ACTIVE.ordinal()] = 144;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_AHEAD_BEHIND_TIME.ordinal()] = 145;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_DURATION_TARGET.ordinal()] = 146;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_DISTANCE_REMAINING.ordinal()] = 147;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SEGMENT_DURATION_ESTIMATED.ordinal()] = 148;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The values depend only on their position in this list, not on what the enum
			// constants are named.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_PAUSED.ordinal()] = 149;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_TOTAL.ordinal()] = 150;
		} catch (NoSuchFieldError e) {
		}
		try {
			// ELEVATION_MAX, ELEVATION_MIN and ELEVATION take 151 to 153, after the paused and
			// total durations at 149 and 150.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ELEVATION_MAX.ordinal()] = 151;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ELEVATION_MIN.ordinal()] = 152;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ELEVATION.ordinal()] = 153;
		} catch (NoSuchFieldError e) {
		}
		try {
			// GRADE and its three aggregates, 154 to 157, are OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GRADE.ordinal()] = 154;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GRADE_AVG.ordinal()] = 155;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GRADE_LAP_AVG.ordinal()] = 156;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GRADE_LAST_LAP_AVG.ordinal()] = 157;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HEADING_GPS.ordinal()] = 158;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.HOR_ACC_GPS.ordinal()] = 159;
		} catch (NoSuchFieldError e) {
		}
		try {
			// KICKR_ERG, KICKR_LVL and KICKR_RES take 160 to 162 and are OTHER, unlike POWER_KICKR
			// at 61.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.KICKR_ERG.ordinal()] = 160;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.KICKR_LVL.ordinal()] = 161;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.KICKR_RES.ordinal()] = 162;
		} catch (NoSuchFieldError e) {
		}
		try {
			// ROUTE_TARGET_POWER at 163 is OTHER, whereas PLAN_TARGET_POWER at 124 is PLAN;
			// neither is POWER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ROUTE_TARGET_POWER.ordinal()] = 163;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ROUTE_TARGET_SPEED.ordinal()] = 164;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LAP_NUMBER.ordinal()] = 165;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ROUTE_DISTANCE_NEXT_COURSE_POINT.ordinal()] = 166;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.ROUTE_DISTANCE_REMAINING.ordinal()] = 167;
		} catch (NoSuchFieldError e) {
		}
		try {
			// SPEED and its eight aggregates take 168 to 176.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED.ordinal()] = 168;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_AVG.ordinal()] = 169;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_BEST_AVG.ordinal()] = 170;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_CMP_AVG.ordinal()] = 171;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_CMP_LAP_AVG.ordinal()] = 172;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_LAP_AVG.ordinal()] = 173;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_LAP_MAX.ordinal()] = 174;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_LAST_LAP_AVG.ordinal()] = 175;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SPEED_MAX.ordinal()] = 176;
		} catch (NoSuchFieldError e) {
		}
		try {
			// GAP through GAP_LAST_LAP_AVG take 177 to 180.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GAP.ordinal()] = 177;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GAP_AVG.ordinal()] = 178;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GAP_LAP_AVG.ordinal()] = 179;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GAP_LAST_LAP_AVG.ordinal()] = 180;
		} catch (NoSuchFieldError e) {
		}
		try {
			// START_TIME and TIME, 181 and 186, are OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.START_TIME.ordinal()] = 181;
		} catch (NoSuchFieldError e) {
		}
		try {
			// TEMPERATURE_AVG, TEMPERATURE_MAX, TEMPERATURE_MIN and TEMPERATURE take 182 to 185.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TEMPERATURE_AVG.ordinal()] = 182;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TEMPERATURE_MAX.ordinal()] = 183;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TEMPERATURE_MIN.ordinal()] = 184;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TEMPERATURE.ordinal()] = 185;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIME.ordinal()] = 186;
		} catch (NoSuchFieldError e) {
		}
		try {
			// TIZ_HR1 to TIZ_HR5 take 187 to 191, above 128, so fromDefn returns OTHER for them
			// rather than HEARTRATE.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR1.ordinal()] = 187;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR2.ordinal()] = 188;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR3.ordinal()] = 189;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR4.ordinal()] = 190;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_HR5.ordinal()] = 191;
		} catch (NoSuchFieldError e) {
		}
		try {
			// TIZ_PWR1 to TIZ_PWR8 take 192 to 199 and likewise come out as OTHER rather than
			// POWER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR1.ordinal()] = 192;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR2.ordinal()] = 193;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR3.ordinal()] = 194;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR4.ordinal()] = 195;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR5.ordinal()] = 196;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR6.ordinal()] = 197;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR7.ordinal()] = 198;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.TIZ_PWR8.ordinal()] = 199;
		} catch (NoSuchFieldError e) {
		}
		try {
			// If a constant listed here were renamed in the enum without updating this line, this
			// file would no longer compile. If the rename happens only at run time,
			// NoSuchFieldError is raised on that line, and the empty catch leaves the slot at 0.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.VERT_SPEED.ordinal()] = 200;
		} catch (NoSuchFieldError e) {
		}
		try {
			// RELATIVE_EFFORT at 201 follows VERT_SPEED at 200; both are OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.RELATIVE_EFFORT.ordinal()] = 201;
		} catch (NoSuchFieldError e) {
		}
		try {
			// LAT and LON take 202 and 203.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LAT.ordinal()] = 202;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LON.ordinal()] = 203;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.WORKOUT_TYPE.ordinal()] = 204;
		} catch (NoSuchFieldError e) {
		}
		try {
			// WORKOUT_TYPE and GLUCOSE, 204 and 205, are OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.GLUCOSE.ordinal()] = 205;
		} catch (NoSuchFieldError e) {
		}
		try {
			// From SWOLF at 206 to the end of the list at 228 come twenty-three constants, all
			// OTHER.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF.ordinal()] = 206;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF_SET.ordinal()] = 207;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF_LAST_SET.ordinal()] = 208;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF_LENGTH.ordinal()] = 209;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWOLF_LAST_LENGTH.ordinal()] = 210;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.LENGTH_IS_ACTIVE.ordinal()] = 211;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_LENGTH.ordinal()] = 212;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_ACTIVE_LAST_LENGTH.ordinal()] = 213;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES_LENGTH.ordinal()] = 214;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES_LAST_LENGTH.ordinal()] = 215;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKE_RATE_AVG.ordinal()] = 216;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKE_RATE_SET_AVG.ordinal()] = 217;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKE_RATE_LAST_SET_AVG.ordinal()] = 218;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DISTANCE_SET.ordinal()] = 219;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.DURATION_SET.ordinal()] = 220;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SET_NUMBER.ordinal()] = 221;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKE_RATE.ordinal()] = 222;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES.ordinal()] = 223;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES_SET.ordinal()] = 224;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_STROKES_LAST_SET.ordinal()] = 225;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_POOL_LENGTHS.ordinal()] = 226;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_POOL_LENGTHS_SET.ordinal()] = 227;
		} catch (NoSuchFieldError e) {
		}
		// A constant appended after this one would take 229, above 128, and so come out as OTHER
		// with no change to fromDefn.
		try {
			// This is the last and highest value, 228, so readers of the table see values from 0
			// to 228. An enum with more than 228 constants still fits, because the array length
			// comes from values() rather than from this count. Any constant beyond the listed ones
			// reads 0.
			$SwitchMap$com$ralrevio$crux$track$CruxDefnType[CruxDefnType.SWIM_POOL_LENGTHS_LAST_SET.ordinal()] = 228;
		} catch (NoSuchFieldError e) {
		}
	}
}
