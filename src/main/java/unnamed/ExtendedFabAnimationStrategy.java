/*
 * Contract for one animated state change of an ExtendedFloatingActionButton: building its
 * AnimatorSet, deciding whether to animate, hooking start and end, cancelling, resetting and
 * reporting the state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public interface ExtendedFabAnimationStrategy {

    void onAnimationEnd();

    AnimatorSet createAnimator();

    boolean shouldAnimate();

    void addAnimationListener(ExtendedFloatingActionButton.OnChangedCallback callback);

    void onAnimationStart(Animator animator);

    void reset();

    void cancelAnimations();

    int getCurrentState();
}
