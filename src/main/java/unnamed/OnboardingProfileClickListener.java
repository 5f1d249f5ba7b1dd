/*
 * Click handler that stores true under PreferenceKeys.ignoreProfileKey in the fragment's user
 * preferences and then navigates to the home fragment.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.OnboardingProfileFragment;

public final class OnboardingProfileClickListener implements View.OnClickListener {
    public final OnboardingProfileFragment fragment;

    public OnboardingProfileClickListener(OnboardingProfileFragment onboardingProfileFragment) {
        this.fragment = onboardingProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OnboardingProfileFragment fragment = this.fragment;

        SharedPreferences.Editor editor = OnboardingProfileFragment.getInstanceUser(fragment).edit();
        editor.putBoolean(PreferenceKeys.ignoreProfileKey, (boolean) true);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The navigation that follows therefore already reads the new value.
        editor.apply();
        OnboardingProfileFragment.goToHomeFragment(fragment);
    }
}
