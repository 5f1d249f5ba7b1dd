/*
 * Each button gets its own listener holding its index; a click only tells the fragment whether
 * cycling was chosen.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.OnboardingProfileFragment;

/**
 * Main sport buttons of the profile: 0 cycling, 1 running, 2 rowing.
 */
public final class RadioClickListener implements View.OnClickListener {
    public final int index;
    public final OnboardingProfileFragment fragment;

    public RadioClickListener(int index, OnboardingProfileFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Indexes 1 and 2 both pass false, so running and rowing are treated the same here.
        fragment.setCyclingSelected(index == 0);
    }
}
