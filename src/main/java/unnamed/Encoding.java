/*
 * Wraps a required encoding name as a value object that is compared, hashed and printed by that
 * name alone.
 */
package unnamed;

public final class Encoding {

   public final String name;

   /**
    * Null is rejected up front, so equals and hashCode can use name without null checks.
    */
   public Encoding(String name) {
      if (name != null) {
         this.name = name;
         return;
      } else {
         throw new NullPointerException("name is null");
      }
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Encoding)) {
         return false;
      } else {
         return this.name.equals(((Encoding) o).name);
      }
   }

   @Override
   public int hashCode() {
      // XOR with a fixed constant keeps equal names hashing equally.
      return this.name.hashCode() ^ 1000003;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("Encoding{name=\"");
      sb.append(this.name);
      sb.append("\"}");
      return sb.toString();
   }
}
