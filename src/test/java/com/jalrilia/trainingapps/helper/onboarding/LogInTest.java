/*
 * Runs the app from its splash screen through the onboarding tour and the log-in screen against
 * the stub back-end, using the OnboardingScreens helpers to type, click, wait for fragments and
 * read dialogs. Each test gets a fresh back-end and process state in setUp. startApp(true) keeps
 * the first-run flag so the tour shows, while startApp(false) stores it as false so the splash
 * leads to the log-in screen. Between attempts, dismissDialogs resets the dialog shadows, so the
 * next dialogMessage waits for a new dialog instead of reading the old one.
 */
package com.jalrilia.trainingapps.helper.onboarding;

import static com.jalrilia.trainingapps.helper.onboarding.OnboardingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import unnamed.R;
import unnamed.UserSession;
import unnamed.ViewIds;

/** Jobs 2 and 3: the first-run tour, then log in against the stub back-end. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tourEndsOnLogIn() {
        OnboardingActivity activity = startApp(true);
        waitForFragment(activity, PreOnboardingFragment.class);
        int pages = PreOnboardingFragment.pageLayouts.length;
        // Starting on page 0, pages - 1 taps of next reach the last index; with 4 layouts, 3 taps
        // land on index 3.
        for (int i = 1; i < pages; i++) {
            click(activity, ViewIds.preOnboardingNextTextview);
        }
        ViewPager pager = activity.findViewById(ViewIds.preOnboardingViewPager);
        assertEquals(pages - 1, pager.getCurrentItem());
        // The next link hides on the last page, so the start button inside that page is what moves
        // on.
        assertEquals(View.GONE, activity.findViewById(ViewIds.preOnboardingNextTextview).getVisibility());
        // The start button is looked up in the pager's child at the last index, not through the
        // current fragment's view.
        pager.getChildAt(pages - 1).findViewById(ViewIds.preOnboardingStartButton).performClick();
        waitForFragment(activity, LoginFragment.class);
        // Finishing the tour stores isFirstTime as false; true is only the default for a missing
        // key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("isFirstTime", true));
    }

    /**
     * Fills both fields and taps log in; the fields must already be showing, which is why each
     * test taps the button once first.
     */
    private void logIn(OnboardingActivity activity, String email, String password) {
        type(activity, ViewIds.userNameEditText, email);
        type(activity, ViewIds.onboardingLoginPasswordEditText, password);
        click(activity, ViewIds.onboardingLoginButton);
    }

    @Test
    public void wrongPasswordShowsTheErrorThenTheRightOneGoesToEquipmentSetUp() {
        OnboardingActivity activity = startApp(false);
        waitForFragment(activity, LoginFragment.class);
        // the first tap shows the e-mail and password fields
        click(activity, ViewIds.onboardingLoginButton);
        // Empty fields are rejected with the empty-field message.
        logIn(activity, "", "");
        assertEquals(string(R.string.onboardingSignUp_sign_up_error_empty_field), dialogMessage());
        dismissDialogs();
        logIn(activity, "alice@example.com", "not-her-password");
        assertEquals(string(R.string.onboardingSignIn_sign_in_error_message), dialogMessage());
        // A rejected password leaves no session.
        assertFalse(UserSession.getInstance().isLoggedIn());
        dismissDialogs();
        logIn(activity, "alice@example.com", "alice-pass");
        waitForFragment(activity, EquipmentFragment.class);
        // The right password moves on to equipment set-up with the session's username set.
        assertEquals("alice", UserSession.getInstance().username);
    }

    @Test
    public void aLogInWithoutNetworkShowsTheErrorEachTime() {
        OnboardingActivity activity = startApp(false);
        waitForFragment(activity, LoginFragment.class);
        click(activity, ViewIds.onboardingLoginButton);
        // Stopping the back-end before the attempt makes the call fail; the same error shows on
        // the second try, so a failure neither sticks nor changes the message.
        backend.stop();
        logIn(activity, "alice@example.com", "alice-pass");
        assertEquals(string(R.string.onboardingSignIn_sign_in_error_message), dialogMessage());
        dismissDialogs();
        logIn(activity, "alice@example.com", "alice-pass");
        assertEquals(string(R.string.onboardingSignIn_sign_in_error_message), dialogMessage());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void facebookGoogleAndStravaSignInsCancelledLeaveTheLogInScreen() {
        OnboardingActivity activity = startApp(false);
        waitForFragment(activity, LoginFragment.class);
        LoginFragment login = (LoginFragment) activity.currentFragment;
        // None of the three buttons is preceded by the log-in tap, so the e-mail group stays
        // hidden. The test checks that the fragment is unchanged, no dialog appeared and no
        // session exists.
        click(activity, ViewIds.onboardingLoginFacebookButton);
        click(activity, ViewIds.onboardingLoginGoogleButton);
        click(activity, ViewIds.onboardingLoginStravaButton);
        assertSame(login, activity.currentFragment);
        assertEquals(View.GONE, login.requireView().findViewById(ViewIds.loginGroup).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void expiredSubscriptionStopsTheLogIn() {
        OnboardingActivity activity = startApp(false);
        waitForFragment(activity, LoginFragment.class);
        click(activity, ViewIds.onboardingLoginButton);
        // This account's log-in is refused with the no-subscription message, and the log-in screen
        // stays current.
        logIn(activity, "bob@example.com", "bob-pass");
        assertEquals(string(R.string.no_subscription_error_message), dialogMessage());
        assertTrue(activity.currentFragment instanceof LoginFragment);
    }
}
