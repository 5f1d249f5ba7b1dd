/*
 * Redraws a view on every animation frame: each value update from the animator invalidates the
 * held view, so it is repainted with the new animated state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    /**
     * The behavior argument is not kept; only the view is stored.
     */
    public FabAnimationUpdater(FabTransformationBehavior fabTransformationBehavior, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.invalidate();
    }
}
