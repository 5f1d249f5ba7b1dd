/*
 * Reports an unpaired UTF-16 surrogate, with the offending index and the total length in the
 * message.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
   public UnpairedSurrogateException(int position, int length) {
      super(StringHelpers.concatFiveParts(54, "Unpaired surrogate at index ", position, " of ", length));
   }
}
