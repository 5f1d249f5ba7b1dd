/*
 * ByteString backed directly by the given byte array. The constructor stores that reference, so
 * later changes to the array show through. Equality compares sizes, then cached hashes, then
 * bytes.
 */
package unnamed;

public class LiteralByteString2 extends ByteString {
    public final byte[] data;
    public LiteralByteString2(byte[] bytes) {
        this.data = bytes;
    }


    /**
     * The data starts at index 0 of the array. The comparison loop adds each side's offset, so
     * both sides are indexed consistently.
     */
    public int getOffset() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteString)) {
            return false;
        }
        if (size() != ((ByteString) obj).size()) {
            return false;
        }
        // Two empty strings are equal without reading either array.
        if (size() == 0) {
            return true;
        }
        if (obj instanceof LiteralByteString2) {
            LiteralByteString2 other = (LiteralByteString2) obj;
            int thisHash = this.hash;
            int otherHash = other.hash;
            // A hash of 0 is treated as not yet known. Only when both hashes are nonzero and
            // differ can the method return false without comparing bytes.
            if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) {
                return false;
            }
            int length = size();
            int stringSize = size();
            if (length > other.size()) {
                StringBuilder stringBuilder = new StringBuilder(40);
                stringBuilder.append("Length too large: ");
                stringBuilder.append(length);
                stringBuilder.append(stringSize);
                throw new IllegalArgumentException(stringBuilder.toString());
            } else if (length > other.size()) {
                throw new IllegalArgumentException(StringHelper.concat(59, "Ran off end of other: 0, ", length, ", ", other.size()));
            } else {
                byte[] thisArray = this.data;
                byte[] otherArray = other.data;
                int offset = getOffset() + 0;
                int thisIndex = offset;
                // Walks both arrays in step from their offsets and returns false at the first
                // differing byte.
                for (int i = other.getOffset() + 0; thisIndex < offset + length; i++) {
                    if (thisArray[thisIndex] != otherArray[i]) {
                        return false;
                    }
                    thisIndex++;
                }
                return true;
            }
        }
        // For other ByteString types the check is handed to the other object's equals.
        return obj.equals(this);
    }

    @Override
    public byte byteAt(int paramInt) {
        return this.data[paramInt];
    }

    @Override
    public int size() {
        return this.data.length;
    }
}
