/*
 * Animator listener that, on each frame, passes the animated float to the host's color update and
 * then to its transformation with false, and finally invalidates the host so it redraws with both
 * changes.
 */
package unnamed;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DrawableHost host;
    public final DrawableHost.DrawableState state;

    public ProgressUpdateListener(DrawableHost drawableContainer, DrawableHost.DrawableState drawableContainerState) {
        this.host = drawableContainer;
        this.state = drawableContainerState;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.host.updateColor(floatValue, this.state);
        this.host.applyTransformation(floatValue, this.state, false);
        this.host.invalidateSelf();
    }
}
