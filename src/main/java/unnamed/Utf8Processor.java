package unnamed;

public final class Utf8Processor extends AbstractUtf8Processor {

  /**
   * Checks the UTF-8 bytes in the given range. Returns 0 if they are well-formed, -1 if they are
   * malformed, or a state describing an incomplete sequence at the end of the range.
   */
  @Override
  public final int encodeBytes(int index, byte[] bytes, int start, int fence) {
    // We can use a fast path for bytes until the end of the input, or the first sign of a
    // character that needs more than one byte for UTF-8 representation.
    int offset = start;
    // As signed bytes, ASCII values are exactly the non-negative ones.
    for (; offset < fence && bytes[offset] >= 0; offset++) {}
    if (offset >= fence) {
      return 0;
    }
    while (offset < fence) {
      int sequenceType = bytes[offset++];

      if (sequenceType < 0) {
        if (sequenceType < (byte) 0xE0) {
          /*
           * [110x xxxx] [10xx xxxx]
           * We only have 2 bits available in a 5-bit lead byte, so we can't represent below 0x80
           * (the first UTF-8 code point). (byte) 0xC0, (byte) 0xC1 are thus invalid.
           */
          if (offset >= fence) {
            // Lead byte at the end: returned as the state. It is always negative and never -1,
            // since 0xFF is not below 0xE0.
            return sequenceType;
          }
          // Also rejects stray continuation bytes 0x80 to 0xBF used as a lead byte.
          if (sequenceType < (byte) 0xC2) {
            return -1;
          }
          // Check the second byte of the sequence
          if (bytes[offset++] > (byte) 0xBF) {
            return -1;
          }
        } else if (sequenceType < (byte) 0xF0) {
          /*
           * [1110 xxxx] [10xx xxxx] [10xx xxxx]
           * Check validity of the current byte.
           * Check the validity of the following two bytes.
           */
          if (offset >= fence - 1) {
            // Fewer than two bytes follow. The partial check computes the state for the incomplete
            // tail.
            return Utf8Utils.partialIsValidUtf8(bytes, offset, fence);
          }
          int b2 = bytes[offset++];
          // Lead byte 0xE0 needs a second byte of at least 0xA0 (no overlong forms). Lead byte
          // 0xED needs at most 0x9F (excludes U+D800 to U+DFFF).
          if (b2 > (byte) 0xBF
                  || (sequenceType == (byte) 0xE0 && b2 < (byte) 0xA0)
                  || (sequenceType == (byte) 0xED && b2 > (byte) 0x9F)) {
            // We exclude 3 bytes overlong UTF-8 code, and 3 bytes surrogate code.
            return -1;
          }
          // Check the third byte of the sequence
          if (bytes[offset++] > (byte) 0xBF) {
            return -1;
          }
        } else {
          /*
           * [1111 xxxx] [10xx xxxx] [10xx xxxx] [10xx xxxx]
           * Check validity of the current byte.
           * Check the validity of the following three bytes.
           */
          if (offset >= fence - 2) {
            return Utf8Utils.partialIsValidUtf8(bytes, offset, fence);
          }
          int b2 = bytes[offset++];
          if (b2 > (byte) 0xBF
                  // smallest possible 4 bytes sequence 0x0001 0000, largest possible: 0x0010 FFFF
                  || (((sequenceType << 28) + (b2 + 0x70)) >> 30) != 0
                  || bytes[offset++] > (byte) 0xBF
                  || bytes[offset++] > (byte) 0xBF) {
            return -1;
          }
        }
      }
    }
    return 0;
  }

  /**
   * Encodes the sequence as UTF-8 into the array, starting at {@code offset} and writing at most
   * {@code length} bytes, and returns the position after the last byte written.
   */
  @Override
  public final int encodeCharSequence(
          CharSequence sequence, byte[] outputBytes, final int offset, final int length) {
    int utf16Length = sequence.length();
    int outIx = offset;
    // Exclusive end of the output range.
    int limit = offset + length; // Save a field lookup.

    // Just consume the ASCII header bytes.
    int inIx = 0;
    // Stops at the first non-ASCII char or when the output is full.
    for (; inIx < utf16Length && inIx + outIx < limit; inIx++) {
      char c = sequence.charAt(inIx);
      if (c >= 0x80) {
        break;
      }
      outputBytes[outIx + inIx] = (byte) c;
    }
    if (inIx == utf16Length) {
      // We were able to do the fast path.
      return outIx + utf16Length;
    }
    // Check the rest of the bytes.
    outIx += inIx;
    for (; inIx < utf16Length; inIx++) {
      char c;
      // When there is no room, each branch falls through to the next until the last branch throws.
      if ((c = sequence.charAt(inIx)) < 0x80 && outIx < limit) {
        outputBytes[outIx++] = (byte) c;
      } else if (c < 0x800 && outIx <= limit - 2) { // U+0000 - U+07FF, 2 bytes
        // Example: U+00E9 gives 0xC0 | 3 = C3, then 0x80 | 0x29 = A9.
        outputBytes[outIx++] = (byte) (0xc0 | (c >>> 6));
        outputBytes[outIx++] = (byte) (0x80 | (0x3f & c));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
              && outIx <= limit - 3) { // U+0800 - U+FFFF, 3 bytes
        outputBytes[outIx++] = (byte) (0xe0 | (c >>> 12));
        outputBytes[outIx++] = (byte) (0x80 | (0x3f & (c >>> 6)));
        outputBytes[outIx++] = (byte) (0x80 | (0x3f & c));
      } else if (outIx <= limit - 4) { // Maybe a valid surrogate pair?
        char low;
        // We need to check that there are enough characters in the wrapped String.
        if (inIx + 1 == sequence.length()
                || !Character.isSurrogatePair(c, (low = sequence.charAt(++inIx)))) {
          throw new UnpairedSurrogateException2((inIx - 1), utf16Length);
        }
        int codePoint = Character.toCodePoint(c, low);
        // Example: U+1F600 gives F0 9F 98 80.
        outputBytes[outIx++] = (byte) ((codePoint >>> 18) | 0xF0);
        outputBytes[outIx++] = (byte) (0x80 | (0x3f & (codePoint >>> 12)));
        outputBytes[outIx++] = (byte) (0x80 | (0x3f & (codePoint >>> 6)));
        outputBytes[outIx++] = (byte) (0x80 | (0x3f & codePoint));
      } else {
        // An unpaired surrogate is reported as such; otherwise the output buffer is too small.
        if (c >= Character.MIN_SURROGATE
                && Character.MAX_SURROGATE >= c
                && (inIx + 1 == sequence.length()
                || !Character.isSurrogatePair(c, sequence.charAt(inIx + 1)))) {
          throw new UnpairedSurrogateException2(inIx, utf16Length);
        }
        throw new ArrayIndexOutOfBoundsException(
                "Failed writing " + c + " at index " + outIx);
      }
    }
    return outIx;
  }

  /**
   * Decodes the UTF-8 bytes in the given range into a String.
   */
  @Override
  public final String decodeBytes(byte[] bytes, int offset, int size) throws ErrorMessages {
    // The OR is negative if offset or size is negative, or if the range passes the end of the
    // array.
    if ((offset | size | bytes.length - offset - size) < 0) {
      throw new ArrayIndexOutOfBoundsException(
              String.format("buffer length=%d, index=%d, size=%d", bytes.length, offset, size));
    }
    int offsetLimit = offset + size;

    // The longest possible resulting String is the same as the number of input bytes, when it is
    // all ASCII. For other cases, this over-allocates and we will truncate in the end.
    char[] resultArr = new char[size];
    int resultPos = 0;

    // This simple loop stops when we encounter a byte >= 0x80 (i.e. non-ASCII).
    while (offset < offsetLimit) {
      byte b = bytes[offset];
      if (!DecodeHelpers.isOneByte(b)) {
        break;
      }
      offset++;
      resultArr[resultPos++] = (char) b;
    }

    while (offset < offsetLimit) {
      byte byte1 = bytes[offset++];
      if (DecodeHelpers.isOneByte(byte1)) {
        resultArr[resultPos++] = (char) byte1;

        // Consume the run of ASCII characters that follows.
        while (offset < offsetLimit) {
          byte b = bytes[offset];
          if (!DecodeHelpers.isOneByte(b)) {
            break;
          }
          offset++;
          resultArr[resultPos++] = (char) b;
        }
      } else if (byte1 < (byte) 0xE0) {
        if (offset >= offsetLimit) {
          throw ErrorMessages.malformedUtf8();
        }
        // Two bytes decode to one char.
        DecodeHelpers.handleTwoBytes(byte1, bytes[offset++], resultArr, resultPos++);
      } else if (byte1 < (byte) 0xF0) {
        // A three-byte sequence needs two more bytes within the range.
        if (offset >= offsetLimit - 1) {
          throw ErrorMessages.malformedUtf8();
        }
        DecodeHelpers.handleThreeBytes(byte1, bytes[offset++], bytes[offset++], resultArr, resultPos++);
      } else {
        if (offset >= offsetLimit - 2) {
          throw ErrorMessages.malformedUtf8();
        }
        DecodeHelpers.handleFourBytes(
                byte1,
                bytes[offset++],
                bytes[offset++],
                bytes[offset++],
                resultArr,
                resultPos);
        // A four-byte sequence decodes to a surrogate pair.
        resultPos += 2;
      }
    }

    // Trims the over-allocated array to the chars actually written.
    return new String(resultArr, 0, resultPos);
  }
}
