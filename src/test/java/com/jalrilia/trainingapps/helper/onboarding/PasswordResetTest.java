/*
 * Drives the onboarding's password reset from start to finish against the stub back-end. The
 * forgotten-password screen asks for a reset mail, and the test reads back the code the back-end
 * stored for the account. That code is fed in through a lostPassword deep link, and the
 * new-password screen is checked for its mismatch, success and bad-code messages. setUp gives each
 * test its own back-end, and tearDown stops it.
 */
package com.jalrilia.trainingapps.helper.onboarding;

import static com.jalrilia.trainingapps.helper.onboarding.OnboardingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import unnamed.AppUtils;
import unnamed.R;
import unnamed.ViewIds;

/** Ask for the reset mail, then set a new password through the "lostPassword" link. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent onboarding() {
        return new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class);
    }

    @Test
    public void resetRequestThenNewPasswordThroughTheLink() {
        startApp(false);
        // The targetFragment extra names the forgotten-password screen's class, so the activity
        // opens on that screen rather than the login screen.
        OnboardingActivity activity = open(onboarding().putExtra("targetFragment", ForgottenPasswordFragment.class.getName()));
        waitForFragment(activity, ForgottenPasswordFragment.class);
        type(activity, ViewIds.onboardingForgottenPasswordUsernameEditText, "alice@example.com");
        click(activity, ViewIds.onboardingForgottenPasswordResetButton);
        assertEquals(string(R.string.onboardingLostPassword_reset_password_sent), dialogMessage());
        // The code comes from the stub back-end's record for the account, the same value a mailed
        // link would carry.
        String code = backend.user("email", "alice@example.com").get("resetCode").getAsString();
        dismissDialogs();

        // A fresh activity opened with the lostPassword URL and its code lands on the new-password
        // screen, the way a tapped notification would.
        activity = open(onboarding().putExtra("extra_notification_url_scheme", "jalrilia://lostPassword?code=" + code));
        waitForFragment(activity, NewPasswordFragment.class);
        type(activity, ViewIds.onboardingLostPasswordEditText, "alice-new");
        // The confirmation differs from the first field by one letter ("alice-neu" against
        // "alice-new"), so the screen refuses with the fields-not-equal message.
        type(activity, ViewIds.onboardingConfirmLostPasswordEditText, "alice-neu");
        click(activity, ViewIds.onboardingResetLostPasswordButton);
        assertEquals(string(R.string.onboardingNewPassword_fields_not_equals_message), dialogMessage());
        dismissDialogs();

        // Only the confirmation is retyped; the first field still holds "alice-new" from before,
        // so the two now match.
        type(activity, ViewIds.onboardingConfirmLostPasswordEditText, "alice-new");
        click(activity, ViewIds.onboardingResetLostPasswordButton);
        assertEquals(string(R.string.onboardingNewPassword_succes_content), dialogMessage());
        // Logins pass the MD5 digest of the password; the new password must be accepted and the
        // old "alice-pass" refused.
        assertNotNull(backend.login("alice@example.com", AppUtils.md5("alice-new")));
        assertNull(backend.login("alice@example.com", AppUtils.md5("alice-pass")));
    }

    @Test
    public void usedOrUnknownCodeShowsTheError() {
        startApp(false);
        // A code the back-end never issued must produce the same error as a used one.
        OnboardingActivity activity = open(onboarding().putExtra("extra_notification_url_scheme", "jalrilia://lostPassword?code=nope"));
        waitForFragment(activity, NewPasswordFragment.class);
        type(activity, ViewIds.onboardingLostPasswordEditText, "x");
        type(activity, ViewIds.onboardingConfirmLostPasswordEditText, "x");
        click(activity, ViewIds.onboardingResetLostPasswordButton);
        assertEquals(string(R.string.onboardingNewPassword_new_password_error_title), dialogMessage());
    }
}
