/*
 * When an animation starts, passes the Animator to bottomAppBar.m0.onAnimationStart. Then, if F()
 * returns a FloatingActionButton, sets its horizontal translation to BottomAppBar.y(bottomAppBar);
 * a null from F() leaves nothing to move.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.bottomAppBar.m0.onAnimationStart(animator);
        FloatingActionButton fab = this.bottomAppBar.F();
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.y(this.bottomAppBar));
        }
    }
}
