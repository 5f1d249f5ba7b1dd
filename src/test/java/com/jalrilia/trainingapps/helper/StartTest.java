/*
 * Exercises SplashScreenActivity's start-up path against one stub back-end that the class shares.
 * It checks the screen and target fragment the splash starts for a first run, for a saved session
 * with an active subscription and for one whose subscription has ended. It checks which launch
 * error dialog appears when the back-end refuses the app's credentials. It also checks that a
 * refused settings request leaves stored values untouched. Before each test the app is re-pointed
 * at the server and process statics are cleared. After each test the app id and secret properties
 * are removed so one test's credentials cannot reach the next.
 */
package com.jalrilia.trainingapps.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jalrilia.trainingapps.helper.onboarding.LoginFragment;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.jalrilia.trainingapps.helper.onboarding.PreOnboardingFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * The start: app token, version check, storage region, session restore and routing, from
 * SplashScreenActivity against the stub back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshProcess() {
        server.pointAppAtThisServer();
        StartCommand.resetProcess();
    }

    @After
    public void clearSettings() {
        System.clearProperty("jalrilia.appId");
        System.clearProperty("jalrilia.appSecret");
    }

    @Test
    public void firstRunReachesPreOnboardingAndSavedSessionsAreRoutedBySubscription() throws Exception {
        SplashScreenActivity splash = StartCommand.launch();
        assertNextScreen(splash, OnboardingActivity.class, PreOnboardingFragment.class.getName());
        // The region comes from the start-up storage-region answer; a first run without a session
        // registers no device on the server.
        assertEquals("Europe", unnamed.ApplicationParams.getInstance().userCountry);
        assertTrue(server.devices.isEmpty());

        // alice's subscription runs until 2100: the session goes on to the main screen
        StartCommand.resetProcess();
        // resetProcess just above drops the previous launch's statics, so the splash restores this
        // saved user afresh.
        StartCommand.saveSession(server, "alice@example.com", "alice-pass");
        splash = StartCommand.launch();
        // An empty targetFragment extra means the main screen opens without a chosen fragment.
        assertNextScreen(splash, BottomNavigationActivity.class, "");
        // Device registration happens after routing and asynchronously, so the looper is idled for
        // up to about 2 s until the server records one.
        for (int i = 0; i < 40 && server.devices.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reads only the first value in the server's devices map; it must be the string "1".
        assertEquals("1", server.devices.values().iterator().next());

        // bob's ended: the subscription check sends him to log in
        StartCommand.resetProcess();
        StartCommand.saveSession(server, "bob@example.com", "bob-pass");
        splash = StartCommand.launch();
        assertNextScreen(splash, OnboardingActivity.class, LoginFragment.class.getName());
    }

    @Test
    public void refusedAppShowsItsLaunchErrorDialog() throws Exception {
        // These system properties replace the app's credentials for the next launch; clearSettings
        // removes them after the test.
        System.setProperty("jalrilia.appId", "trainingapps-android-old");
        System.setProperty("jalrilia.appSecret", "0f5faa5394b90e4906a0c3846b7f960f");
        SplashScreenActivity splash = StartCommand.launch();
        // The dialog texts are the failure message, so a failing run shows what was actually on
        // screen.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Application blocked"));
        // No next activity: a refused app stays on the splash behind its dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());

        StartCommand.resetProcess();
        // Forgets the first launch's dialogs so dialogTexts reads only the second launch's dialog.
        ShadowDialog.reset();
        // The secret set above stays in place; only the app id changes.
        System.setProperty("jalrilia.appId", "unknown-app");
        splash = StartCommand.launch();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Access denied"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void settingsRefusedByTheBackEndLeaveTheStoredOnesAlone() throws Exception {
        // a saved session whose access token the back-end no longer takes (me/settings answers 401)
        StartCommand.saveSession(server, "alice@example.com", "alice-pass");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String key = "com.jalrilia.api.helper.Constants.userInfo";
        // Replaces only the access token inside the stored user info JSON, keeping the rest of the
        // saved session.
        JSONObject userInfo = new JSONObject(preferences.getString(key, null)).put("userAccessToken", "expired-token");
        // A known weight of 82 is stored so the test can tell whether the settings answer
        // overwrote it.
        preferences.edit().putString(key, userInfo.toString()).putFloat("weight", 82f).commit();
        StartCommand.launch();
        StartCommand.settle();
        // Delta 0: the stored weight must still be exactly 82 after the 401 answer.
        assertEquals(82f, preferences.getFloat("weight", 0f), 0f);
    }

    /**
     * Consumes the splash's next started intent and checks its class, its targetFragment extra and
     * that the splash is finishing. The class check runs first with a null-safe lookup, so a
     * missing intent fails with the dialog texts as the message instead of a NullPointerException
     * at the extra lookup.
     */
    private static void assertNextScreen(SplashScreenActivity splash, Class<?> screen, String targetFragment) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(dialogTexts().toString(), screen.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals(targetFragment, next.getStringExtra("targetFragment"));
        assertTrue(splash.isFinishing());
    }

    /**
     * Collects the visible texts of every dialog shown since the last ShadowDialog.reset, in the
     * order they were shown.
     */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts.addAll(StartCommand.texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }
}
