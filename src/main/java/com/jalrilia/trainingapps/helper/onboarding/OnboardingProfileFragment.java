/*
 * Builds the profile form. onCreateView inflates the layout and reads the default preferences. It
 * shows the host's loading dialog when the host is OnboardingActivity, starts a settings sync
 * whose callback fills the form, and wires the unit radio buttons. The static handleClick writes
 * the birthdate and the checked sport and level tags into the preferences, then sends a settings
 * request: success leaves the screen and failure shows an alert. The static accessors hand v and
 * instanceUser to helper classes, so onCreateView must have run before any of them is used.
 */
package com.jalrilia.trainingapps.helper.onboarding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.R;
import unnamed.OnboardingProfileCallback;
import unnamed.RunPaceFormatter;
import unnamed.SetUserSettingsCallback;
import unnamed.SetUserSettingsRequest;
import unnamed.SettingsSyncTask;
import unnamed.UnitSelectionListener;
import unnamed.ViewIds;

/**
 * Profile step of the onboarding (and of the profile tab): loads the user's settings, lets them
 * pick birthdate, main sport and level, saves them to "me/settings" and goes on.
 */
public final class OnboardingProfileFragment extends Fragment {
    /**
     * Assigned in onCreateView; handleClick, saveUnits and the static getters dereference it
     * without a check.
     */
    public SharedPreferences instanceUser;
    /**
     * The inflated root; all view lookups in this class, including checkedTag's, go through it.
     */
    public View v;
    /** As stored in the preferences: yyyy.MM.dd */
    public String birthdate = "";
    public boolean cyclingSelected;
    /**
     * At most one alert is kept open: a new one, or dismissAlertMessageProfil, closes the previous
     * one first.
     */
    private AlertDialog alertMessageProfil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.onboarding_fragment_profile, container, false);
        Context context = requireContext();
        // Set before showUnits, which reads the stored unit, cycling and running choices from it.
        instanceUser = PreferenceManager.getDefaultSharedPreferences(context);
        // Only OnboardingActivity provides a loading dialog; in other hosts the form loads without
        // one.
        if (getActivity() instanceof OnboardingActivity) {
            ((OnboardingActivity) getActivity()).showLoadingDialog(getString(R.string.onboardingProfile_loading));
        }
        // the settings land in the preferences, then OnboardingProfileCallback fills the form
        SettingsSyncTask task = new SettingsSyncTask(new OnboardingProfileCallback(this), context);
        task.createRequest();
        task.createCallback();
        task.subscribe();
        showUnits();
        return v;
    }

    public void setCyclingSelected(boolean selected) {
        cyclingSelected = selected;
    }

    /**
     * Parses date with pattern in Locale.US and shows it in the device's medium date style. A
     * string the pattern cannot parse is shown as given, so the field is never left blank by a bad
     * value.
     */
    public void displayBirthdate(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
            ((TextView) v.findViewById(ViewIds.onboardingProfilBirthdateSpinner)).setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(parsed));
        } catch (ParseException e) {
            ((TextView) v.findViewById(ViewIds.onboardingProfilBirthdateSpinner)).setText(date);
        }
    }

    /**
     * Acts only when an alert exists and is still showing, so repeated calls do nothing.
     */
    public void dismissAlertMessageProfil() {
        if (alertMessageProfil != null && alertMessageProfil.isShowing()) {
            alertMessageProfil.dismiss();
        }
    }

    /**
     * Closes any earlier alert and the host's loading dialog first, so the message is the only
     * dialog on screen.
     */
    private void showAlertMessageProfil(String message) {
        dismissAlertMessageProfil();
        if (getActivity() instanceof OnboardingActivity) {
            ((OnboardingActivity) getActivity()).dismissLoadingDialog();
        }
        alertMessageProfil = new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton(R.string.general_ok, null).show();
    }

    /**
     * During onboarding the host finishes to the main screen, any other host goes back, and with
     * no host nothing happens.
     */
    private void goToHomeFragment() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OnboardingActivity) {
            ((OnboardingActivity) activity).finishToMain();
        } else if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Returns the tag of the first checked button, taken in the order of ids, or an empty string
     * when none is checked. For example, if only the running button is checked, the cycling,
     * running and rowing ids give the running button's tag. Each id must name a RadioButton that
     * has a tag.
     */
    private static String checkedTag(View root, int... ids) {
        for (int id : ids) {
            RadioButton button = root.findViewById(id);
            if (button.isChecked()) {
                return button.getTag().toString();
            }
        }
        return "";
    }

    /**
     * Save: stores the form in the preferences, sends the settings and goes on when they are saved.
     */
    public static void handleClick(final OnboardingProfileFragment fragment) {
        SharedPreferences.Editor editor = fragment.instanceUser.edit();
        // An empty birthdate leaves the stored one as it is. Sport and level are always written,
        // as an empty string when no button is checked.
        if (!fragment.birthdate.isEmpty()) {
            editor.putString("birthdate", fragment.birthdate);
        }
        editor.putString("activity_main", checkedTag(fragment.v, ViewIds.onboardingProfilCyclingButton, ViewIds.onboardingProfilRunningButton, ViewIds.onboardingProfilRowingButton));
        editor.putString("activity_level", checkedTag(fragment.v, ViewIds.onboardingProfilBeginnerButton, ViewIds.onboardingProfilIntermediateButton, ViewIds.onboardingProfilConfirmedButton));
        // apply updates the in-memory preferences at once and writes to disk later, so the request
        // built next already sees the new values.
        editor.apply();
        SetUserSettingsRequest request = new SetUserSettingsRequest(new SetUserSettingsCallback() {
            @Override
            public void onSuccess() {
                // The reply may come after the user has left, so isAdded skips navigation and
                // alerts for a detached fragment.
                if (fragment.isAdded()) {
                    fragment.goToHomeFragment();
                }
            }

            @Override
            public void onError(SetUserSettingsRequest.ErrorCode errorCode) {
                if (fragment.isAdded()) {
                    fragment.showAlertMessageProfil(fragment.getString(R.string.onboardingProfile_alertDialog_save_error));
                }
            }
        }, fragment.requireContext());
        request.prepareRequest();
        request.prepareObserver();
        request.subscribe();
    }

    /**
     * getRootView and getProfileView both return v, and getInstanceUser and getPreferences both
     * return instanceUser; all four give null before onCreateView.
     */
    public static View getRootView(OnboardingProfileFragment fragment) {
        return fragment.v;
    }

    public static void showAlertMessageProfil(OnboardingProfileFragment fragment, String message) {
        fragment.showAlertMessageProfil(message);
    }

    public static SharedPreferences getInstanceUser(OnboardingProfileFragment fragment) {
        return fragment.instanceUser;
    }

    public static void goToHomeFragment(OnboardingProfileFragment fragment) {
        fragment.goToHomeFragment();
    }

    /**
     * The unit choices: the stored unit system (its speed and pace labels with it), the cycling
     * and running displays; each button stores its choice (UnitSelectionListener).
     */
    private void showUnits() {
        // A button's position here is the kind handed to its UnitSelectionListener, and the
        // indexes below rely on this order.
        int[] buttons = {ViewIds.profileImperialRadioButton, ViewIds.profileMetricRadioButton, ViewIds.profileCyclingKphRadioButton,
                ViewIds.profileCyclingWattsRadioButton, ViewIds.profileRunningKphRadioButton, ViewIds.profileRunningTimeKmRadioButton};
        for (int kind = 0; kind < buttons.length; kind++) {
            v.findViewById(buttons[kind]).setOnClickListener(new UnitSelectionListener(kind, this));
        }
        // system is 0 when the stored unit (by default "metric") equals the first entry of the
        // unit entry values, and 1 otherwise. It picks the first or second button.
        int system = getResources().getStringArray(R.array.entryvalues_unit)[0].equals(instanceUser.getString("unit", "metric")) ? 0 : 1;
        ((RadioButton) v.findViewById(buttons[system])).setChecked(true);
        // Runs the same listener the button carries, with a null view, so a click's effect is also
        // applied for the stored system when the screen loads.
        new UnitSelectionListener(system, this).onClick(null);
        ((RadioButton) v.findViewById(buttons["watts".equals(instanceUser.getString("cycling_units", "kph")) ? 3 : 2])).setChecked(true);
        ((RadioButton) v.findViewById(buttons["time/km".equals(instanceUser.getString("running_units", "kph")) ? 5 : 4])).setChecked(true);
    }

    /** Stores the unit system ("imperial" or "metric") that the settings send, and shows values in it. */
    public static void saveUnits(OnboardingProfileFragment fragment, String unit) {
        // The preference and the shared RunPaceFormatter are set together, so formatting follows
        // the same unit that the settings send.
        fragment.instanceUser.edit().putString("unit", unit).apply();
        RunPaceFormatter.getInstance().setDistanceUnit(unit);
    }

    public static View getProfileView(OnboardingProfileFragment fragment) {
        return fragment.v;
    }

    public static SharedPreferences getPreferences(OnboardingProfileFragment fragment) {
        return fragment.instanceUser;
    }
}
