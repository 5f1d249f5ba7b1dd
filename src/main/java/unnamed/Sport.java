package unnamed;

/**
 * The sport of a FIT file (FIT profile "sport" type). Each constant carries its wire code, and INVALID uses 255.
 */
public enum Sport {
   GENERIC((short) 0),
   RUNNING((short) 1),
   CYCLING((short) 2),
   TRANSITION((short) 3),
   FITNESS_EQUIPMENT((short) 4),
   SWIMMING((short) 5),
   BASKETBALL((short) 6),
   SOCCER((short) 7),
   TENNIS((short) 8),
   AMERICAN_FOOTBALL((short) 9),
   TRAINING((short) 10),
   WALKING((short) 11),
   CROSS_COUNTRY_SKIING((short) 12),
   ALPINE_SKIING((short) 13),
   SNOWBOARDING((short) 14),
   ROWING((short) 15),
   MOUNTAINEERING((short) 16),
   HIKING((short) 17),
   MULTISPORT((short) 18),
   PADDLING((short) 19),
   ALL((short) 254),
   INVALID((short) 255);

   public short code;

   Sport(short code) {
      this.code = code;
   }

   /**
    * The constant with that code, or INVALID for a code no constant has.
    */
   public static Sport fromCode(short code) {
      for (Sport sport : values()) {
         if (sport.code == code) {
            return sport;
         }
      }
      return INVALID;
   }
}
