/*
 * Pairs a PreferenceHandler with a PreferenceGroup in an object typed as the androidx Preference.c
 * interface.
 */
package unnamed;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

public class PreferenceGroupListener implements Preference.c {
    public final PreferenceGroup group;
    public final PreferenceHandler host;

    public PreferenceGroupListener(PreferenceHandler host, PreferenceGroup group) {
        this.host = host;
        this.group = group;
    }
}
