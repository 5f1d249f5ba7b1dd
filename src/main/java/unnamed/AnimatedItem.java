package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list that its button expands and collapses (the model lists of EquipmentModelFragment, the
 * ranking of the training screen): the button, the list, and whether the list is expanded. The
 * list folds by animating its height; the button is disabled meanwhile (ButtonEnableListener).
 */
public class AnimatedItem {
    public final View button;
    public final View view;
    public boolean expanded;
    public final View targetView;
    public boolean enabled = true;
    /** The height the list has, and the one the running animation goes to. */
    public int currentValue;
    public int pendingValue;

    public AnimatedItem(View button, View view, boolean expanded) {
        this.button = button;
        this.view = view;
        this.expanded = expanded;
        this.targetView = button;
    }

    public int getCurrentHeight() {
        return view.getHeight();
    }

    public int getCollapsedHeight() {
        return 0;
    }

    /** The list's full height, measured at the width it has. */
    public int getExpandedHeight() {
        int width = View.MeasureSpec.makeMeasureSpec(Math.max(view.getWidth(), 0), View.MeasureSpec.AT_MOST);
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public ValueAnimator createHeightAnimator(int from, int to) {
        pendingValue = to;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(a -> setHeight((Integer) a.getAnimatedValue()));
        return animator;
    }

    public void expand() {
        expanded = true;
        run(getCurrentHeight(), getExpandedHeight());
    }

    public void collapse() {
        expanded = false;
        run(getCurrentHeight(), getCollapsedHeight());
    }

    /** Opens a shut item, shuts an open one. */
    public void animate() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    private void run(int from, int to) {
        if (!enabled) {
            return;
        }
        ValueAnimator animator = createHeightAnimator(from, to);
        animator.addListener(new ButtonEnableListener(this));
        animator.setDuration(250);
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
