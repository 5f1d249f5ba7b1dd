package unnamed;

/**
 * The type of a FIT event (FIT profile "event_type" type). Each constant carries its wire code, and INVALID uses 255.
 */
public enum EventType {
   START((short) 0),
   STOP((short) 1),
   CONSECUTIVE_DEPRECIATED((short) 2),
   MARKER((short) 3),
   STOP_ALL((short) 4),
   BEGIN_DEPRECIATED((short) 5),
   END_DEPRECIATED((short) 6),
   END_ALL_DEPRECIATED((short) 7),
   STOP_DISABLE((short) 8),
   STOP_DISABLE_ALL((short) 9),
   INVALID((short) 255);

   public short code;

   EventType(short code) {
      this.code = code;
   }

   public int getNativeCode() {
      return code;
   }
}
