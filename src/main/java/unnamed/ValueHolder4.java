package unnamed;

/**
 * Holds the given ByteString3 reference as is; the field cannot be reassigned.
 */
public final class ValueHolder4 {
   public final ByteString3 data;

   public ValueHolder4(ByteString3 data) {
      this.data = data;
   }
}
