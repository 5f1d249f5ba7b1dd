/*
 * Hides the owner's TextInputLayout end icon when the animation it listens to ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconAnimatorListener extends AnimatorListenerAdapter {
    public final TextInputHost owner;

    public EndIconAnimatorListener(TextInputHost owner) {
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation hides the
        // icon too.
        owner.textInputLayout.setEndIconVisible(false);
    }
}
