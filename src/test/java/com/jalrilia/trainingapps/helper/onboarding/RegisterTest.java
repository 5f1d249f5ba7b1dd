/*
 * Walks a new account through the onboarding's registration against the stub back-end. The route
 * runs from the login screen to the register form, whose country spinner is filled from the
 * back-end, then to the congratulations screen and the profile step, whose save finishes
 * onboarding. Along the way the form's refusals for an empty field, a bad address and a taken
 * address are checked. openRegister and fill bring both tests to the same starting form, and each
 * outcome is checked by reading the account the back-end stored.
 */
package com.jalrilia.trainingapps.helper.onboarding;

import static com.jalrilia.trainingapps.helper.onboarding.OnboardingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import com.jalrilia.api.helper.Country;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;
import unnamed.AppUtils;
import unnamed.R;
import unnamed.ViewIds;

/** Register (countries from the back-end, the form's checks), congrats, profile step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns only once the country spinner holds its four entries, so a test can pick a country
     * without racing the back-end's reply.
     */
    private OnboardingActivity openRegister() {
        OnboardingActivity activity = startApp(false);
        waitForFragment(activity, LoginFragment.class);
        click(activity, ViewIds.onboardingGoToRegisterFragmentTextView);
        waitForFragment(activity, RegisterFragment.class);
        Spinner countries = activity.findViewById(ViewIds.onboardingRegisterCountrySpinner);
        waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() == 4);
        return activity;
    }

    /**
     * The password is always "carol-pass"; only the username and address vary, which is all the
     * refusal cases need.
     */
    private void fill(OnboardingActivity activity, String username, String email) {
        type(activity, ViewIds.onboardingRegisterUsernameEditText, username);
        type(activity, ViewIds.onboardingRegisterPasswordEditText, "carol-pass");
        type(activity, ViewIds.onboardingRegisterEmailEditText, email);
    }

    @Test
    public void emptyFieldThenFullFormCreatesTheAccount() {
        OnboardingActivity activity = openRegister();
        // Nothing has been typed yet, so the create button meets the empty-field check.
        click(activity, ViewIds.onboardingRegisterCreatAccountButton);
        assertEquals(string(R.string.onboardingSignUp_sign_up_error_empty_field), dialogMessage());
        dismissDialogs();

        fill(activity, "carol", "carol@example.com");
        Spinner countries = activity.findViewById(ViewIds.onboardingRegisterCountrySpinner);
        // Position 1 is chosen rather than the default, so the stored countryCode shows that the
        // picked country was sent.
        countries.setSelection(1);
        click(activity, ViewIds.onboardingRegisterCreatAccountButton);
        waitForFragment(activity, CongratFragment.class);
        // The congratulations title is the resource's format string with the typed username put
        // in.
        assertEquals(String.format(string(R.string.onboardingAccountCreated_title), "carol"),
                ((TextView) activity.findViewById(ViewIds.onboardingCongratsNameTextView)).getText().toString());
        assertNotNull(backend.login("carol@example.com", AppUtils.md5("carol-pass")));
        assertEquals(((Country) countries.getItemAtPosition(1)).code, backend.user("email", "carol@example.com").get("countryCode").getAsString());

        click(activity, ViewIds.onboardingCongratsButton);
        waitForFragment(activity, OnboardingProfileFragment.class);
        // the form's controls answer once the user's settings are loaded; saving sends them
        waitFor(() -> activity.findViewById(ViewIds.onboardingSaveProfilButton).hasOnClickListeners());
        // Rowing is picked here and must come back as the settings' activity_main.
        click(activity, ViewIds.onboardingProfilRowingButton);
        // imperial units: speeds read in mph, and the settings send the unit system
        click(activity, ViewIds.profileImperialRadioButton);
        // The cycling speed choice, despite its Kph id, must show the mph label once imperial is
        // chosen.
        assertEquals(string(R.string.units_speed_mph), ((TextView) activity.findViewById(ViewIds.profileCyclingKphRadioButton)).getText().toString());
        click(activity, ViewIds.onboardingSaveProfilButton);
        waitFor(activity::isFinishing);
        assertEquals("rowing", backend.user("email", "carol@example.com").getAsJsonObject("settings").get("activity_main").getAsString());
        assertEquals("imperial", backend.user("email", "carol@example.com").getAsJsonObject("settings").get("unit").getAsString());
        // Notifications are never touched in this test, so this is the value saving sends for a
        // new profile left as it was.
        assertTrue(backend.user("email", "carol@example.com").getAsJsonObject("settings").get("notifications_enabled").getAsBoolean());
        // Finishing onboarding starts the main screen with bottom navigation.
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badEmailAndTakenEmailAreRefused() {
        OnboardingActivity activity = openRegister();
        // The address has no "@", so the form's email check refuses it.
        fill(activity, "carol", "carol-at-example");
        click(activity, ViewIds.onboardingRegisterCreatAccountButton);
        assertEquals(string(R.string.onboardingSignUp_sign_up_error_invalid_email), dialogMessage());
        dismissDialogs();

        fill(activity, "carol", "alice@example.com");
        click(activity, ViewIds.onboardingRegisterCreatAccountButton);
        assertEquals(string(R.string.onboardingSignUp_sign_up_error_email_exists), dialogMessage());
        // Neither refused attempt may leave an account named carol behind.
        assertNull(backend.user("userName", "carol"));
    }
}
