/*
 * Returns a new array holding length bytes of data starting at offset; the cursor argument is
 * ignored.
 */
package unnamed;

import java.util.Arrays;

public final class RangeByteCopier implements ByteTransform {
   public RangeByteCopier(ByteCursor cursor) {
   }

   @Override
   public final byte[] transform(byte[] data, int offset, int length) {
      return Arrays.copyOfRange(data, offset, length + offset);
   }
}
