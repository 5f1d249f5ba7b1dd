package unnamed;

public final class Unit {
   /**
    * Shared single instance, returned where a callback has no result.
    */
   public static final Unit INSTANCE = new Unit();

   @Override
   public String toString() {
      return "kotlin.Unit";
   }
}
