package com.jalrilia.trainingapps.helper.onboarding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalrilia.trainingapps.helper.SplashScreenActivity;
import com.jalrilia.trainingapps.helper.StartCommand;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Runs the app from its start against the stub back-end, up to the onboarding screens.
 */
final class OnboardingScreens {
    private OnboardingScreens() {
    }

    /** A fresh back-end and a fresh process state (the app's singletons), the app pointed at it. */
    static BackendServer backend() throws Exception {
        BackendServer backend = BackendServer.start();
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        return backend;
    }

    /** Starts the app on its splash screen and opens the screen it leads to. */
    static OnboardingActivity startApp(boolean firstRun) {
        if (!firstRun) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putBoolean("isFirstTime", false).commit();
        }
        try {
            SplashScreenActivity splash = StartCommand.launch();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the splash screen opened no screen", next);
            return open(next);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static OnboardingActivity open(Intent intent) {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network calls run on other threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void type(OnboardingActivity activity, int id, String text) {
        ((EditText) activity.currentFragment.requireView().findViewById(id)).setText(text);
    }

    static void click(OnboardingActivity activity, int id) {
        View view = activity.currentFragment.requireView().findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static void waitForFragment(OnboardingActivity activity, Class<?> fragment) {
        waitFor(() -> fragment.isInstance(activity.currentFragment) && activity.currentFragment.getView() != null);
    }

    /** The message of the dialog shown last (a platform or a material dialog), once one shows. */
    static String dialogMessage() {
        // the loading dialog (a ProgressDialog) may show under the message
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            return shadowOf((AlertDialog) dialog).getMessage().toString();
        }
        return ((TextView) dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message)).getText().toString();
    }

    static void dismissDialogs() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        idle();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
