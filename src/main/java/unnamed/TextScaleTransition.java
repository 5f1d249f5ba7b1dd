/*
 * Transition that animates a TextView's scale between scenes. Start and end capture both store the
 * view's horizontal scale under one key. createAnimator builds a float animator between the two
 * values and sets horizontal and vertical scale together on the end view. Views that are not
 * TextViews on both sides, or whose scale does not change, get no animator.
 */
package unnamed;

import androidx.transition.TransitionValues;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.Map;

public class TextScaleTransition extends Transition {
    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues startValues, TransitionValues endValues) {
        float endScale;
        float startScale;

        // Without both start and end values there is nothing to interpolate, so null is returned.
        if (startValues != null && endValues != null) {
            View startView = startValues.view;
            if ((startView instanceof TextView)) {
                View endView = endValues.view;
                if (endView instanceof TextView) {
                    TextView textView = (TextView) endView;
                    Map<String, Object> startMap = startValues.values;
                    Map<String, Object> endMap = endValues.values;
                    // A missing captured value counts as 1.0, the default view scale.
                    if (startMap.get("android:textscale:scale") != null) {
                        startScale = (Float) startMap.get("android:textscale:scale");
                    } else {
                        startScale = 1.0f;
                    }
                    if (endMap.get("android:textscale:scale") != null) {
                        endScale = (Float) endMap.get("android:textscale:scale");
                    } else {
                        endScale = 1.0f;
                    }
                    // Equal scales, such as 1.0 to 1.0, need no animation, so null is returned.
                    if (startScale == endScale) {
                        return null;
                    }
                    ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                            // Only scaleX was captured, but both axes are written, so a view whose
                            // X and Y scales differed ends with Y equal to X.
                            textView.setScaleX(floatValue);
                            textView.setScaleY(floatValue);
                        }
                    });
                    return animator;
                }
            }
        }
        return null;
    }

    public final void captureScale(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if ((view instanceof TextView)) {
            // Non-TextView views record nothing, and createAnimator rejects them by type anyway.
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

}
