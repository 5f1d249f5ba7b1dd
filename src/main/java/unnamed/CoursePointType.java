package unnamed;

/**
 * The type of a FIT course point (FIT profile "course_point" type). Each constant carries its wire code, and INVALID uses 255.
 */
public enum CoursePointType {
   GENERIC((short) 0),
   SUMMIT((short) 1),
   VALLEY((short) 2),
   WATER((short) 3),
   FOOD((short) 4),
   DANGER((short) 5),
   LEFT((short) 6),
   RIGHT((short) 7),
   STRAIGHT((short) 8),
   FIRST_AID((short) 9),
   FOURTH_CATEGORY((short) 10),
   THIRD_CATEGORY((short) 11),
   SECOND_CATEGORY((short) 12),
   FIRST_CATEGORY((short) 13),
   HORS_CATEGORY((short) 14),
   SPRINT((short) 15),
   LEFT_FORK((short) 16),
   RIGHT_FORK((short) 17),
   MIDDLE_FORK((short) 18),
   SLIGHT_LEFT((short) 19),
   SHARP_LEFT((short) 20),
   SLIGHT_RIGHT((short) 21),
   SHARP_RIGHT((short) 22),
   U_TURN((short) 23),
   SEGMENT_START((short) 24),
   SEGMENT_END((short) 25),
   INVALID((short) 255);

   public short code;

   CoursePointType(short code) {
      this.code = code;
   }
}
