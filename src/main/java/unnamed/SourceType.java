/*
 * Lists source kinds, each carrying a short code; INVALID holds 255.
 */
package unnamed;

public enum SourceType {
   MANUAL((short) 0),
   AUTO((short) 1),
   FITNESS_EQUIPMENT((short) 2),
   INVALID((short) 255);

   public short code;

   SourceType(short code) {
      this.code = code;
   }
}
