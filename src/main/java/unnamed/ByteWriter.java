package unnamed;

/**
 * A {@code ByteWriter} collects a fixed number of bytes written through an {@link OutputSink}
 * and turns them into a {@link ByteString}. In order to construct an object of this class,
 * provide the size in number of bytes of the encoded data
 *
 */
public final class ByteWriter  {

  /** The byte array used to collect the data */
  public final byte[] buffer;

  public final OutputSink output;

  public ByteWriter(int size, Callback2 listener) {
    buffer = new byte[size];
    output = OutputSink.forArray(buffer);
  }

  /**
   * Returns the byte string built from the written data.
   *
   * @throws IllegalStateException if not enough data was written
   */
  public final ByteString build() {
    // build succeeds only once exactly the constructor's size in bytes has been written; a short
    // write throws instead of yielding trailing zero bytes.
    if (output.spaceLeft() != 0) {
      throw new IllegalStateException("Did not write as much data as expected.");
    }
    return new LiteralByteString2(buffer);
  }
}
