package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import com.jalrilia.trainingapps.helper.onboarding.OnboardingProfileFragment;

import java.util.Arrays;

/**
 * Handles the onboarding profile's unit choices, with one listener per button and kind picking the
 * action. Kinds 0 and 1 save the first or second entry of entryvalues_unit through saveUnits. They
 * then relabel the cycling and running speed buttons and the running pace button, to mph and
 * time/mi or to km/h and time/km. Kinds 2 to 5 store the cycling or running unit in the fragment's
 * preferences and set the same value on the UnitConverter singleton.
 */
public final class UnitSelectionListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every kind casts fragment to OnboardingProfileFragment inside its own branch, so passing
        // a wrong type fails only when the button is clicked.
        int i = this.kind;
        if (i == 0) {
            OnboardingProfileFragment profileFragment = (OnboardingProfileFragment) this.fragment;
            // The entry at index 0 is saved together with mile-based labels. The array needs at
            // least two entries for kind 1 to work.
            String unit = profileFragment.getResources().getStringArray(R.array.entryvalues_unit)[0];
            OnboardingProfileFragment.saveUnits(profileFragment, unit);
            // The button ids keep their Kph and Km names while their text follows the chosen unit,
            // so these lookups are the same in both branches.
            RadioButton radioButton = (RadioButton) OnboardingProfileFragment.getProfileView(profileFragment).findViewById(ViewIds.profileCyclingKphRadioButton);
            radioButton.setText(profileFragment.getString(R.string.units_speed_mph));
            RadioButton radioButton2 = (RadioButton) OnboardingProfileFragment.getProfileView(profileFragment).findViewById(ViewIds.profileRunningKphRadioButton);
            radioButton2.setText(profileFragment.getString(R.string.units_speed_mph));
            RadioButton radioButton3 = (RadioButton) OnboardingProfileFragment.getProfileView(profileFragment).findViewById(ViewIds.profileRunningTimeKmRadioButton);
            // In "%1s/%2s" the digits are minimum widths, not argument positions. The two strings
            // fill in order around the slash, and a one-character length string would be padded to
            // two, for example " m".
            String format = String.format("%1s/%2s", Arrays.copyOf(new Object[]{profileFragment.getString(R.string.general_time), profileFragment.getString(R.string.units_length_mi)}, 2));
            radioButton3.setText(format);
        } else if (i == 1) {
            OnboardingProfileFragment profileFragment = (OnboardingProfileFragment) this.fragment;
            // Mirrors kind 0 with the second entry and kilometre labels.
            String unit = profileFragment.getResources().getStringArray(R.array.entryvalues_unit)[1];
            OnboardingProfileFragment.saveUnits(profileFragment, unit);
            RadioButton radioButton4 = (RadioButton) OnboardingProfileFragment.getProfileView(profileFragment).findViewById(ViewIds.profileCyclingKphRadioButton);
            radioButton4.setText(profileFragment.getString(R.string.units_speed_km_h));
            RadioButton radioButton5 = (RadioButton) OnboardingProfileFragment.getProfileView(profileFragment).findViewById(ViewIds.profileRunningKphRadioButton);
            radioButton5.setText(profileFragment.getString(R.string.units_speed_km_h));
            RadioButton radioButton6 = (RadioButton) OnboardingProfileFragment.getProfileView(profileFragment).findViewById(ViewIds.profileRunningTimeKmRadioButton);
            String format2 = String.format("%1s/%2s", Arrays.copyOf(new Object[]{profileFragment.getString(R.string.general_time), profileFragment.getString(R.string.units_length_km)}, 2));
            radioButton6.setText(format2);
        } else if (i == 2) {
            OnboardingProfileFragment profileFragment = (OnboardingProfileFragment) this.fragment;
            // apply writes to disk asynchronously, and the converter is updated right away in
            // memory, so the new unit takes effect before the write lands.
            SharedPreferences.Editor editor = OnboardingProfileFragment.getPreferences(profileFragment).edit();
            // The same literal goes to the preference and to the converter, keeping the two in
            // step. Kinds 3 to 5 follow this pattern with their own key and value.
            editor.putString("cycling_units", "kph");
            editor.apply();
            UnitConverter.getInstance().setCyclingUnits("kph");
        } else if (i == 3) {
            OnboardingProfileFragment profileFragment = (OnboardingProfileFragment) this.fragment;
            SharedPreferences.Editor editor = OnboardingProfileFragment.getPreferences(profileFragment).edit();
            editor.putString("cycling_units", "watts");
            editor.apply();
            UnitConverter.getInstance().setCyclingUnits("watts");
        } else if (i == 4) {
            OnboardingProfileFragment profileFragment = (OnboardingProfileFragment) this.fragment;
            SharedPreferences.Editor editor = OnboardingProfileFragment.getPreferences(profileFragment).edit();
            editor.putString("running_units", "kph");
            editor.apply();
            UnitConverter.getInstance().setRunningUnits("kph");
        } else if (i == 5) {
            OnboardingProfileFragment profileFragment = (OnboardingProfileFragment) this.fragment;
            SharedPreferences.Editor editor = OnboardingProfileFragment.getPreferences(profileFragment).edit();
            editor.putString("running_units", "time/km");
            editor.apply();
            UnitConverter.getInstance().setRunningUnits("time/km");
        } else {
            // Any kind outside 0 to 5 throws a NullPointerException.
            throw null;
        }
    }

    /**
     * The kind is fixed when the listener is created, so the same class serves all six buttons.
     */
    public UnitSelectionListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
