/*
 * Animator listener that copies each animated float onto both the X and Y scale of the holder's
 * icon, keeping it uniformly scaled.
 */
package unnamed;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ScaleHolder holder;

    public ScaleUpdateListener(ScaleHolder scaleHolder) {
        this.holder = scaleHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast fails unless the animator produces Float values.
        float value = (float) animation.getAnimatedValue();
        holder.icon.setScaleX(value);
        holder.icon.setScaleY(value);

    }
}
