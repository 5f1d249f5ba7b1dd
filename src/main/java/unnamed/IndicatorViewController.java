/*
 * Manages the caption row under a TextInputLayout. Indicator views go into a horizontal area that
 * is built on first use, with slots 0 and 1 stacked in one shared frame. Counts decide when the
 * frame and the area are hidden. Caption states are 0 for none, 1 for the error view and 2 for the
 * helper view. setCaptionState switches between them either at once or through an AnimatorSet, and
 * validate clears the error and picks the next state before calling it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class IndicatorViewController {
    /**
     * Running caption transition, kept so cancelCaptionAnimator can stop it; it is set back to
     * null when the transition ends.
     */
    public Animator captionAnimator;
    public final float captionTranslationY;
    public FrameLayout captionFrame;
    public int captionFrameCount;
    /**
     * State currently shown: 0 none, 1 error, 2 helper; during an animation it keeps the old state
     * until onAnimationEnd.
     */
    public int captionState;
    public final Context context;
    public Typeface typeface;
    public boolean errorEnabled;
    public CharSequence errorText;
    public int errorTextAppearance;
    public TextView errorView;
    public ColorStateList errorViewTextColor;
    public CharSequence helperText;
    public boolean helperTextEnabled;
    public TextView helperView;
    public int helperTextAppearance;
    public ColorStateList helperTextColor;
    public LinearLayout indicatorArea;
    public int indicatorCount;
    public final TextInputLayout inputLayout;
    public int errorState;
    public CharSequence captionText;

    public IndicatorViewController(TextInputLayout inputLayout) {
        this.context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        // Pixel distance that an incoming caption slides in from, read once from a dimension
        // resource.
        this.captionTranslationY =
                this.context.getResources().getDimensionPixelSize(yl2.design_textinput_caption_translate_y);
    }

    public void addIndicator(TextView indicator, int index) {
        // Built once, on the first add: a horizontal row as wide as the layout with wrap-content
        // height, holding a zero-width frame of weight 1 that takes whatever space the other
        // indicators leave.
        if (this.indicatorArea == null && this.captionFrame == null) {
            this.indicatorArea = new LinearLayout(this.context);
            this.indicatorArea.setOrientation(0);
            this.inputLayout.addView(this.indicatorArea, -1, -2);
            this.captionFrame = new FrameLayout(this.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
            this.indicatorArea.addView(this.captionFrame, params);
            if (this.inputLayout.getEditText() != null) {
                adjustIndicatorPadding();
            }
        }
        // Indices 0 and 1 share the caption frame
        if (index == 0 || index == 1) {
            this.captionFrame.setVisibility(0);
            this.captionFrame.addView(indicator);
            // captionFrameCount lets removeIndicator hide the frame only once both shared slots
            // are empty.
            this.captionFrameCount++;
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            this.indicatorArea.addView(indicator, params);
        }
        this.indicatorArea.setVisibility(0);
        this.indicatorCount++;
    }

    public void adjustIndicatorPadding() {
        if (this.indicatorArea != null && this.inputLayout.getEditText() != null) {
            // Lines the indicators up with the edit text, taking start padding from yd.w on it and
            // copying its end padding.
            this.indicatorArea.setPaddingRelative(
                    yd.w(this.inputLayout.getEditText()),
                    0,
                    this.inputLayout.getEditText().getPaddingEnd(),
                    0);
        }
    }

    public void cancelCaptionAnimator() {
        Animator animator = this.captionAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Called with the old state in indicatorShownId and the new state in indicatorHiddenId. A view
     * whose id matches the new state fades to alpha 1 over 167 ms and slides from
     * -captionTranslationY to 0 over 217 ms. A view matching the old state only fades to 0. A
     * disabled, missing or uninvolved view adds nothing.
     */
    public final void createCaptionAnimators(
            List<Animator> animators,
            boolean captionEnabled,
            TextView captionView,
            int captionViewId,
            int indicatorShownId,
            int indicatorHiddenId) {
        if (captionView != null && captionEnabled) {
            if (captionViewId == indicatorHiddenId || captionViewId == indicatorShownId) {
                boolean captionShown = indicatorHiddenId == captionViewId;
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(captionView, View.ALPHA, captionShown ? 1.0f : 0.0f);
                animator.setDuration(167);
                animator.setInterpolator(hm2.a);
                animators.add(animator);
                if (indicatorHiddenId == captionViewId) {
                    ObjectAnimator animator2 =
                            ObjectAnimator.ofFloat(
                                    captionView, View.TRANSLATION_Y, -this.captionTranslationY, 0.0f);
                    animator2.setDuration(217);
                    animator2.setInterpolator(hm2.d);
                    animators.add(animator2);
                }
            }
        }
    }

    /**
     * Clears the error text and cancels any running transition. If the error is showing, the
     * target becomes the helper (2) when helper text is enabled and non-empty, and otherwise none
     * (0); for example, an error shown with helper text "Required" moves from 1 to 2. From other
     * states errorState is left as it is.
     */
    public void validate() {
        this.errorText = null;
        cancelCaptionAnimator();
        if (this.captionState == 1) {
            if (!this.helperTextEnabled || TextUtils.isEmpty(this.helperText)) {
                this.errorState = 0;
            } else {
                this.errorState = 2;
            }
        }
        setCaptionState(
                this.captionState, this.errorState, shouldAnimateCaptionChange(this.errorView, null));
    }

    public void removeIndicator(TextView indicator, int index) {
        FrameLayout frameLayout;
        if (this.indicatorArea != null) {
            // Slots 0 and 1 come out of the shared frame, which becomes GONE when its count
            // reaches zero; the whole area becomes GONE when no indicator is left.
            if ((index == 0 || index == 1) && (frameLayout = this.captionFrame) != null) {
                this.captionFrameCount--;
                if (this.captionFrameCount == 0) {
                    frameLayout.setVisibility(8);
                }
                this.captionFrame.removeView(indicator);
            } else {
                this.indicatorArea.removeView(indicator);
            }
            this.indicatorCount--;
            if (this.indicatorCount == 0) {
                this.indicatorArea.setVisibility(8);
            }
        }
    }

    /**
     * Animates only when yd.H holds for the layout and the layout is enabled, and then only if the
     * target state differs from the current one, there is no view, or the view's text differs from
     * captionText.
     */
    public final boolean shouldAnimateCaptionChange(TextView captionView, CharSequence captionText) {
        return yd.H(this.inputLayout)
                && this.inputLayout.isEnabled()
                && (this.errorState != this.captionState
                || captionView == null
                || !TextUtils.equals(captionView.getText(), captionText));
    }

    public final TextView getCaptionViewFromId(int captionViewId) {
        if (captionViewId == 1) {
            return this.errorView;
        }
        if (captionViewId != 2) {
            return null;
        }
        return this.helperView;
    }

    /**
     * Does nothing when the two states match; otherwise the layout's w, z and G are called after
     * either path.
     */
    public final void setCaptionState(final int oldState, final int newState, boolean shouldAnimateCaptionChange) {
        if (oldState != newState) {
            if (shouldAnimateCaptionChange) {
                // The set is stored before it starts so a later validate can cancel it; helper and
                // error animators are collected and handed to ye1.p0.
                AnimatorSet captionAnimator = new AnimatorSet();
                this.captionAnimator = captionAnimator;
                List<Animator> animators = new ArrayList<>();
                createCaptionAnimators(animators, this.helperTextEnabled, this.helperView, 2, oldState, newState);
                createCaptionAnimators(animators, this.errorEnabled, this.errorView, 1, oldState, newState);
                ye1.p0(captionAnimator, animators);
                final TextView captionViewFromId = getCaptionViewFromId(oldState);
                final TextView captionViewFromId2 = getCaptionViewFromId(newState);
                captionAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // captionState is committed here rather than at start, so it still reports
                        // the old state while the animation runs.
                        IndicatorViewController.this.captionState = newState;
                        IndicatorViewController.this.captionAnimator = null;
                        TextView textView = captionViewFromId;
                        if (textView != null) {
                            // The outgoing view becomes INVISIBLE, keeping its layout space, and
                            // the error text is cleared once the error caption has gone.
                            textView.setVisibility(4);
                            if (oldState == 1 && IndicatorViewController.this.errorView != null) {
                                IndicatorViewController.this.errorView.setText(null);
                            }
                        }
                        TextView textView2 = captionViewFromId2;
                        if (textView2 != null) {
                            // Resets the incoming view so a cancelled animation, which also ends
                            // here, does not leave it half faded or offset.
                            textView2.setTranslationY(0.0f);
                            captionViewFromId2.setAlpha(1.0f);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        TextView textView = captionViewFromId2;
                        if (textView != null) {
                            textView.setVisibility(0);
                        }
                    }
                });
                captionAnimator.start();
            } else if (oldState != newState) {
                // Without animation the new view is shown at full alpha, the old one is hidden
                // (its text cleared if it was the error view), and the state is committed at once.
                if (newState != 0) {
                    TextView captionViewFromId2 = getCaptionViewFromId(newState);
                    if (captionViewFromId2 != null) {
                        captionViewFromId2.setVisibility(0);
                        captionViewFromId2.setAlpha(1.0f);
                    }
                }
                if (oldState != 0) {
                    TextView captionViewFromId3 = getCaptionViewFromId(oldState);
                    if (captionViewFromId3 != null) {
                        captionViewFromId3.setVisibility(4);
                        if (oldState == 1) {
                            captionViewFromId3.setText(null);
                        }
                    }
                }
                this.captionState = newState;
            }
            this.inputLayout.w();
            this.inputLayout.z(shouldAnimateCaptionChange, false);
            this.inputLayout.G();
        }
    }

    public boolean errorShouldDisplay() {
        // True only when errorState is 1, the error view exists and errorText is non-empty.
        return this.errorState == 1 && this.errorView != null && !TextUtils.isEmpty(this.errorText);
    }

    public int getErrorViewCurrentTextColor() {
        TextView textView = this.errorView;
        if (textView != null) {
            return textView.getCurrentTextColor();
        }
        // Fallback when there is no error view; as an ARGB int, -1 is opaque white.
        return -1;
    }
}
