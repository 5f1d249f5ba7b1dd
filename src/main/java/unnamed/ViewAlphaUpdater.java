/*
 * Animation listener that copies each animated value to the alpha of the holder's animatedView.
 * The animator must produce Float values or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;

public class ViewAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleHolder view;

    public ViewAlphaUpdater(ScaleHolder view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        view.animatedView.setAlpha(animatedValue);
    }
}
