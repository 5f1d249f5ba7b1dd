package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Records the height a slide of an AnimatedItem ended at. */
public final class SlideEndListener extends AnimatorListenerAdapter {
    public final AnimatedItem owner;
    public final int height;

    public SlideEndListener(AnimatedItem owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.currentValue = height;
    }
}
