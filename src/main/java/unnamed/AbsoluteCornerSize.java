/*
 * Supplies one fixed corner size whatever rectangle is passed in, with value equality so that two
 * instances holding the same float compare equal.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements RectFractionCalculator {

    public final float size;

    public AbsoluteCornerSize(float size) {

        this.size = size;
    }

    @Override
    public float calculate(RectF rectF) {
        return size;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        return this.size == ((AbsoluteCornerSize) obj).size;
    }

    public int hashCode() {
        // Hashes a one-element array holding the boxed size, so the result follows Float.hashCode
        // of that value.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
