/*
 * Checks the equipment screen against a fresh database that holds one profile with two equipment
 * rows: a primary machine and one extra sensor. The test makes that profile current through the
 * default shared preferences and connects a newly built profile manager. It then adds
 * MyEquipmentDetails to a bare activity and reads both names from the view. Finally it confirms
 * the sensor's removal in the alert dialog and checks the stored rows and the view afterwards. The
 * profile manager is a shared singleton, so the after-method disables it to keep later tests clear
 * of it.
 */
package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.helper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.JalriliaEquipment;
import unnamed.Profile;
import unnamed.ProfileManager;

/** The user's equipment screen: the profile's machine and extra sensors, and a sensor removed. */
@RunWith(RobolectricTestRunner.class)
public class MyEquipmentDetailsTest {

    /**
     * Runs after the test even when it fails, so the connected profile manager does not carry over
     * into other tests.
     */
    @After
    public void stop() {
        ProfileManager.getInstance().disable();
    }

    /**
     * Builds one equipment row for a profile; the same connection string also serves as the row's
     * unique id, so each row here needs its own.
     */
    static JalriliaEquipment entry(long profileId, int equipmentId, String name, String connection, boolean primary) {
        JalriliaEquipment entry = new JalriliaEquipment();
        entry.profileId = profileId;
        entry.jalriliaEquipmentId = equipmentId;
        entry.name = name;
        entry.uniqueId = connection;
        entry.connectionString = connection;
        entry.isPrimaryForAProfile = primary;
        return entry;
    }

    @Test
    public void showsTheProfilesSensorsAndRemovesTheOneTheUserConfirms() {
        // Clearing the singleton makes getInstance build a new database for this test's activity
        // instead of reusing an earlier one.
        JalriliaDatabase.INSTANCE = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Coarse location is granted and the Bluetooth adapter enabled before the profile manager
        // connects, so both are already in place when it starts.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        JalriliaDatabase db = JalriliaDatabase.getInstance(host);
        Profile profile = new Profile();
        profile.name = "Glidex E1";
        // The returned row id is the profile id that both equipment rows and the preference below
        // refer to.
        long profileId = db.getProfileDao().insert(profile);
        // an elliptical and an ANT+ heart-rate strap (equipment ids 8 and 25)
        db.getEquipmentDao().insert(entry(profileId, 8, "Glidex E1 3C", "AA:BB", true));
        db.getEquipmentDao().insert(entry(profileId, 25, "HRM 4321", "4321", false));
        // commit writes synchronously, so the current profile id is stored before the profile
        // manager is built.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putLong("currentProfileId", profileId).commit();
        // the main screen set the profile manager up before it shows this screen
        ProfileManager.instance = null;
        ProfileManager.getInstance().initialize(host).connect();

        MyEquipmentDetails details = new MyEquipmentDetails();
        // commitNow attaches the fragment synchronously, and the idle below then runs anything it
        // posted to the main looper before the view is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View view = details.requireView();
        assertEquals("Glidex E1 3C", ((TextView) view.findViewById(R.id.primaryEquipmentName)).getText().toString());
        assertEquals("HRM 4321", ((TextView) view.findViewById(R.id.asHeartRatetOtherSensorsTextView)).getText().toString());

        // The remove icon on the sensor row opens a confirmation dialog; only the positive button
        // goes on to delete.
        view.findViewById(R.id.asHeartRateRemoveAdapterImageView).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row of type 25 is gone while the primary machine stays, so the profile goes from 2
        // rows to 1.
        assertNull(db.getEquipmentDao().getByProfileAndType(profileId, 25));
        assertEquals(1, db.getEquipmentDao().getForProfile(profileId).size());
        // With no extra sensor left, the row falls back to the not-available text and its remove
        // icon is hidden.
        assertEquals(host.getString(R.string.value_not_available),
                ((TextView) view.findViewById(R.id.asHeartRatetOtherSensorsTextView)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.asHeartRateRemoveAdapterImageView).getVisibility());
    }
}
