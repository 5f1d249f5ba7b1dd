/*
 * Hosts a settings screen whose fragment edits the user's stored preferences, and adds static
 * helpers that read and write individual values from SharedPreferences. The activity puts
 * SettingsFragment in the layout container, handles the close and sign-out menu actions, and
 * finishes itself after a delay for guest sessions. The fragment builds the preference tree,
 * removes the audible indication category unless text-to-speech fully supports the app locale, and
 * hides contest mode from users without an admin or contest role. While resumed, the fragment
 * listens for preference changes and pushes unit choices to the shared formatter and converter
 * objects. When it pauses after any change by a logged-in user, it serialises the profile with
 * toUserJson and uploads it.
 */
package com.jalrilia.trainingapps.helper.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.google.android.gms.maps.model.LatLng;
import com.jalrilia.api.helper.util.preference.UserDateDialogPreference;
import com.jalrilia.api.helper.util.preference.UserHeightDialogPreference;
import com.jalrilia.api.helper.util.preference.UserWeightDialogPreference;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.R;
import unnamed.UserSession.UserRole;
import unnamed.UserSession;
import unnamed.UserUploadTask;
import unnamed.RunPaceFormatter;
import unnamed.UnitConverter;
import unnamed.DateDialogFragment;
import unnamed.HeightDialogFragment;
import unnamed.WeightDialogFragment;
import unnamed.PreferenceDialogFragment;
import unnamed.ContestModeFragment;
import unnamed.FeatureFlags;

public class FragmentPreferences extends AppCompatActivity {
    private static final String TAG = FragmentPreferences.class.getSimpleName();
    /**
     * Shared flag holder, read for the guest timeout and to gate the passcode dialog.
     */
    private static FeatureFlags appState = FeatureFlags.getInstance();
    /**
     * Kept from onCreateOptionsMenu; it is made visible there only for a logged-in user who is not
     * a guest.
     */
    private MenuItem signOutMenuItem;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preferences);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs on every creation, including re-creation from a saved bundle, so a fresh
        // SettingsFragment always replaces whatever the container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, new SettingsFragment()).commit();
        if (appState.isGuest()) {
            // Close the preferences screen automatically after one minute
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    FragmentPreferences.this.finish();
                }
            }, 60000);
        }
        // The null check lets a layout without this button still work; then only the menu actions
        // can close the screen.
        Button button = findViewById(R.id.btSavePreferences);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    FragmentPreferences.this.finish();
                }
            });
            button.setOnLongClickListener(new View.OnLongClickListener() {
                public final boolean onLongClick(View view) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FragmentPreferences.this);
                    // The passcode dialog opens only when the equipment filter is off, debug is
                    // enabled and the admin passcode flag is set; in every other case the long
                    // press is reported as not handled.
                    if (defaultSharedPreferences.getBoolean("filter_activity_equipment_type", false) || !defaultSharedPreferences.getBoolean("enable_debug", false) || !FragmentPreferences.appState.isAdminPasscodeEnabled()) {
                        return false;
                    }
                    final View dialogView = LayoutInflater.from(FragmentPreferences.this).inflate(R.layout.dialog_enter_code_ee, null);
                    final EditText editText = (EditText) dialogView.findViewById(R.id.enterCodeEe);
                    new AlertDialog.Builder(FragmentPreferences.this).setView(dialogView).setTitle("Please enter admin passcode").setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            // The typed text must equal the decimal string of the integer this
                            // expression yields; any other input does nothing beyond closing the
                            // dialog.
                            if (editText != null && String.valueOf((int) ((203.0d * Math.pow(3.0d, 2.0d) + 2.0d) * Math.sqrt(64.0d) * 64.0d + 191.0d)).equals(editText.getText().toString())) {
                                FragmentPreferences fragmentPreferences = FragmentPreferences.this;
                                Toast.makeText(fragmentPreferences, "Fitness, Fun, Anywhere. That's ExampleFit.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                    // Also reached after the dialog is shown, so the long press is never reported
                    // as consumed.
                    return false;
                }
            });
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Result code 0 is RESULT_CANCELED, which a plain finish also reports, so a caller can tell a
     * sign-out only by the boolean extra.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            finish();
        } else if (menuItem.getItemId() == R.id.signOutPreferences) {
            Intent intent = new Intent();
            intent.putExtra("PreferencesSignOutValue", true);
            setResult(0, intent);
            finish();
        } else if (menuItem.getItemId() == R.id.savePreferences) {
            finish();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preferences, menu);
        // Looked up after inflation because the item comes from the preferences menu resource; if
        // the menu lacks it, the item is left null and nothing is made visible.
        this.signOutMenuItem = menu.findItem(R.id.signOutPreferences);
        UserSession instance = UserSession.getInstance();
        if (this.signOutMenuItem != null && instance.isLoggedIn() && !FeatureFlags.getInstance().isGuest()) {
            this.signOutMenuItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public static final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Cleared in onResume, set by any change callback, and read in onPause to decide whether
         * to upload the profile.
         */
        private boolean preferencesChanged;
        private Preference contestModePreference;
        /**
         * Created only to test language support; it is shut down in onDestroy.
         */
        private TextToSpeech textToSpeech;

        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // onCreatePreferences is left empty, so the tree is built here after super.onCreate,
            // and every findPreference call below depends on this line running first.
            addPreferencesFromResource(R.xml.preferences);
            this.textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                public final void onInit(int status) {
                    // On any status but SUCCESS the audible indication
                    // category is neither enabled nor removed.
                    if (status == TextToSpeech.SUCCESS) {
                        // The locale string resource is used as a language code, so the check
                        // follows the app's translation rather than the device locale.
                        Locale locale = new Locale(SettingsFragment.this.getActivity().getString(R.string.locale));
                        PreferenceCategory preferenceCategory = (PreferenceCategory) SettingsFragment.this.findPreference("category_audible_indication");
                        // Only LANG_AVAILABLE keeps and enables the category. Every other
                        // result, including the country-level matches, removes it from the screen.
                        if (SettingsFragment.this.textToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                            preferenceCategory.setEnabled(true);
                        } else {
                            SettingsFragment.this.getPreferenceScreen().removePreference(preferenceCategory);
                        }
                    }
                }
            });
            // If the package lookup fails, the error is only logged and the summary keeps whatever
            // the XML defines.
            try {
                ((EditTextPreference) findPreference("app_version")).setSummary(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            this.contestModePreference = findPreference("contestModePreferenceKey");
            // The transaction is not added to the back stack. Replacing this fragment pauses it,
            // so any pending changes are uploaded at that point.
            this.contestModePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    SettingsFragment.this.getFragmentManager().beginTransaction().replace(R.id.flFragment, new ContestModeFragment()).commit();
                    return true;
                }
            });
            // The listener is attached first and the preference is then removed for users who hold
            // neither role, so those users never see it.
            if (!UserSession.getInstance().roles.contains(UserRole.ROLE_ADMIN) && !UserSession.getInstance().roles.contains(UserRole.ROLE_CONTEST)) {
                ((PreferenceCategory) findPreference("category_advanced_settings")).removePreference(this.contestModePreference);
            }
        }

        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        }

        public final void onDestroy() {
            super.onDestroy();
            // Setting the field to null after shutdown keeps a second destroy from shutting the
            // engine down twice.
            if (this.textToSpeech != null) {
                this.textToSpeech.shutdown();
                this.textToSpeech = null;
            }
        }

        public final void onResume() {
            super.onResume();
            Adjust.onResume();
            // Only changes made while the screen is in the foreground count, because the flag is
            // reset and the listener is registered here and unregistered in onPause.
            this.preferencesChanged = false;
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        public final void onPause() {
            Adjust.onPause();
            SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
            // Unregistering happens before the upload, so edits made while paused set no flag and
            // are counted on no later pause.
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            // Upload the user profile when a preference changed while the screen was shown
            if (this.preferencesChanged && UserSession.getInstance().isLoggedIn()) {
                JSONObject userJson = FragmentPreferences.toUserJson(sharedPreferences);
                String tag = FragmentPreferences.TAG;
                StringBuilder sb = new StringBuilder("jsonObject: ");
                sb.append(userJson.toString());
                // Uploads a snapshot of every profile field, not just the changed key, once per
                // pause after at least one change.
                new UserUploadTask(userJson.toString()).execute(new Void[0]);
            }
            super.onPause();
        }

        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The flag is set for every key, including those the switch ignores, so changing
            // trainingMode alone still triggers an upload on pause.
            this.preferencesChanged = true;
            switch (key) {
                case "autoPlayValue":
                    EditTextPreference editTextPreference = (EditTextPreference) findPreference("autoPlayValue");
                    // Mirrors the newly stored text into the summary, so the screen shows the
                    // current value.
                    editTextPreference.setSummary(editTextPreference.getText());
                    return;
                case "unit":
                    // The new system is applied first. The height and weight dialog preferences
                    // are then told to refresh their values for the new unit.
                    RunPaceFormatter.getInstance().setDistanceUnit(sharedPreferences.getString(key, RunPaceFormatter.UnitSystem.METRIC.label));
                    UserHeightDialogPreference userHeightDialogPreference = (UserHeightDialogPreference) findPreference("heightFloat");
                    if (userHeightDialogPreference != null) {
                        userHeightDialogPreference.onUnitChanged();
                    }
                    UserWeightDialogPreference userWeightDialogPreference = (UserWeightDialogPreference) findPreference("weightFloat");
                    if (userWeightDialogPreference != null) {
                        userWeightDialogPreference.onUnitChanged();
                        return;
                    }
                    return;
                case "cycling_units":
                    // Falls back to "kph" when the key has no stored value.
                    UnitConverter.getInstance().setCyclingUnits(sharedPreferences.getString(key, "kph"));
                    return;
                case "player_hardware_acceleration":
                    // Turning acceleration off downgrades high-definition quality. For example, if
                    // the value is "fhd", it becomes "sd" and a toast explains why; that setValue
                    // fires a second change for preferred_video_quality, which the empty case
                    // below ignores.
                    if (!((SwitchPreferenceCompat) findPreference("player_hardware_acceleration")).isChecked()) {
                        ListPreference listPreference = (ListPreference) findPreference("preferred_video_quality");
                        if (listPreference.getValue().equals("hd") || listPreference.getValue().equals("fhd")) {
                            // Values other than "hd" and "fhd" are left unchanged.
                            listPreference.setValue("sd");
                            Toast.makeText(getActivity(), getString(R.string.player_hardware_acceleration_disabled_toast), Toast.LENGTH_LONG).show();
                            return;
                        }
                        return;
                    }
                    return;
                case "preferred_video_quality":
                case "trainingMode":
                    return;
                case "running_units":
                    // Falls back to "kph" when the key has no stored value.
                    UnitConverter.getInstance().setRunningUnits(sharedPreferences.getString(key, "kph"));
                    return;
                default:
                    return;
            }
        }

        /**
         * Swaps in a custom dialog fragment for the height, weight and date preferences and leaves
         * every other type to the library. The target fragment is set so the dialog can reach the
         * preference through its key.
         */
        public final void onDisplayPreferenceDialog(Preference preference) {
            if (preference instanceof UserHeightDialogPreference) {
                PreferenceDialogFragment dialogFragment = HeightDialogFragment.newInstance(preference.getKey());
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            } else if (preference instanceof UserWeightDialogPreference) {
                PreferenceDialogFragment dialogFragment = WeightDialogFragment.newInstance(preference.getKey());
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            } else if (preference instanceof UserDateDialogPreference) {
                PreferenceDialogFragment dialogFragment = DateDialogFragment.newInstance(preference.getKey());
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }
    }

    /**
     * Wraps each profile field in its own object with a single "value" member. Missing keys take
     * the defaults shown, and birthday dots become hyphens, e.g. "1991.01.01" becomes
     * "1991-01-01". Frontal area is sent as the stored string, not parsed. If a put throws, the
     * fields added before it are still returned.
     */
    private static JSONObject toUserJson(SharedPreferences sharedPreferences) {
        JSONObject userJson = new JSONObject();
        try {
            String birthday = sharedPreferences.getString("birthday", "1991.01.01");
            JSONObject birthDateJson = new JSONObject();
            birthDateJson.put("value", birthday.replace('.', '-'));
            userJson.put("birthDate", birthDateJson);
            String gender = sharedPreferences.getString("gender", "male");
            JSONObject sexJson = new JSONObject();
            sexJson.put("value", gender);
            userJson.put("sex", sexJson);
            float height = sharedPreferences.getFloat("heightFloat", 180.0f);
            JSONObject heightJson = new JSONObject();
            heightJson.put("value", (double) height);
            userJson.put("height", heightJson);
            String unit = sharedPreferences.getString("unit", RunPaceFormatter.UnitSystem.METRIC.label);
            JSONObject unitJson = new JSONObject();
            unitJson.put("value", unit);
            userJson.put("unit", unitJson);
            float weight = sharedPreferences.getFloat("weightFloat", 70.0f);
            JSONObject weightJson = new JSONObject();
            weightJson.put("value", (double) weight);
            userJson.put("weight", weightJson);
            String frontalArea = sharedPreferences.getString("frontal_area", "0.5");
            JSONObject frontalAreaJson = new JSONObject();
            frontalAreaJson.put("value", frontalArea);
            userJson.put("frontalArea", frontalAreaJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    /**
     * An empty stored string yields 0.5, the same as a missing key; otherwise the string is
     * parsed, so "0.42" returns 0.42f.
     */
    public static float getFrontalArea(SharedPreferences sharedPreferences) {
        if (sharedPreferences.getString("frontal_area", "0.5").equals("")) {
            return 0.5f;
        }
        return Float.parseFloat(sharedPreferences.getString("frontal_area", "0.5"));
    }

    public static String getUserCountry(SharedPreferences sharedPreferences) {
        // Returns null when the key is absent. A key removed by setUserCountry with null also
        // reads as absent.
        return sharedPreferences.contains("userCountry") ? sharedPreferences.getString("userCountry", null) : null;
    }

    /**
     * Compares the stored label with each enum label. A missing key yields METRIC, but a stored
     * label matching no constant yields null, so callers must handle null.
     */
    public static RunPaceFormatter.UnitSystem getUnit(SharedPreferences sharedPreferences) {
        String string = sharedPreferences.getString("unit", RunPaceFormatter.UnitSystem.METRIC.label);
        for (RunPaceFormatter.UnitSystem unitSystem : RunPaceFormatter.UnitSystem.values()) {
            if (string.equals(unitSystem.label)) {
                return unitSystem;
            }
        }
        return null;
    }

    public static LatLng getSavedLatLng(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both coordinates must be stored; having only one of them counts as no saved location.
        if (!defaultSharedPreferences.contains("latitude") || !defaultSharedPreferences.contains("longitude")) {
            return null;
        }
        // Coordinates are stored as strings and parsed here as doubles.
        return new LatLng(Double.parseDouble(defaultSharedPreferences.getString("latitude", "0")), Double.parseDouble(defaultSharedPreferences.getString("longitude", "0")));
    }

    public static void setUserCountry(SharedPreferences sharedPreferences, String country) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("userCountry", country);
        // commit writes synchronously and returns only after the change is saved. Passing a null
        // country removes the key, so getUserCountry then returns null.
        edit.commit();
    }
}
