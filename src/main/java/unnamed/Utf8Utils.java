package unnamed;

/**
 * Utility methods for working with the UTF-8 representation of strings.
 */
public final class Utf8Utils {

  public static final Utf8Processor implementation =
      UnsafeSupport.arrayAccessAvailable && UnsafeSupport.bufferAccessAvailable && !PlatformInfo.isAndroid()
          ? new UnsafeUtf8Processor()
          : new SafeUtf8Processor();

  /**
   * Returns the number of bytes in the UTF-8-encoded form of {@code sequence}.
   *
   * @throws IllegalArgumentException if the length does not fit in an int
   * @throws UnpairedSurrogateException if {@code sequence} contains an unpaired surrogate
   */
  public static int encodedLength(CharSequence sequence) {
   	int cs = sequence.length();
    int generalLength = 0;
    int i = 0;
    for (; i < cs && sequence.charAt(i) < '\u0080'; i++) ;

    int utf16Length = cs;

    while (i < cs) {
      char c = sequence.charAt(i);
      if (c < '\u0800') {
        utf16Length += (127 - c) >>> 31; // branch free!
        i++;
      } else {
        int sl = sequence.length();
        for (; i < sl; i++) {
          char c2 = sequence.charAt(i);
          if (c2 < '\u0800') {
            generalLength += (127 - c2) >>> 31;
          } else {
            generalLength += 2;
            if ('\ud800' <= c2 && c2 <= '\udfff') {
              // a surrogate must form a pair, which then takes four bytes
              if (Character.codePointAt(sequence, i) < 65536) {
                throw new UnpairedSurrogateException(i, sl);
              }
              i++;
            }
          }
        }
        utf16Length += generalLength;
        break;
      }
    }

    if (utf16Length < cs) {
      // utf16Length overflowed.
      throw new IllegalArgumentException(
          "UTF-8 length does not fit in int: " + (utf16Length + (1L << 32)));
    }
    return utf16Length;
  }

  /**
   * Returns {@code true} if the given byte array slice is a valid UTF-8 encoding (i.e. well-formed
   * UTF-8).
   *
   * @param bytes  the input buffer
   * @param index     the offset in {@code bytes} at which the sequence to be validated begins
   * @param limit    the offset in {@code bytes} at which the sequence to be validated ends
   * @return {@code true} if the input sequence is a valid UTF-8 sequence
   */
  public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
    return implementation.encodeBytes(0, bytes, index, limit) == 0;
  }

  public static int partialIsValidUtf8(byte[] bytes, int index, int limit) {
    int buffered = bytes[index - 1];
    switch (limit - index) {
      case 0:
        return Utf8Utils.incompleteOneByte(buffered);
      case 1:
        return Utf8Utils.incompleteTwoBytes(buffered, bytes[index]);
      case 2:
        return Utf8Utils.incompleteThreeBytes(buffered, bytes[index], bytes[index + 1]);
      default:
        throw new AssertionError();
    }
  }

  public static int incompleteOneByte(int byte1) {
    return (byte1 > -12) ? -1 : byte1;
  }

  public static int incompleteTwoBytes(int byte1, int byte2) {
    return (byte1 > -12 || byte2 > -65) ? -1 : byte1 ^ (byte2 << 8);
  }

  public static int incompleteThreeBytes(int byte1, int byte2, int byte3) {
    return (byte1 > -12 || byte2 > -65 || byte3 > -65) ? -1 : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
  }
}
