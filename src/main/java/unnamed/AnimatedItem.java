package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that folds open and shut by animating its height, with the button that toggles it (the
 * button is disabled while the animation runs, see ButtonEnableListener).
 */
public class AnimatedItem {
    public final View targetView;
    public final View content;
    public boolean expanded;
    public boolean enabled = true;
    /** The height the content has, and the one the running animation goes to. */
    public int currentValue;
    public int pendingValue;

    public AnimatedItem(View button, View content, boolean expanded) {
        this.targetView = button;
        this.content = content;
        this.expanded = expanded;
        if (!expanded) {
            setHeight(0);
        }
    }

    public int getCurrentHeight() {
        return content.getHeight();
    }

    public int getCollapsedHeight() {
        return 0;
    }

    /** The content's full height, measured at the width it has. */
    public int getExpandedHeight() {
        int width = View.MeasureSpec.makeMeasureSpec(Math.max(content.getWidth(), 0), View.MeasureSpec.AT_MOST);
        content.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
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
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        content.setLayoutParams(params);
    }
}
