package unnamed;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

/**
 * The old preference screen's contest mode page (admins and contest users): its switch is the
 * "contestModeEnabled" preference that UserSession.isContestModeEnabled reads.
 */
public class ContestModeFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        SwitchPreferenceCompat contestMode = new SwitchPreferenceCompat(requireContext());
        contestMode.setKey("contestModeEnabled");
        contestMode.setTitle(R.string.preferences_contest_mode);
        screen.addPreference(contestMode);
        setPreferenceScreen(screen);
    }
}
