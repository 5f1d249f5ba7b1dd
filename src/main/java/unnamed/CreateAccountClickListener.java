/*
 * On click the sign-up form is checked in order, and the first failing check shows an error dialog
 * and stops. Only a form that passes every check brings up the loading dialog and sends the
 * sign-up request, and SignUpCallbackImpl handles the reply.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrilia.api.helper.Country;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.jalrilia.trainingapps.helper.onboarding.RegisterFragment;

/**
 * Checks the sign-up form, then creates the account. Every field is required and the email must
 * match RegisterFragment.EMAIL_PATTERN; the country is the spinner's choice, else the device's.
 */
public final class CreateAccountClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;

    public CreateAccountClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    private String text(int id) {
        EditText editText = (EditText) fragment.findCachedView(id);
        // A missing view counts as an empty field. Trimming makes a value of only spaces empty and
        // drops leading and trailing spaces, including the password's, before it is hashed.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        String username = text(ViewIds.onboardingRegisterUsernameEditText);
        String password = text(ViewIds.onboardingRegisterPasswordEditText);
        String email = text(ViewIds.onboardingRegisterEmailEditText);
        // Empty fields are checked first, so an empty email gets the empty-field message, not the
        // invalid-email one.
        if (username.isEmpty() || password.isEmpty() || email.isEmpty()) {
            fragment.showErrorDialog(fragment.getString(R.string.onboardingSignUp_sign_up_error_empty_field));
            return;
        }
        if (!RegisterFragment.EMAIL_PATTERN.matcher(email).matches()) {
            fragment.showErrorDialog(fragment.getString(R.string.onboardingSignUp_sign_up_error_invalid_email));
            return;
        }
        Spinner spinner = (Spinner) fragment.findCachedView(ViewIds.onboardingRegisterCountrySpinner);
        Object selected = spinner == null ? null : spinner.getSelectedItem();
        // The fragment's countryCode is used when the spinner is missing, has no selection or
        // holds something other than a Country.
        String country = selected instanceof Country ? ((Country) selected).code : fragment.countryCode;
        OnboardingActivity activity = (OnboardingActivity) fragment.requireActivity();
        activity.showLoadingDialog(fragment.getString(R.string.onboarding_loading_alert_connecting_account));
        // The password is sent as AppUtils.md5 of the trimmed text.
        AccountApi.signUp(username, AppUtils.md5(password), email, country, new SignUpCallbackImpl(activity, fragment));
    }
}
