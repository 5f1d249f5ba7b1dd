/*
 * Holds an in-memory byte buffer with a DataOutputStream writing into it, plus a helper that
 * writes a long as four big-endian bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ByteWriter2 {

  public final ByteArrayOutputStream buffer;

  public final DataOutputStream stream;

  public ByteWriter2() {
    buffer = new ByteArrayOutputStream(512);
    stream = new DataOutputStream(buffer);
  }

  // Writes the low 32 bits of the value, big-endian
  public static void writeInt32(DataOutputStream stream, long value) throws IOException {
    // Example: 0x100000102L writes 00 00 01 02, because the shift-and-mask keeps only the low 32
    // bits.
    stream.writeByte((int) (value >>> 24) & 0xFF);
    stream.writeByte((int) (value >>> 16) & 0xFF);
    stream.writeByte((int) (value >>> 8) & 0xFF);
    stream.writeByte((int) value & 0xFF);
  }

}
