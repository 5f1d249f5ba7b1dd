/*
 * Scrolls a list while a finger stays near or past a view's edge. onTouch turns each touch
 * position into a target velocity for each axis, then starts AutoScrollRunnable, which reposts
 * itself on every animation frame and scrolls the list by velocity times an eased time factor.
 * ScrollState is shared by both sides: the runnable stamps the start, requestStop stamps the stop,
 * and getValueAt turns the two into a ramp-up and a ramp-down. The instance must also be a
 * ListViewScrollHelper, because shouldAnimate and run read its listView.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ListView;

public abstract class ListViewAutoScroller implements View.OnTouchListener {
    /**
     * This is the default start delay. A touch released within it clears scrolling before the
     * delayed runnable runs, so that runnable does nothing.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * Created on the first start and reused for every later start.
     */
    public Runnable scrollRunnable;
    /**
     * Set once the first start of a gesture is scheduled, so later starts in the same gesture run
     * at once. ACTION_DOWN resets it.
     */
    public boolean delayApplied;
    /**
     * True from scheduling a start until the runnable first runs. Only then does the runnable
     * reset the timing state, and requestStop uses this flag to cancel a start that has not run
     * yet.
     */
    public boolean needsStart;
    /**
     * Set on ACTION_DOWN. The runnable sends one ACTION_CANCEL to the target the first time it
     * scrolls, then clears the flag.
     */
    public boolean needsCancelEvent;
    /**
     * True while a scroll is scheduled or running. The runnable quits as soon as it sees false.
     */
    public boolean scrolling;
    /**
     * Defaults to false, so onTouch ignores every event until this is set.
     */
    public boolean enabled;
    public final ScrollState scrollState = new ScrollState();
    public final Interpolator edgeInterpolator = new AccelerateInterpolator();
    /**
     * These settings are per axis: index 0 is x and index 1 is y, as onTouch passes them. The
     * constructor overwrites the defaults.
     */
    public float[] edgeRatios = {0.0F, 0.0F};
    public float[] maxEdgeSizes = {Float.MAX_VALUE, Float.MAX_VALUE};
    public float[] velocityRatios = {0.0F, 0.0F};
    public float[] minVelocities = {0.0F, 0.0F};
    public float[] maxVelocities = {Float.MAX_VALUE, Float.MAX_VALUE};
    public final View target;
    /**
     * Chooses the curve in getEdgeValue. Modes 0 and 1 ramp inside the edge band, and mode 1 also
     * gives full strength past the edge while scrolling. Mode 2 reacts only past the edge.
     */
    public int edgeMode;
    public int startDelay;

    public ListViewAutoScroller(View target) {
        this.target = target;
        float density = Resources.getSystem().getDisplayMetrics().density;
        float[] maxVelocities = this.maxVelocities;
        // Velocities are in pixels per millisecond, rounded to whole pixels per second first. At
        // density 2, 1575 * 2 + 0.5 truncates to 3150, which gives 3.15.
        maxVelocities[1] = maxVelocities[0] = (int) (1575.0F * density + 0.5F) / 1000.0F;
        float[] minVelocities = this.minVelocities;
        // The floor uses the same rounding, so at density 2 the minimum is 0.63 pixels per
        // millisecond.
        minVelocities[1] = minVelocities[0] = (int) (density * 315.0F + 0.5F) / 1000.0F;
        edgeMode = 1;
        float[] maxEdgeSizes = this.maxEdgeSizes;
        maxEdgeSizes[0] = Float.MAX_VALUE;
        maxEdgeSizes[1] = Float.MAX_VALUE;
        float[] edgeRatios = this.edgeRatios;
        edgeRatios[0] = 0.2F;
        edgeRatios[1] = 0.2F;
        float[] velocityRatios = this.velocityRatios;
        velocityRatios[0] = 0.001F;
        velocityRatios[1] = 0.001F;
        startDelay = TAP_TIMEOUT;
        ScrollState scrollState = this.scrollState;
        scrollState.rampUpDuration = 500;
        scrollState.rampDownDuration = 500;
    }

    /**
     * Returns a signed velocity for one axis: negative in the leading edge band, positive in the
     * trailing band and zero between them. Example at density 2: a sourceSize of 1000 gives a 200
     * band. Coordinate 50 gives a leading strength of 1 - 50/200 = 0.75 and a trailing strength of
     * 0, so edgeValue is -0.75, which squares to -0.5625. With targetSize 1000 the speed 0.5625 is
     * raised to the 0.63 minimum, so the result is -0.63.
     */
    public final float computeTargetVelocity(int axis, float coordinate, float sourceSize, float targetSize) {
        float edgeSize = constrain(this.edgeRatios[axis] * sourceSize, 0.0F, maxEdgeSizes[axis]);
        float leading = getEdgeValue(coordinate, edgeSize);
        // Trailing strength minus leading strength, so bands that overlap in a small view partly
        // cancel.
        float edgeValue = getEdgeValue(sourceSize - coordinate, edgeSize) - leading;
        float value;
        if (edgeValue < 0.0F) {
            // The interpolator works on magnitudes, so the sign is removed before the call and put
            // back after it. The clamp caps mode 2 values that grow past 1.
            value = constrain(-this.edgeInterpolator.getInterpolation(-edgeValue), -1.0F, 1.0F);
        } else if (edgeValue > 0.0F) {
            value = constrain(this.edgeInterpolator.getInterpolation(edgeValue), -1.0F, 1.0F);
        } else {
            value = 0.0F;
        }
        if (value == 0.0F) {
            return 0.0F;
        }
        float velocityRatio = velocityRatios[axis];
        float minVelocity = minVelocities[axis];
        float maxVelocity = maxVelocities[axis];
        float scaledVelocity = velocityRatio * targetSize;
        if (value > 0.0F) {
            return constrain(value * scaledVelocity, minVelocity, maxVelocity);
        }
        // The minimum and maximum bound the magnitude, so any nonzero edge strength scrolls at no
        // less than minVelocity.
        return -constrain(-value * scaledVelocity, minVelocity, maxVelocity);
    }

    /**
     * Gives an edge strength for the distance current from one edge, with leading as the band
     * width. The result runs from 0 to 1, though mode 2 can exceed 1, and a zero width turns the
     * edge off.
     */
    public final float getEdgeValue(float current, float leading) {
        if (leading == 0.0f) {
            return 0.0f;
        }
        switch (this.edgeMode) {
            case 0:
            case 1:
                if (current < leading) {
                    if (current >= 0.0f) {
                        return 1.0f - (current / leading);
                    }
                    // A touch outside the view counts only when scrolling is already under way, so
                    // dragging past the edge cannot start a scroll by itself.
                    if (this.scrolling && this.edgeMode == 1) {
                        return 1.0f;
                    }
                }
                return 0.0f;
            // Mode 2 grows linearly past the edge, so 100 pixels past a 200 band gives -100 / -200
            // = 0.5.
            case 2:
                if (current < 0.0f) {
                    return current / (-leading);
                }
                return 0.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * If the runnable has not started yet, clearing scrolling makes it exit on its next run.
     * Otherwise this records the stop time and the curve value at that moment, so getValueAt can
     * ramp down from there.
     */
    public final void requestStop() {
        if (needsStart) {
            scrolling = false;
        } else {
            ScrollState scrollState = this.scrollState;
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int) (currentAnimationTimeMillis - scrollState.startTime);
            int rampDownDuration = scrollState.rampDownDuration;
            int effectiveRampDown = 0;
            // The ramp-down lasts as long as the scroll has run, capped at rampDownDuration. A
            // stop 120 ms after the start gives a 120 ms ramp-down, and a stop at 900 ms gives
            // 500.
            if (elapsed > rampDownDuration) {
                effectiveRampDown = rampDownDuration;
            } else if (elapsed >= 0) {
                effectiveRampDown = elapsed;
            }
            scrollState.effectiveRampDown = effectiveRampDown;
            scrollState.stopValue = scrollState.getValueAt(currentAnimationTimeMillis);
            scrollState.stopTime = currentAnimationTimeMillis;
        }
    }

    /**
     * Returns true only when the vertical velocity is nonzero and the list still has content in
     * that direction.
     */
    public boolean shouldAnimate() {
        ScrollState scrollState = this.scrollState;
        float velocityY = scrollState.targetVelocityY;
        // A zero velocity gives 0/0, which is NaN, and the int cast turns NaN into 0, meaning no
        // direction.
        int verticalDirection = (int) (velocityY / Math.abs(velocityY));
        float velocityX = scrollState.targetVelocityX;
        int horizontalDirection = (int) (velocityX / Math.abs(velocityX));
        // Only the vertical direction is checked against the list
        if (verticalDirection != 0) {
            // The cast throws ClassCastException unless this instance is a ListViewScrollHelper.
            ListView listView = ((ListViewScrollHelper) this).listView;
            int count = listView.getCount();
            if (count != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // The list can move down while items lie past the last visible one or the last
                // child reaches below the list. It can move up while the first visible position is
                // above 0 or the first child's top sits above the list.
                boolean canScroll = verticalDirection > 0
                        ? firstVisiblePosition + childCount < count
                        || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()
                        : verticalDirection < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0);
                if (canScroll) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A disabled scroller neither consumes events nor changes any state.
        if (!this.enabled) {
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            // There is no break here: DOWN resets the per-gesture flags and then falls into the
            // MOVE handling, so the first touch can also start a scroll.
            case MotionEvent.ACTION_DOWN:
                this.needsCancelEvent = true;
                this.delayApplied = false;
            case MotionEvent.ACTION_MOVE:
                float velocityX = computeTargetVelocity(0, motionEvent.getX(), (float) view.getWidth(), (float) this.target.getWidth());
                float velocityY = computeTargetVelocity(1, motionEvent.getY(), (float) view.getHeight(), (float) this.target.getHeight());
                ScrollState scrollState = this.scrollState;
                scrollState.targetVelocityX = velocityX;
                scrollState.targetVelocityY = velocityY;
                // While a scroll is running, moves only update the velocities that the runnable
                // reads on each frame.
                if (!this.scrolling && shouldAnimate()) {
                    if (this.scrollRunnable == null) {
                        this.scrollRunnable = new AutoScrollRunnable();
                    }
                    this.scrolling = true;
                    this.needsStart = true;
                    // Only the first start of a gesture waits startDelay. A restart after the
                    // runnable quit because shouldAnimate turned false runs at once.
                    if (!this.delayApplied && this.startDelay > 0) {
                        ViewScheduler.postOnAnimationDelayed(this.target, this.scrollRunnable, this.startDelay);
                    } else {
                        this.scrollRunnable.run();
                    }
                    this.delayApplied = true;
                }
                // Always false, so the touch is never consumed and the view still handles it.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture with a ramp-down instead of a sudden halt.
                requestStop();
                return false;
            default:
                return false;
        }
    }

    public static float constrain(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        return value < min ? min : value;
    }

    public static class ScrollState {
        public int rampUpDuration;
        public int rampDownDuration;
        public float targetVelocityX;
        public float targetVelocityY;
        public float stopValue;
        public int effectiveRampDown;
        /**
         * Long.MIN_VALUE means not started and -1 means not stopped. The runnable sets real times
         * on its first run.
         */
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1L;
        public long deltaTime = 0L;
        public int deltaX = 0;
        public int deltaY = 0;

        /**
         * Returns the easing input for a time. It rises linearly from 0 to 0.5 over
         * rampUpDuration, and after a stop it climbs from 1 - stopValue to 1 over
         * effectiveRampDown.
         */
        public final float getValueAt(long time) {
            if (time < this.startTime) {
                return 0.0f;
            }
            long stopTime = this.stopTime;
            if (stopTime >= 0L && time >= stopTime) {
                float stopValue = this.stopValue;
                // Example: with stopValue 0.5 and effectiveRampDown 500, 250 ms after the stop
                // gives 0.5 * 0.5 + 0.5 = 0.75.
                return ListViewAutoScroller.constrain(((float) (time - stopTime)) / effectiveRampDown, 0.0f, 1.0f) * stopValue + (1.0f - stopValue);
            }
            // Capped at 0.5, which is where the speed factor in run reaches its peak.
            return ListViewAutoScroller.constrain(((float) (time - this.startTime)) / rampUpDuration, 0.0f, 1.0f) * 0.5f;
        }
    }

    public class AutoScrollRunnable implements Runnable {
        @Override
        public void run() {
            // Exits when requestStop cleared scrolling before the start or an earlier frame ended
            // the scroll.
            if (!scrolling) {
                return;
            }
            ScrollState state = scrollState;
            // On the first run after a start, this stamps the start time and clears the stop data.
            // deltaTime begins at the start time, so the first frame's elapsed time is about 0.
            if (needsStart) {
                needsStart = false;
                long startTime = state.startTime = AnimationUtils.currentAnimationTimeMillis();
                state.stopTime = -1L;
                state.deltaTime = startTime;
                state.stopValue = 0.5F;
                state.deltaX = 0;
                state.deltaY = 0;
            }
            // The scroll is finished once the whole ramp-down after a recorded stop has passed.
            boolean finished = state.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.effectiveRampDown;
            if (!finished && shouldAnimate()) {
                // Sent only once, so the target gives up the gesture it was tracking for the held
                // touch.
                if (needsCancelEvent) {
                    needsCancelEvent = false;
                    long eventTime = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                    target.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                // Guards against computing a delta before any start has stamped deltaTime.
                if (state.deltaTime == 0L) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                float value = state.getValueAt(currentAnimationTimeMillis);
                long elapsed = currentAnimationTimeMillis - state.deltaTime;
                state.deltaTime = currentAnimationTimeMillis;
                // 4v - 4v² is 0 at v = 0, 1 at v = 0.5 and 0 at v = 1, so speed eases in, holds
                // while v stays at 0.5 and eases out after a stop. Example: 16 ms at v = 0.5 with
                // targetVelocityY 0.63 gives a scale of 16 and deltaY = (int) 10.08 = 10 pixels.
                float scale = elapsed * (value * 4.0F + -4.0F * value * value);
                state.deltaX = (int) (state.targetVelocityX * scale);
                int deltaY = state.deltaY = (int) (scale * state.targetVelocityY);
                ((ListViewScrollHelper) ListViewAutoScroller.this).listView.scrollListBy(deltaY);
                // Keeps reposting for the next animation frame until the scroll finishes or the
                // list cannot move any further.
                ViewScheduler.postOnAnimation(target, this);
                return;
            }
            // Marks the scroll as over, so a later touch in an edge can start a new one.
            scrolling = false;
        }
    }
}
