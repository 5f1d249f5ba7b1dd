/*
 * Wraps a stream and inserts a fixed header block, then one orientation byte, right after the
 * first two source bytes. Every later source byte passes through unchanged. One counter,
 * bytesRead, tracks how many bytes the caller has taken. Both read methods use it to choose
 * between the source, the header table and the orientation byte. Mark and reset are refused.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final public class ExifOrientationInputStream extends FilterInputStream {

  public static final byte[] exifHeader = new byte[] {
      (byte) 0xFF, (byte) 0xE1, 0x00, 0x1C, 'E', 'x', 'i', 'f', 0x00, 0x00, 'M', 'M', 0x00,
      0x00, 0x00, 0x00, 0x00, 0x08, 0x00, 0x01, 0x01, 0x12, 0x00, 0x02, 0x00, 0x00, 0x00, 1, 0x00
  };

  public static final int exifHeaderLength     = exifHeader.length;
  /**
   * Position of the orientation byte: two source bytes and the whole header come before it.
   */
  public static final int exifEndOffset        = exifHeaderLength + 2;
  public final        byte orientation;

  public int bytesRead;

  public ExifOrientationInputStream(InputStream in,
      int orientation) {
    super(in);

    // Accepts -1 through 8; the value is stored as a byte.
    if (orientation < -1 || orientation > 8) {
      throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
    }
    this.orientation = (byte) orientation;
  }

  @Override public boolean markSupported() {
    return false;
  }

  @Override public void mark(int readLimit) {
    throw new UnsupportedOperationException();
  }

  @Override public int read() throws IOException {
    final int result;

    // Positions 2 through exifEndOffset - 1 come from the header table and position exifEndOffset
    // is the orientation; the source is not read for these, so its bytes resume after them.
    if (bytesRead >= 2 && bytesRead <= exifEndOffset) {
      if (bytesRead == exifEndOffset) {
        result = orientation;
      } else {
        result = exifHeader[bytesRead - 2] & 0xFF;
      }
    } else {
      result = super.read();
    }

    // End of stream does not move the counter.
    if (result != -1) {
      bytesRead++;
    }

    return result;
  }

  @Override public void reset() {
    throw new UnsupportedOperationException();
  }

  @Override public long skip(long byteCount) throws IOException {
    long skipped = super.skip(byteCount);
    if (skipped > 0) {
      bytesRead += skipped;
    }

    return skipped;
  }

  @Override public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    final int read;

    if (bytesRead > exifEndOffset) {
      read = super.read(buffer, byteOffset, byteCount);
    } else if (bytesRead == exifEndOffset) {
      buffer[byteOffset] = orientation;
      read = 1;
    } else if (bytesRead < 2) {
      // Before position 2 only the rest of the source prefix is requested, so on a fresh stream a
      // 100-byte request reads at most 2 bytes.
      read = super.read(buffer, byteOffset, 2 - bytesRead);
    } else {
      // Inside the header this copies what remains of it, up to byteCount; at bytesRead 2 with a
      // large buffer the whole table is copied from index 0.
      read = Math.min(exifEndOffset - bytesRead, byteCount);
      System.arraycopy(exifHeader, bytesRead - 2, buffer, byteOffset, read);
    }

    if (read > 0) {
      bytesRead += read;
    }

    return read;
  }
}
