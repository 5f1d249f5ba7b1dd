/*
 * Encodes a byte array as Base64 text. Each full three-byte group becomes four alphabet
 * characters, and a one- or two-byte tail is finished with '=' padding. The ASCII bytes are then
 * turned into a String. Bit 0 of mask selects the standard alphabet, built once from its
 * 64-character string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.nio.charset.Charset;

public final class Base64Kt {
    public static final byte[] standardAlphabet = ByteString2.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

    static {
        ByteString2.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

    public static final String encode(byte[] source, byte[] map, int mask) {
        // bit 0 of the mask selects the standard alphabet
        if((mask & 1) != 0) {
            map = standardAlphabet;
        } else {
            map = null;
        }

        Intrinsics.checkParameterIsNotNull(source, "$receiver");
        Intrinsics.checkParameterIsNotNull(map, "map");
        // Output length rounds the input up to whole groups of three, with four characters per
        // group: 4 input bytes give (4+2)/3*4 = 8, and fullEnd is then 3.
        byte[] out = new byte[((source.length + 2) / 3) * 4];
        int length = source.length;
        int fullEnd = length - length % 3;
        int readPos = 0;
        int writePos = 0;
        while (readPos < fullEnd) {
            int first = source[readPos] & 255;
            int second = source[readPos + 1] & 255;
            int third = source[readPos + 2] & 255;
            readPos += 3;
            out[writePos] = map[first >> 2];
            out[writePos + 1] = map[((first & 3) << 4) | (second >> 4)];
            out[writePos + 2] = map[((second & 15) << 2) | (third >> 6)];
            out[writePos + 3] = map[third & 63];
            writePos += 4;
        }
        int remaining = source.length - fullEnd;
        // One leftover byte yields two characters plus two '=' (ASCII 61). Two leftover bytes
        // yield three characters plus one '='. Zero leftovers add nothing.
        if(remaining != 1) {
            if(remaining == 2) {
                int first = source[readPos] & 255;
                int second = source[readPos + 1] & 255;
                out[writePos] = map[first >> 2];
                out[writePos + 1] = map[((first & 3) << 4) | (second >> 4)];
                out[writePos + 2] = map[(second & 15) << 2];
                out[writePos + 3] = 61;
            }
        } else {
            // Example: the single byte 77 gives indexes 19 and 16, which the standard alphabet
            // maps to "TQ", and "==" follows.
            int first = source[readPos] & 255;
            out[writePos] = map[first >> 2];
            out[writePos + 1] = map[(first & 3) << 4];
            out[writePos + 3] = 61;
            out[writePos + 2] = 61;
        }

        Intrinsics.checkParameterIsNotNull(out, "$receiver");
        Charset charset = TextCharsets.DEFAULT;
        return new String(out, charset);
    }

}
