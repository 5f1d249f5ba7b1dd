/*
 * Maps a RectF to one float; implementations define the calculation.
 */
package unnamed;

import android.graphics.RectF;

public abstract interface RectFractionCalculator
{
    public abstract float calculate(final RectF rect);
}
