/*
 * Interpolates between two Rects for property animation, each edge moving linearly with the
 * fraction and truncated to int.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {

    public Rect reuseRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect reuseRect) {
        this.reuseRect = reuseRect;
    }

    @Override
    public Object evaluate(float fraction, Object start, Object end) {
        Rect startValue = (Rect) start;
        Rect endValue = (Rect) end;

        // E.g. left 10 to 30 at fraction 0.25 gives 10 + (int)(20*0.25) = 15; the cast truncates
        // toward zero, so 30 to 10 at 0.33 gives 30 + (int)(-6.6) = 24.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);

        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);

        // With a reuse Rect each call returns that same object, overwritten every frame, so a
        // caller must copy it to keep a value.
        if (reuseRect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            reuseRect.set(left, top, right, bottom);
            return reuseRect;
        }
    }
}
