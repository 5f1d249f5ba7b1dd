/*
 * A preference dialog whose text is the date of a UserDateDialogPreference; newInstance binds a
 * new dialog to the given preference key.
 */
package unnamed;

import com.jalrilia.api.helper.util.preference.UserDateDialogPreference;

/**
 * The birthday preference's dialog: the date as "yyyy.MM.dd".
 */
public class DateDialogFragment extends PreferenceDialogFragment {

    public static PreferenceDialogFragment newInstance(String key) {
        return withKey(new DateDialogFragment(), key);
    }

    @Override
    public String getText() {
        // The cast throws ClassCastException if the key names any other kind of preference.
        return ((UserDateDialogPreference) getPreference()).getDate();
    }

    @Override
    public void setText(String text) {
        ((UserDateDialogPreference) getPreference()).setDate(text);
    }
}
