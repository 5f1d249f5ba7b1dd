/*
 * Turns the result of a sign-up request into onboarding screen changes. An error shows a message
 * on the register fragment; success saves the returned user info and shows CongratFragment. Both
 * paths close the loading dialog and cast the held activity to OnboardingActivity, which throws
 * ClassCastException for any other activity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.jalrilia.trainingapps.helper.onboarding.CongratFragment;
import com.jalrilia.trainingapps.helper.onboarding.LoginFragment;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.jalrilia.trainingapps.helper.onboarding.RegisterFragment;

import org.json.JSONObject;

public final class SignUpCallbackImpl implements SignUpCallback {
    public final FragmentActivity activity;
    public final RegisterFragment fragment;

    public SignUpCallbackImpl(FragmentActivity fragmentActivity, RegisterFragment registerFragment) {
        this.activity = fragmentActivity;
        this.fragment = registerFragment;
    }

    @Override
    public void onSignUpError(AccountApi.AuthError errorStatus) {
        // The message is chosen by ordinal, so it follows AuthError's declaration order: 0 gives
        // the email-exists text, 1 the username-exists text, and any other value the unknown-error
        // text.
        int ordinal = errorStatus.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                RegisterFragment fragment = this.fragment;
                String string = fragment.getResources().getString(R.string.onboardingSignUp_sign_up_error_unknown);
                RegisterFragment.showErrorFromCallback(fragment, string);
            } else {
                RegisterFragment fragment = this.fragment;
                String string = fragment.getResources().getString(R.string.onboardingSignUp_sign_up_error_username_exists);
                RegisterFragment.showErrorFromCallback(fragment, string);
            }
        } else {
            RegisterFragment fragment = this.fragment;
            String string = fragment.getResources().getString(R.string.onboardingSignUp_sign_up_error_email_exists);
            RegisterFragment.showErrorFromCallback(fragment, string);
        }
        ((OnboardingActivity) this.activity).dismissLoadingDialog();
    }

    @Override
    public void onSignUpSuccess(JSONObject response) {
        ((OnboardingActivity) this.activity).dismissLoadingDialog();
        // The whole response goes to the session, and the next fragment is shown only after it is
        // saved.
        UserSession.getInstance().saveUserInfo(response);
        OnboardingActivity onboardingActivity = (OnboardingActivity) this.activity;
        String name = CongratFragment.class.getName();
        onboardingActivity.showFragment(name, null, LoginFragment.class.getName());
    }
}
