package unnamed;
import com.google.protobuf.ByteString;

/**
 * Holds the given ByteString reference as is; the field cannot be reassigned.
 */
public final class ValueHolder4 {
   public final ByteString data;

   public ValueHolder4(ByteString data) {
      this.data = data;
   }
}
