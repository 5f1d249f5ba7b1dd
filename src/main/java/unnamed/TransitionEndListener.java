/*
 * Animator listener that, when the animation ends, calls the transition's p and then removes
 * itself, so it acts once for each animator it was added to.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;

public class TransitionEndListener extends AnimatorListenerAdapter {
    public final Transition transition;

    public TransitionEndListener(Transition transition) {
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.transition.p();
        animator.removeListener(this);
    }
}
