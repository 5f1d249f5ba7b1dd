/*
 * Gives each view in a Visibility transition a start delay that grows with its position relative
 * to one edge of the scene root. The edge comes from gravity, with START and END resolved by
 * layout direction. The view's distance from that edge, plus its offset across from the Rect given
 * by transition.q() (or the scene centre when that is null), is divided by the scene width or
 * height. The result is then scaled by the transition duration and by speedFactor.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public class SlideDelayCalculator extends Visibility
{
    /**
     * Every delay is divided by this, so larger values shorten all delays.
     */
    public float speedFactor = 3f;
    
    public int gravity = 0x50;

    @Override
    public long getStartDelay(final ViewGroup sceneRoot, final Transition transition, final TransitionValues startValues, final TransitionValues endValues) {
        // With neither state there is no view to place, so there is no delay.
        if (startValues == null && endValues == null) {
            return 0L;
        }
        final Rect epicenter = transition.q();
        TransitionValues positionValues = startValues;
        int directionMultiplier;
        // The end state and a positive sign are used when endValues exists and the start
        // visibility is not 0. Otherwise the start state is used and the delay comes out negative.
        if (endValues != null && getViewVisibility(startValues) != 0) {
            positionValues = endValues;
            directionMultiplier = 1;
        }
        else {
            directionMultiplier = -1;
        }
        final int viewCenterX = getViewCoordinate(positionValues, 0);
        final int viewCenterY = getViewCoordinate(positionValues, 1);
        final int[] location = new int[2];
        sceneRoot.getLocationOnScreen(location);
        // The scene bounds are its on-screen position shifted by its current translation.
        final int left = location[0] + Math.round(sceneRoot.getTranslationX());
        final int top = location[1] + Math.round(sceneRoot.getTranslationY());
        final int right = left + sceneRoot.getWidth();
        final int bottom = top + sceneRoot.getHeight();
        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        }
        else {
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }
        // Resolve START/END against the layout direction (1 = right-to-left)
        int side = this.gravity;
        if (side == 8388611) {
            if (IdGenerator.getLayoutDirection(sceneRoot) == 1) {
                side = 5;
            }
            else {
                side = 3;
            }
        }
        else if (side == 8388613) {
            if (IdGenerator.getLayoutDirection(sceneRoot) != 1) {
                side = 5;
            }
            else {
                side = 3;
            }
        }
        float distance;
        // Each side adds the view's offset from the Rect centre along that edge to its distance
        // from the opposite scene edge. For example, side 3 measures from the right edge and side
        // 80 from the top.
        switch (side) {
            case 3: {
                distance = (float)(Math.abs(epicenterY - viewCenterY) + (right - viewCenterX));
                break;
            }
            case 5: {
                distance = (float)(Math.abs(epicenterY - viewCenterY) + (viewCenterX - left));
                break;
            }
            case 48: {
                distance = (float)(Math.abs(epicenterX - viewCenterX) + (bottom - viewCenterY));
                break;
            }
            case 80: {
                distance = (float)(viewCenterY - top + Math.abs(epicenterX - viewCenterX));
                break;
            }
            // Any other side gives distance 0, and so a delay of 0.
            default: {
                distance = 0;
                break;
            }
        }
        final int gravity = this.gravity;
        // The divisor is chosen from the unresolved gravity: the width for 3, 5, START and END,
        // and the height otherwise.
        final float fraction = distance / ((gravity == 3 || gravity == 5 || gravity == 8388611 || gravity == 8388613) ? ((float)sceneRoot.getWidth()) : ((float)sceneRoot.getHeight()));
        long duration = transition.g;
        // A negative value in transition.g falls back to 300.
        if (duration < 0L) {
            duration = 300L;
        }
        // Example: gravity 80, scene at (0,0) sized 1000x2000, view at (500,1500), no Rect. The
        // distance is 1500 and the fraction 0.75, so a duration of 300 gives 300/3*0.75 = 75, or
        // -75 when the start state is used.
        return (long)Math.round(duration * directionMultiplier / this.speedFactor * fraction);
    }
}
