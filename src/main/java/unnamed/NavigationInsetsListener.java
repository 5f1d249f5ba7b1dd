/*
 * Re-evaluates a NavigationView's inset drawing on every global layout. The view's on-screen
 * position decides whether it sits at the top of the screen, and the host activity decides whether
 * the bottom inset is drawn.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

public class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        NavigationView navigationView = this.navigationView;
        navigationView.getLocationOnScreen(navigationView.tmpLocation);
        NavigationView locatedView = this.navigationView;
        boolean drawBottom = true;
        // A screen y of 0 means the view starts at the top edge; the presenter's top padding is
        // recomputed only when this flag changes, not on every layout pass.
        boolean atTop = locatedView.tmpLocation[1] == 0;
        NavigationDrawerPresenter navigationDrawerPresenter = locatedView.presenter;
        if (navigationDrawerPresenter.behindStatusBar != atTop) {
            navigationDrawerPresenter.behindStatusBar = atTop;
            navigationDrawerPresenter.updateTopPadding();
        }
        this.navigationView.setDrawTopInsetForeground(atTop);
        Context context = this.navigationView.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        boolean fillsContent = activity.findViewById(android.R.id.content).getHeight() == this.navigationView.getHeight();
        boolean navigationBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
        NavigationView target = this.navigationView;
        // The bottom inset is drawn only when the view is as tall as the content area and the
        // navigation bar colour has non-zero alpha; without an Activity the bottom flag is left
        // unchanged.
        if (!fillsContent || !navigationBarVisible) {
            drawBottom = false;
        }
        target.setDrawBottomInsetForeground(drawBottom);
    }
}
