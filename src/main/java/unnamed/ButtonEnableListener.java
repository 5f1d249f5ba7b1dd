/*
 * Besides toggling the view, commits the owner's pendingValue into currentValue when the animation
 * ends, so currentValue keeps the old value for the whole run.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Animator listener that disables the view while the animation runs and enables it again when it ends.
 */
public final class ButtonEnableListener implements Animator.AnimatorListener {
    public final AnimatedItem owner;
    public ButtonEnableListener(AnimatedItem owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = this.owner.targetView;
        // The view may be null; then only the value commit at the end takes effect.
        if (view != null) {
            view.setEnabled(true);
        }
        this.owner.currentValue = this.owner.pendingValue;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        View view = this.owner.targetView;
        if (view != null) {
            view.setEnabled(false);
        }
    }

    /**
     * Cancel needs no handling here, since an Animator that is cancelled also reports its end,
     * which re-enables the view.
     */
    @Override public void onAnimationCancel(Animator animation) {}

    @Override public void onAnimationRepeat(Animator animation) {}
}
