/*
 * Adapts a ViewActionListener callback into one call on an AppBarLayout.BaseBehavior, replaying
 * the coordinator layout, app bar, target view and offset captured at construction. Every action
 * reports itself handled.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarAccessibilityAction implements ViewActionListener {
  public final AppBarLayout.BaseBehavior behavior;
  public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final View target;
    public final int offset;

    public AppBarAccessibilityAction(AppBarLayout.BaseBehavior behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int offset) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.target = target;
        this.offset = offset;
    }

  @Override
  public boolean onAction(View view, ViewActionListener.ActionData commandArguments) {
    // A new two-element int array of zeros is passed on each call, so nothing carries over between
    // actions through it.
    this.behavior.L(this.coordinatorLayout, this.appBarLayout, this.target, this.offset, new int[]{0, 0});
    return true;
  }
}
