/*
 * Fades in the rows of the owner's volume-group list whose routes are in its
 * mGroupMemberRoutesAdded set, once the list has laid out. With no such routes it ends the owner's
 * animation at once; otherwise it starts one alpha animation per matching visible row.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Set;

public class AnimateOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MediaRouteControllerDialog owner;

    public AnimateOnLayoutListener(MediaRouteControllerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so this runs for a single layout pass; later layouts of the list do not
        // start the fade again.
        this.owner.mVolumeGroupList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        MediaRouteControllerDialog dialog = this.owner;
        Set<MediaRouter.RouteInfo> addedRoutes = dialog.mGroupMemberRoutesAdded;
        if (addedRoutes == null || addedRoutes.size() == 0) {
            this.owner.finishAnimation(true);
            return;
        }
        AnimationEndListener animationEndListener = new AnimationEndListener(this.owner);
        int firstVisiblePosition = this.owner.mVolumeGroupList.getFirstVisiblePosition();
        boolean listenerAttached = false;
        for (int i = 0; i < this.owner.mVolumeGroupList.getChildCount(); i++) {
            View childAt = this.owner.mVolumeGroupList.getChildAt(i);
            // Child i is adapter position firstVisiblePosition + i: if position 3 is at the top,
            // child 2 maps to item 5.
            MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) this.owner.mVolumeGroupAdapter.getItem(firstVisiblePosition + i);
            if (this.owner.mGroupMemberRoutesAdded.contains(route)) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(this.owner.mGroupListFadeInDurationMs);
                alphaAnimation.setFillEnabled(true);
                // Fill after keeps the row at full opacity when the fade ends instead of snapping
                // back.
                alphaAnimation.setFillAfter(true);
                // only the first animation reports its end
                if (!listenerAttached) {
                    alphaAnimation.setAnimationListener(animationEndListener);
                    listenerAttached = true;
                }
                // Cancels any animation already running on the row first.
                childAt.clearAnimation();
                childAt.startAnimation(alphaAnimation);
            }
        }
    }
}
