/*
 * Copies part of a byte array into a new array.
 */
package unnamed;

import java.util.Arrays;

public final class ByteSliceCopier implements ByteRangeCopier {
    public ByteSliceCopier(ConstructorMarker marker) {
    }

    /**
     * The end index is offset plus length, so offset 2 and length 3 copy indices 2, 3 and 4.
     */
    @Override
    public final byte[] copyRange(byte[] bytes, int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }
}
