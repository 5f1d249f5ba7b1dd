/*
 * Corner size computed as a fraction of a rectangle's height, with equality and hashing based on
 * that fraction alone.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class HeightRelativeCornerSize implements RectFractionCalculator {
    public final float percent;

    public HeightRelativeCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public float calculate(@NonNull RectF rectF) {
        // Example: percent 0.25 on a rectangle 40 high gives 10; the width is ignored.
        return this.percent * rectF.height();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeightRelativeCornerSize)) {
            return false;
        }
        // Compares with !=, so the exact float value decides equality.
        if (this.percent != ((HeightRelativeCornerSize) obj).percent) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }
}
