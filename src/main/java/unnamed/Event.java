/*
 * Maps each kind of FIT event message to its numeric wire code, which getNativeCode hands out as
 * an int. The codes have gaps (1, 2 and 29 to 31 have no constant), so ordinal() and code part
 * ways from WORKOUT on: WORKOUT has ordinal 1 but code 3.
 */
package unnamed;

/**
 * The event of a FIT event message (FIT profile "event" type). Each constant carries its wire code, and INVALID uses 255.
 */
public enum Event {
   TIMER((short) 0),
   WORKOUT((short) 3),
   WORKOUT_STEP((short) 4),
   POWER_DOWN((short) 5),
   POWER_UP((short) 6),
   OFF_COURSE((short) 7),
   SESSION((short) 8),
   LAP((short) 9),
   COURSE_POINT((short) 10),
   BATTERY((short) 11),
   VIRTUAL_PARTNER_PACE((short) 12),
   HR_HIGH_ALERT((short) 13),
   HR_LOW_ALERT((short) 14),
   SPEED_HIGH_ALERT((short) 15),
   SPEED_LOW_ALERT((short) 16),
   CAD_HIGH_ALERT((short) 17),
   CAD_LOW_ALERT((short) 18),
   POWER_HIGH_ALERT((short) 19),
   POWER_LOW_ALERT((short) 20),
   RECOVERY_HR((short) 21),
   BATTERY_LOW((short) 22),
   TIME_DURATION_ALERT((short) 23),
   DISTANCE_DURATION_ALERT((short) 24),
   CALORIE_DURATION_ALERT((short) 25),
   ACTIVITY((short) 26),
   FITNESS_EQUIPMENT((short) 27),
   LENGTH((short) 28),
   USER_MARKER((short) 32),
   SPORT_POINT((short) 33),
   CALIBRATION((short) 36),
   FRONT_GEAR_CHANGE((short) 42),
   REAR_GEAR_CHANGE((short) 43),
   RIDER_POSITION_CHANGE((short) 44),
   ELEV_HIGH_ALERT((short) 45),
   ELEV_LOW_ALERT((short) 46),
   COMM_TIMEOUT((short) 47),
   INVALID((short) 255);

   public short code;

   Event(short code) {
      this.code = code;
   }

   /**
    * Widens the short code to an int, so INVALID gives 255, the same value the short holds.
    */
   public int getNativeCode() {
      return code;
   }
}
