/*
 * Wraps a byte array and reads bytes straight from it at offset zero; length is the array's
 * length. Sub-ranges come back as aw1 views over the same array, or as vv1.f when empty. Equality
 * compares lengths first, then the inherited e values, then bytes one by one; vv1 values of other
 * classes decide by their own equals.
 */
package unnamed;

public class cw1 extends vv1 {
    /**
     * Held as given, not copied, so later writes to the caller's array show through.
     */
    public final byte[] h;

    public cw1(byte[] bytes) {
        if (bytes == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        } else {
            this.h = bytes;
        }
    }

    @Override
    public byte a(int index) {
        return this.h[index];
    }

    public int u() {
        // The offset is always zero, so reads and comparisons start at the array's first byte.
        return 0;
    }

    @Override
    public byte l(int index) {
        return this.h[index];
    }

    @Override
    public int c() {
        return this.h.length;
    }

    @Override
    public final vv1 d(int beginIndex, int endIndex) {
        // The length comes from vv1.n; a zero length returns the shared vv1.f instead of a new aw1
        // over the array.
        int len = vv1.n(0, endIndex, this.c());
        return len == 0 ? vv1.f : new aw1(this.h, this.u(), len);
    }

    @Override
    public final boolean equals(Object other) {
        boolean match = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof vv1)) {
            return false;
        }
        if (this.c() != ((vv1) other).c()) {
            return false;
        }
        if (this.c() == 0) {
            return true;
        }
        if (other instanceof cw1) {
            cw1 right = (cw1) other;
            int thisHash = this.e;
            int thatHash = right.e;
            // Two nonzero, different e values end the comparison early without reading any bytes.
            if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
                return false;
            }

            int stride = this.c();
            if (stride <= right.c()) {
                if (stride <= right.c()) {
                    byte[] left = this.h;
                    byte[] rightBytes = right.h;
                    int end = this.u() + stride;
                    int j = this.u();
                    int k = right.u();

                    while (j < end) {
                        if (left[j] != rightBytes[k]) {
                            match = false;
                            break;
                        }

                        ++j;
                        ++k;
                    }

                    return match;
                } else {
                    String msg = StringHelpers.concatFiveParts(59, "Ran off end of other: 0, ", stride, ", ", right.c());
                    throw new IllegalArgumentException(msg);
                }
            } else {
                String msg = new StringBuilder(40).append("Length too large: ").append(stride).append(stride).toString();
                throw new IllegalArgumentException(msg);
            }
        } else {
            // Other vv1 classes decide equality through their own equals.
            return other.equals(this);
        }
    }
}
