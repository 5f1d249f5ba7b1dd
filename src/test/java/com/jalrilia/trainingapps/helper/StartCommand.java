package com.jalrilia.trainingapps.helper;

import androidx.navigation.fragment.NavHostFragment;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.jalrilia.api.helper.JalriliaApi;
import com.jalrilia.api.helper.db.JalriliaDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import unnamed.ApiHolder;
import unnamed.AppTokenHolder;
import unnamed.ApplicationParams;
import unnamed.PreferenceKeys;
import unnamed.UserSession;

/**
 * The start command (start.sh): starts the stub back-end, launches SplashScreenActivity under
 * Robolectric and prints the screen the app reaches. With -Dstart.user=EMAIL and
 * -Dstart.password=PASSWORD the device holds that user's saved session (as after a log in and
 * equipment set-up on an earlier run). Not a test (surefire runs it only with -Dtest=StartCommand);
 * StartTest drives the same launch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {

    /** Statics that outlive one app start in the same JVM. */
    public static void resetProcess() {
        ApplicationParams.instance = null;
        JalriliaApi.instance = null;
        UserSession.instance = null;
        ApiHolder.retrofit = null;
        ApiHolder.apiV3Client = null;
        AppTokenHolder.token = null;
        // an earlier start's database (another data directory, its profiles)
        if (JalriliaDatabase.INSTANCE != null) {
            JalriliaDatabase.INSTANCE.close();
            JalriliaDatabase.INSTANCE = null;
        }
    }

    /** Stores the user's session and a finished set-up, as an earlier run of the app left them. */
    public static void saveSession(BackendServer server, String email, String password) throws Exception {
        JsonObject user = server.login(email, password);
        if (user == null) {
            throw new IllegalArgumentException("the stub back-end has no user " + email + " with that password");
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isFirstTime", false)
                .putBoolean(PreferenceKeys.PREF_DEVICE_CONFIGURATION_DONE, true)
                .putString("com.jalrilia.api.helper.Constants.userInfo", BackendServer.userInfo(user).toString())
                .commit();
    }

    /**
     * Launches the splash screen and runs the main looper until it starts another screen or shows
     * a dialog (or 20 s pass).
     */
    public static SplashScreenActivity launch() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(splash).peekNextStartedActivity() != null || !ShadowDialog.getShownDialogs().isEmpty()) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
            Thread.sleep(50);
        }
        return splash;
    }

    /** The screen that the splash screen started, created and shown. */
    public static Activity openNextScreen(SplashScreenActivity splash) throws ClassNotFoundException {
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lets the back-end's answers and the main looper's tasks land (about two seconds). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the program with the user's session saved: the main screen, its first answers landed. */
    public static BottomNavigationActivity openMainScreen(BackendServer server, String email, String password) throws Exception {
        resetProcess();
        saveSession(server, email, password);
        BottomNavigationActivity main = (BottomNavigationActivity) openNextScreen(launch());
        settle();
        return main;
    }

    /** The screen shown in the main screen's visible tab. */
    public static Fragment currentTab(BottomNavigationActivity main) {
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment && host.isVisible()) {
                return host.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        return null;
    }

    /** Every text on show in the view tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            server.pointAppAtThisServer();
            resetProcess();
            String user = System.getProperty("start.user");
            if (user != null && !user.isEmpty()) {
                saveSession(server, user, System.getProperty("start.password", ""));
            }
            SplashScreenActivity splash = launch();
            StringBuilder out = new StringBuilder("\n=== start: stub back-end on " + server.url() + "\n");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                out.append("dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
            }
            if (shadowOf(splash).peekNextStartedActivity() == null) {
                out.append("screen: ").append(splash.getClass().getName()).append(' ').append(texts(splash.getWindow().getDecorView())).append('\n');
            } else {
                out.append("target fragment: ").append(shadowOf(splash).peekNextStartedActivity().getStringExtra("targetFragment")).append('\n');
                out.append("screen: ").append(shadowOf(splash).peekNextStartedActivity().getComponent().getClassName()).append('\n');
                Activity screen;
                try {
                    screen = openNextScreen(splash);
                } catch (RuntimeException e) {
                    // a screen whose own parts are not in the build yet (excluded.txt)
                    System.out.println(out.append("not shown: ").append(e.getMessage()).append('\n'));
                    return;
                }
                if (screen instanceof FragmentActivity) {
                    for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                        out.append("fragment: ").append(fragment.getClass().getName()).append('\n');
                    }
                }
                out.append("texts: ").append(texts(screen.getWindow().getDecorView())).append('\n');
            }
            System.out.println(out);
        } finally {
            server.stop();
        }
    }
}
