/*
 * Reads variable-length ints from a string one after another, advancing position past each value's
 * final char.
 */
package unnamed;

public final class VarIntReader {

   public final String data;
   public int position;

   public VarIntReader(String data) {
      this.data = data;
      this.position = 0;
   }

   // Chars below 0xD800 end a value; higher chars carry 13 bits each, low bits first.
   public final int readVarInt() {
      int position = this.position;
      this.position = position + 1;
      char charAt = this.data.charAt(position);
      if (charAt < 55296) {
         return charAt;
      }
      // Example: chars 0xE005 then 0x0002 give 5 from the first char's low 13 bits, then 5 | (2 <<
      // 13) = 16389; reading past the string's end throws StringIndexOutOfBoundsException.
      int result = charAt & 8191;
      int shift = 13;
      while (true) {
         int nextPosition = this.position;
         this.position = nextPosition + 1;
         char nextChar = this.data.charAt(nextPosition);
         if (nextChar < 55296) {
            return result | (nextChar << shift);
         }
         result |= (nextChar & 8191) << shift;
         shift += 13;
      }
   }
}
