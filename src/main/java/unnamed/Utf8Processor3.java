/*
 * UTF-8 routines working on byte arrays through FieldAccess. encodeBytes checks whether
 * bytes[index, limit) is well-formed UTF-8. It returns 0 when every sequence is complete and
 * legal, and -1 on a stray or overlong byte, a surrogate, or a code point above U+10FFFF. When the
 * input ends mid-sequence, it returns the lead byte for a two-byte lead or a state from
 * decodeIncompleteSequence otherwise. encodeCharSequence writes a char sequence as UTF-8 into
 * bytes from offset and returns the index after the last byte. decodeBytes turns a byte range into
 * a String, throwing ErrorMessages when a multi-byte sequence runs past the range.
 */
package unnamed;

public final class Utf8Processor3 extends AbstractUtf8Processor {
   @Override
   public final int encodeBytes(int state, byte[] bytes, int index, int limit) {
      // ORing the three values is negative if any one is, so one test catches a negative index, a
      // negative limit or a limit past the array end.
      if((index | limit | bytes.length - limit) < 0)
         throw new ArrayIndexOutOfBoundsException(String.format("Array length=%d, index=%d, limit=%d", new Object[]{Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(limit)}));
      long offset = (long)index;
      int remaining = (int)((long)limit - offset);
      int asciiCount;
      // Ranges of 16 or more bytes first count the leading ASCII run in one pass; shorter ones go
      // straight to the main loop.
      if(remaining >= 16) {
         long scan = offset;
         asciiCount = 0;

         while(true) {
            if(asciiCount >= remaining) {
               asciiCount = remaining;
               break;
            }

            long next = 1L + scan;
            if(FieldAccess.getByte(bytes, scan) < 0) {
               break;
            }

            ++asciiCount;
            scan = next;
         }
      } else {
         asciiCount = 0;
      }

      remaining -= asciiCount;
      long position = offset + asciiCount;

      while(true) {
         byte byte1 = 0;
         // Skips ASCII; on a byte with the high bit set it stops with position already past that
         // lead byte and remaining still counting it.
         while(remaining > 0) {
            long next = 1L + position;
            byte1 = FieldAccess.getByte(bytes, position);
            if(byte1 < 0) {
               position = next;
               break;
            }

            --remaining;
            position = next;
         }

         if(remaining == 0) {
            return 0;
         }

         --remaining;
         long next;
         // Leads below -32 (0x80 to 0xDF) start two-byte sequences; with nothing after the lead,
         // the lead itself is returned as the state.
         if(byte1 < -32) {
            if(remaining == 0) {
               return byte1;
            }

            --remaining;
            // Values -128 to -63 (0x80 to 0xC1) are continuation bytes or overlong leads and are
            // rejected.
            if(byte1 < -62) {
               return -1;
            }

            next = 1L + position;
            // Continuation bytes are -128 to -65 (0x80 to 0xBF); anything above -65 fails.
            if(FieldAccess.getByte(bytes, position) > -65) {
               return -1;
            }
         } else {
            if(byte1 < -16) {
               if(remaining < 2)
                  return decodeIncompleteSequence(bytes, byte1, position, remaining);

               remaining -= 2;
               long third = 1L + position;
               byte byte2 = FieldAccess.getByte(bytes, position);
               // After 0xE0 the second byte must be at least 0xA0 to reject overlong forms, and
               // after 0xED it must be below 0xA0 to reject surrogates.
               if(byte2 <= -65 && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96)) {
                  position = third + 1L;
                  if(FieldAccess.getByte(bytes, third) <= -65) {
                     continue;
                  }
               }

               return -1;
            }

            if(remaining < 3)
               return decodeIncompleteSequence(bytes, byte1, position, remaining);

            remaining -= 3;
            long third = 1L + position;
            int byte2 = FieldAccess.getByte(bytes, position);
            if(byte2 > -65) {
               return -1;
            }

            byte2 += 112;
            // Adding 112 and folding in the lead's low bits rejects leads above 0xF4, 0xF0 with a
            // second byte below 0x90, and 0xF4 with one above 0x8F; for example, F0 80 gives -128
            // + 112 = -16 and -16 >> 30 = -1, so -1 is returned.
            if(byte2 + (byte1 << 28) >> 30 != 0) {
               return -1;
            }

            long fourth = third + 1L;
            if(FieldAccess.getByte(bytes, third) > -65) {
               return -1;
            }

            next = fourth + 1L;
            if(FieldAccess.getByte(bytes, fourth) > -65) {
               return -1;
            }
         }

         position = next;
      }
   }

   @Override
   public final int encodeCharSequence(CharSequence sequence, byte[] bytes, int offset, int length) {
      long position = (long)offset;
      long limit = (long)length + position;
      int charCount = sequence.length();
      // Each char needs at least one byte, so more chars than length can never fit; the second
      // test keeps offset + length inside the array.
      if(charCount <= length && bytes.length - length >= offset) {
         int index = 0;

         while(index < charCount) {
            char c = sequence.charAt(index);
            if(c >= 128) {
               break;
            }

            FieldAccess.putByte(bytes, position, (byte)c);
            ++index;
            ++position;
         }

         // The result is an absolute index, not a count: writing é at offset 10 returns 12.
         if(index == charCount)
            return (int)position;
         else {
            for(; index < charCount; ++index) {
               char c = sequence.charAt(index);
               if(c < 128 && position < limit) {
                  FieldAccess.putByte(bytes, position, (byte)c);
                  position = 1L + position;
               } else if(c < 2048 && position <= limit - 2L) {
                  long next = 1L + position;
                  // 960 is 0x3C0, so the lead is 0xC0 | c >>> 6; for example, c = 0xE9 gives C3
                  // A9.
                  FieldAccess.putByte(bytes, position, (byte)(960 | c >>> 6));
                  FieldAccess.putByte(bytes, next, (byte)(c & 63 | 128));
                  position = next + 1L;
               } else if((c < '\ud800' || '\udfff' < c) && position <= limit - 3L) {
                  long second = 1L + position;
                  // 480 is 0x1E0, giving lead 0xE0 | c >>> 12; for example, U+20AC becomes E2 82
                  // AC.
                  FieldAccess.putByte(bytes, position, (byte)(480 | c >>> 12));
                  long third = 1L + second;
                  FieldAccess.putByte(bytes, second, (byte)(128 | c >>> 6 & 63));
                  FieldAccess.putByte(bytes, third, (byte)(c & 63 | 128));
                  position = third + 1L;
               } else {
                  // Reached by a surrogate or by a char that no longer fits; with four bytes free
                  // only a valid high/low pair is written, consuming both chars, and a lone
                  // surrogate throws UnpairedSurrogateException2.
                  if(position <= limit - 4L) {
                     int lowIndex = index + 1;
                     if(lowIndex != charCount) {
                        char low = sequence.charAt(lowIndex);
                        if(Character.isSurrogatePair(c, low)) {
                           int codePoint = Character.toCodePoint(c, low);
                           long second = 1L + position;
                           FieldAccess.putByte(bytes, position, (byte)(240 | codePoint >>> 18));
                           long third = 1L + second;
                           FieldAccess.putByte(bytes, second, (byte)(128 | codePoint >>> 12 & 63));
                           long fourth = 1L + third;
                           FieldAccess.putByte(bytes, third, (byte)(128 | codePoint >>> 6 & 63));
                           position = fourth + 1L;
                           FieldAccess.putByte(bytes, fourth, (byte)(codePoint & 63 | 128));
                           index = lowIndex;
                           continue;
                        }

                        index = lowIndex;
                     }

                     throw new UnpairedSurrogateException2(index - 1, charCount);
                  }

                  // Without room, an unpaired surrogate is still reported as such; otherwise the
                  // failure is lack of space.
                  if('\ud800' <= c && c <= '\udfff') {
                     int lowIndex = index + 1;
                     if(lowIndex == charCount || !Character.isSurrogatePair(c, sequence.charAt(lowIndex)))
                        throw new UnpairedSurrogateException2(index, charCount);
                  }

                  throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
               }
            }

            return (int)position;
         }
      } else {
         throw new ArrayIndexOutOfBoundsException("Failed writing " + sequence.charAt(charCount - 1) + " at index " + (offset + length));
      }
   }

   @Override
   public final String decodeBytes(byte[] bytes, int index, int size) throws ErrorMessages {
      // Same OR test: fails if index, size or the bytes left after index + size is negative.
      if((index | size | bytes.length - index - size) < 0)
         throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", new Object[]{Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(size)}));
      int limit = index + size;
      // Each byte yields at most one char, and a four-byte sequence yields two chars from four
      // bytes, so size chars always suffice.
      char[] chars = new char[size];
      int charCount = 0;

      while(index < limit) {
         byte b = FieldAccess.getByte(bytes, index);
         if(!DecodeHelpers.isOneByte(b))
            break;
         ++index;
         chars[charCount] = (char)b;
         ++charCount;
      }

      while(index < limit) {
         int next = index + 1;
         byte byte1 = FieldAccess.getByte(bytes, index);
         if(DecodeHelpers.isOneByte(byte1)) {
            int nextCount = charCount + 1;
            chars[charCount] = (char)byte1;
            index = next;

            while(true) {
               charCount = nextCount;
               if(index >= limit) {
                  break;
               }

               byte b = FieldAccess.getByte(bytes, index);
               if(!DecodeHelpers.isOneByte(b))
                  break;
               ++index;
               nextCount = charCount + 1;
               chars[charCount] = (char)b;
            }
         } else {
            boolean isTwoBytes;
            if(byte1 < -32) {
               isTwoBytes = true;
            } else {
               isTwoBytes = false;
            }

            if(isTwoBytes) {
               // Each multi-byte branch checks that its trailing bytes lie before limit and throws
               // invalidUtf8 otherwise; the byte values are passed to DecodeHelpers.
               if(next >= limit)
                  throw ErrorMessages.invalidUtf8();

               DecodeHelpers.handleTwoBytes(byte1, FieldAccess.getByte(bytes, next), chars, charCount);
               index = next + 1;
               ++charCount;
            } else {
               boolean isThreeBytes;
               if(byte1 < -16) {
                  isThreeBytes = true;
               } else {
                  isThreeBytes = false;
               }

               if(isThreeBytes) {
                  if(next >= limit - 1)
                     throw ErrorMessages.invalidUtf8();

                  int third = next + 1;
                  DecodeHelpers.handleThreeBytes(byte1, FieldAccess.getByte(bytes, next), FieldAccess.getByte(bytes, third), chars, charCount);
                  index = third + 1;
                  ++charCount;
               } else {
                  if(next >= limit - 2)
                     throw ErrorMessages.invalidUtf8();

                  int third = next + 1;
                  byte byte2 = FieldAccess.getByte(bytes, next);
                  int fourth = third + 1;
                  DecodeHelpers.handleFourBytes(byte1, byte2, FieldAccess.getByte(bytes, third), FieldAccess.getByte(bytes, fourth), chars, charCount);
                  // A four-byte sequence takes two char slots.
                  charCount += 2;
                  index = fourth + 1;
               }
            }
         }
      }

      return new String(chars, 0, charCount);
   }

   /**
    * Maps a sequence cut off after the lead and remaining (0, 1 or 2) continuation bytes to the
    * state Utf8Utils computes; offset points at the first byte after the lead.
    */
   public static int decodeIncompleteSequence(byte[] bytes, int byte1, long offset, int remaining) {
      switch(remaining) {
      case 0:
         return Utf8Utils.incompleteOneByte(byte1);
      case 1:
         return Utf8Utils.incompleteTwoBytes(byte1, FieldAccess.getByte(bytes, offset));
      case 2:
         return Utf8Utils.incompleteThreeBytes(byte1, FieldAccess.getByte(bytes, offset), FieldAccess.getByte(bytes, offset + 1L));
      default:
         throw new AssertionError();
      }
   }
}
