/*
 * Runs once after the group list lays out again. Each visible row is slid from its recorded top to
 * its new top, and newly added routes are held transparent instead. Routes whose bitmaps are still
 * left in startDrawables are queued on the group list as overlays. Removed routes fade out, and
 * the others move and notify OverlayAnimationEndListener when done.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.mediarouter.app.OverlayListView;

import java.util.Map;
import java.util.Set;

/**
 * Waits for the next layout of the group list, then animates its child views and
 * overlays from their previous bounds.
 */
public class MediaRouteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RouteControllerDialog owner;
    public final Map startBounds;
    public final Map startDrawables;
    public MediaRouteLayoutListener(RouteControllerDialog owner, Map startBounds, Map startDrawables) {
        this.owner = owner;
        this.startBounds = startBounds;
        this.startDrawables = startDrawables;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first, so the animation is set up only for the first layout after
        // registration and not again on every later layout pass.
        this.owner.groupList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RouteControllerDialog owner = this.owner;
        Map startBounds = this.startBounds;
        Map startDrawables = this.startDrawables;
        // If either route set is missing, nothing is animated. The listener is already removed, so
        // it will not retry.
        if (owner.addedRoutes == null || owner.removedRoutes == null) {
            return;
        }
        // Net row change. For example, 2 added and 1 removed with groupItemHeight 48 gives 48, so
        // a row with no recorded bounds starts 48 px below its new top and slides up.
        int count = owner.addedRoutes.size() - owner.removedRoutes.size();
        GroupListAnimationListener listener = new GroupListAnimationListener(owner);
        int firstIndex = owner.groupList.getFirstVisiblePosition();
        boolean listenerIsSet = false;
        for (int i = 0; i < owner.groupList.getChildCount(); i++) {
            View view = owner.groupList.getChildAt(i);
            // Child i maps to adapter position firstVisiblePosition + i.
            Router.Route item = owner.groupAdapter.getItem(firstIndex + i);
            Rect startRect = (Rect)startBounds.get(item);
            int top = view.getTop();
            int startTop = startRect != null ? startRect.top : top + (owner.groupItemHeight * count);
            AnimationSet animSet2 = new AnimationSet(true);
            Set<Router.Route> addedRoutes = owner.addedRoutes;
            if (addedRoutes != null && addedRoutes.contains(item)) {
                Animation alphaAnimation = new AlphaAnimation(0.0f, 0.0f);
                alphaAnimation.setDuration(owner.fadeInDuration);
                animSet2.addAnimation(alphaAnimation);
                // An added route starts at its own top, so its translation is zero and only the
                // transparent hold for fadeInDuration applies.
                startTop = top;
            }
            Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (startTop - top), 0.0f);
            translateAnimation.setDuration(owner.animationDuration);
            animSet2.addAnimation(translateAnimation);
            animSet2.setFillAfter(true);
            animSet2.setFillEnabled(true);
            animSet2.setInterpolator(owner.interpolator);
            // Only the first row's animation set gets the listener, so it is notified once per
            // layout rather than once per row.
            if (!listenerIsSet) {
                animSet2.setAnimationListener(listener);
                listenerIsSet = true;
            }
            view.clearAnimation();
            view.startAnimation(animSet2);
            // Handled routes are dropped from both maps, so the overlay loop below only sees
            // routes that had a bitmap but no visible row.
            startBounds.remove(item);
            startDrawables.remove(item);
        }
        for (Map.Entry entry : (Set<Map.Entry>)startDrawables.entrySet()) {
            Router.Route item2 = (Router.Route)entry.getKey();
            BitmapDrawable drawable = (BitmapDrawable)entry.getValue();
            Rect startBounds2 = (Rect)startBounds.get(item2);
            OverlayListView.a overlay;
            // Removed routes get fadeOutDuration. Surviving off-screen routes get
            // animationDuration, an offset of groupItemHeight * count and an end listener, and are
            // recorded in routesAnimatingWithBitmap.
            if (owner.removedRoutes.contains(item2)) {
                overlay = new OverlayListView.a(drawable, startBounds2);
                overlay.h = 1.0f;
                overlay.i = 0.0f;
                overlay.e = owner.fadeOutDuration;
                overlay.d = owner.interpolator;
            } else {
                int count2 = owner.groupItemHeight * count;
                overlay = new OverlayListView.a(drawable, startBounds2);
                overlay.g = count2;
                overlay.e = owner.animationDuration;
                overlay.d = owner.interpolator;
                overlay.m = new OverlayAnimationEndListener(owner, item2);
                owner.routesAnimatingWithBitmap.add(item2);
            }
            owner.groupList.e.add(overlay);
        }
    }
}
