package unnamed;
import com.google.protobuf.ByteString;

/**
 * Holds the given ByteString reference as is; the field cannot be reassigned.
 */
public final class ByteStringHolder {
   public final ByteString data;

   public ByteStringHolder(ByteString data) {
      this.data = data;
   }
}
