/*
 * Animation that scales a SwipeRefreshLayout indicator down while moving it back toward its start
 * position.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The scale falls linearly from mStartingScale to 0 as mStartingScale × (1 − t); e.g. 0.8
        // at t = 0.25 gives 0.6. moveToStart gets the same fraction.
        this.refreshLayout.setAnimationProgress(this.refreshLayout.mStartingScale + -this.refreshLayout.mStartingScale * interpolatedTime);
        this.refreshLayout.moveToStart(interpolatedTime);
    }
}
