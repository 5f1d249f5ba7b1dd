/*
 * Links the generic preference dialog's text to the weight preference's display value: getText
 * reads it and setText writes it back. Both cast the dialog's preference to
 * UserWeightDialogPreference, so the key must name that kind of preference.
 */
package unnamed;

import com.jalrilia.api.helper.util.preference.UserWeightDialogPreference;

/**
 * The weight preference's dialog, in the unit the user chose.
 */
public class WeightDialogFragment extends PreferenceDialogFragment {

    public static PreferenceDialogFragment newInstance(String key) {
        return withKey(new WeightDialogFragment(), key);
    }

    @Override
    public String getText() {
        return ((UserWeightDialogPreference) getPreference()).getDisplayValue();
    }

    @Override
    public void setText(String text) {
        ((UserWeightDialogPreference) getPreference()).setDisplayValue(text);
    }
}
