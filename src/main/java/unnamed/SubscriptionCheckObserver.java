/*
 * Decides, once the subscription check result arrives, whether the login in a LoginFragment
 * succeeds. Free access or VIP mode lets it succeed whatever the result is; otherwise the observed
 * Boolean decides, and false shows a no-subscription error dialog.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.jalrilia.trainingapps.helper.onboarding.LoginFragment;

/**
 * Callback that is called after the subscription check.
 */
public final class SubscriptionCheckObserver<T> implements Observer<T> {
    public final LoginFragment fragment;

    public SubscriptionCheckObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(T result) {
        boolean isVipModeEnabled = ApplicationParams.getInstance().hasFreeAccess()
            || UserSession.getInstance().isVipMode;

        // The cast runs before the VIP check, so a non-Boolean value throws ClassCastException
        // even in VIP mode; a null value unboxes in the else-if and throws NullPointerException
        // when VIP mode is off.
        Boolean isFreeOrSubscribedUser = (Boolean) result;

        if (isVipModeEnabled) {
            LoginFragment.Companion.onLoginSucceeded(fragment);
        } else if (isFreeOrSubscribedUser) {
            LoginFragment.Companion.onLoginSucceeded(fragment);
        } else {
            String message = fragment.getString(R.string.no_subscription_error_message);
            LoginFragment.Companion.showErrorDialog(fragment, message);
        }
    }
}
