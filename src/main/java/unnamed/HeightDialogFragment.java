/*
 * Lets the height preference's dialog edit the height as display text: the dialog reads its text
 * from the preference's display value and writes the edited text back through it.
 */
package unnamed;

import com.jalrilia.api.helper.util.preference.UserHeightDialogPreference;

/**
 * The height preference's dialog, in the unit the user chose.
 */
public class HeightDialogFragment extends PreferenceDialogFragment {

    public static PreferenceDialogFragment newInstance(String key) {
        return withKey(new HeightDialogFragment(), key);
    }

    @Override
    public String getText() {
        return ((UserHeightDialogPreference) getPreference()).getDisplayValue();
    }

    @Override
    public void setText(String text) {
        ((UserHeightDialogPreference) getPreference()).setDisplayValue(text);
    }
}
