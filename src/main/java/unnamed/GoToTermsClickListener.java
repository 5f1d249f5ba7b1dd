/*
 * A click builds an ACTION_VIEW intent from the onboardingSignUp_terms_url string resource and
 * starts it from the captured RegisterFragment, so the system picks the app that handles the link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.RegisterFragment;

/**
 * Opens the terms of use in the browser.
 */
public final class GoToTermsClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;

    public GoToTermsClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.onboardingSignUp_terms_url)));
        fragment.startActivity(intent);
    }
}
