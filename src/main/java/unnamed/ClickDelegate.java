/*
 * A click listener that passes every click to OnboardingProfileFragment.handleClick with the
 * stored owner. Kinds 0 and 1 both take this path. Any other kind throws a NullPointerException
 * through throw null.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.OnboardingProfileFragment;

public final class ClickDelegate implements View.OnClickListener {
    public final int kind;
    /**
     * Has to be an OnboardingProfileFragment, because onClick casts it without checking.
     */
    public final Object owner;
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                OnboardingProfileFragment.handleClick((OnboardingProfileFragment) this.owner);
                return;
            } else {
                throw null;
            }
        } else {
            OnboardingProfileFragment.handleClick((OnboardingProfileFragment) this.owner);
        }
    }

    public ClickDelegate(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
