/*
 * Opens the preference screen against the stub back-end with alice signed in, then changes the
 * unit through its ListPreference and the height through its edit dialog. It checks three places:
 * the in-memory unit, the saved SharedPreferences, and the settings the back-end stored after the
 * screen was torn down. The finally block sets the static unit back to metric and stops the
 * server, so a failed assertion leaves neither behind.
 */
package com.jalrilia.trainingapps.helper.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.jalrilia.trainingapps.helper.StartCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;
import unnamed.RunPaceFormatter;

/**
 * The old preference screen as its caller opens it: a unit change is saved and applied, and the
 * height typed in the chosen unit is saved in centimetres, and sent to the back-end on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentPreferencesTest {

    @Test
    public void theUnitAndTheHeightTypedInItAreSaved() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            server.pointAppAtThisServer();
            StartCommand.resetProcess();
            StartCommand.saveSession(server, "alice@example.com", "alice-pass");
            StartCommand.launch();
            ActivityController<FragmentPreferences> controller = Robolectric.buildActivity(FragmentPreferences.class).setup();
            FragmentPreferences screen = controller.get();
            // Idling commits the settings fragment so findFragmentById can find it.
            shadowOf(Looper.getMainLooper()).idle();
            PreferenceFragmentCompat settings = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(unnamed.R.id.flFragment);

            ListPreference unit = settings.findPreference("unit");
            // Setting the value through the preference updates the static distanceUnit at once,
            // before the screen is left.
            unit.setValue(RunPaceFormatter.UnitSystem.IMPERIAL.label);
            assertEquals(RunPaceFormatter.UnitSystem.IMPERIAL, RunPaceFormatter.distanceUnit);

            settings.findPreference("heightFloat").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The androidx preference fragment shows its edit dialog under this tag.
            DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("android.support.v7.preference.PreferenceFragment.DIALOG");
            ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText("70");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the dialog's closing and the preference save before the screen is torn
            // down.
            shadowOf(Looper.getMainLooper()).idle();
            // Tearing the screen down is what sends the profile to the back-end.
            controller.pause().stop().destroy();

            SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(screen);
            assertEquals("imperial", saved.getString("unit", null));
            // With imperial chosen, 70 is read as inches: 70 × 2.54 = 177.8 cm is saved, and
            // getHeight gives 177 from it, dropping the fraction.
            assertEquals(177.8f, saved.getFloat("heightFloat", 0f), 0.1f);
            assertEquals(177, UserPreferences.getHeight(saved));

            // leaving the screen sent the profile (PUT me): the back-end keeps it
            com.google.gson.JsonObject stored = server.user("email", "alice@example.com").getAsJsonObject("settings");
            // Polls up to 100 times, 50 ms apart, about 5 s in all, while the stored unit still
            // reads metric, since the send happens off the test thread.
            for (int i = 0; i < 100 && stored.get("unit").getAsString().equals("metric"); i++) {
                Thread.sleep(50);
            }
            assertEquals("imperial", stored.get("unit").getAsString());
            // The 177.8 cm height arrives at the back-end as 178.
            assertEquals(178, stored.get("height").getAsInt());
        } finally {
            // distanceUnit is static and outlives this test, so it is put back to metric whatever
            // happened above.
            RunPaceFormatter.distanceUnit = RunPaceFormatter.UnitSystem.METRIC;
            server.stop();
        }
    }
}
