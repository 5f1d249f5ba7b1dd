/*
 * Marks the owning RouteControllerDialog's animation as complete whenever an animation ends. Start
 * and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {
    public final RouteControllerDialog owner;

    public AnimationEndListener(RouteControllerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.setAnimationComplete(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
