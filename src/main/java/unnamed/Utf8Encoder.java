/*
 * Writes a CharSequence as UTF-8 into a ByteBuffer using absolute puts, then moves the buffer
 * position past the bytes written. Characters below 0x80 take one byte, below 0x800 two, other
 * non-surrogates three, and a surrogate pair four. A surrogate without a valid partner throws
 * UnpairedSurrogateException.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Utf8Encoder {
    public static void encodeUtf8Checked(CharSequence sequence, ByteBuffer buffer) {
        int length = sequence.length();
        // Absolute puts never move the buffer's position, so it stays at this start value until
        // the final position() call, including when an exception is thrown.
        int position = buffer.position();
        int index = 0;
        try {
            char ascii;
            // Leading ASCII characters are written at a fixed offset from the start
            for (; index < length && (ascii = sequence.charAt(index)) < '\u0080'; index++) {
                buffer.put(position + index, (byte) ascii);
            }
            if (index == length) {
                ((Buffer) buffer).position(position + index);
                return;
            }
            // From here on, position is the absolute write offset, advanced once per byte emitted.
            position += index;
            for (; index < length; index++, position++) {
                char current = sequence.charAt(index);
                if (current < '\u0080') {
                    buffer.put(position, (byte) current);
                } else if (current < '\u0800') {
                    // Two-byte form: for example, 'é' (0xE9) becomes 0xC3 then 0xA9.
                    buffer.put(position++, (byte) (current >>> 6 | 0xc0));
                    buffer.put(position, (byte) (current & 0x3f | 0x80));
                } else if (current < '\ud800' || '\udfff' < current) {
                    buffer.put(position++, (byte) (current >>> 12 | 0xe0));
                    buffer.put(position++, (byte) (current >>> 6 & 0x3f | 0x80));
                    buffer.put(position, (byte) (current & 0x3f | 0x80));
                } else {
                    // A high surrogate must be followed by its low half
                    char low;
                    // ++index consumes the low half only when one exists, so the reported index
                    // points at it; at the end of input, index stays on the high surrogate. A lone
                    // low surrogate also lands here and fails the pair check.
                    if (index + 1 == length || !Character.isSurrogatePair(current, low = sequence.charAt(++index))) {
                        throw new UnpairedSurrogateException(index, length);
                    }
                    int codePoint = Character.toCodePoint(current, low);
                    buffer.put(position++, (byte) (codePoint >>> 18 | 0xf0));
                    buffer.put(position++, (byte) (codePoint >>> 12 & 0x3f | 0x80));
                    buffer.put(position++, (byte) (codePoint >>> 6 & 0x3f | 0x80));
                    buffer.put(position, (byte) (codePoint & 0x3f | 0x80));
                }
            }
            ((Buffer) buffer).position(position);
        } catch (IndexOutOfBoundsException e) {
            // A put past the buffer's limit raises IndexOutOfBoundsException. It is rethrown as
            // ArrayIndexOutOfBoundsException naming the character at index and an offset computed
            // from the unchanged start position.
            int badIndex = buffer.position() + Math.max(index, position - buffer.position() + 1);
            throw new ArrayIndexOutOfBoundsException("Failed writing " + sequence.charAt(index) + " at index " + badIndex);
        }
    }

    public abstract void encodeUtf8Buffer(CharSequence sequence, ByteBuffer buffer);

    public abstract int encodeAscii(int state, byte[] bytes, int start, int end);

    public abstract int encodeUtf8(CharSequence sequence, byte[] bytes, int offset, int length);
}
