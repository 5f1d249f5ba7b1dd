package unnamed;

/**
 * Writes bytes into an array.
 */
public final class ByteArrayWriter {

  public final byte[] bytes;
  public final CodedSizes output;

  public ByteArrayWriter(int size) {
    this.bytes = new byte[size];
    this.output = CodedSizes.newOutput(bytes);
  }

  /** Returns the built {@link ByteString3}. */
  public final ByteString3 build() {
    // Verify that we've written all bytes.
    if (output.spaceLeft() != 0) {
      throw new IllegalStateException("Did not write as much data as expected.");
    }
    return new LiteralByteString(bytes);
  }
}
