/*
 * Copies the three stored choices into one array that backs the multi-choice list. Ticking a box
 * edits only that array, so the stored values change only when OK writes all three back and then
 * calls the listener; Cancel or dismissal leaves them as they were.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Chooses the sports the video lists show (preferences filterCycling, filterRunning,
 * filterRowing); the list reloads when the user confirms.
 */
public class FilterDialog {
    /**
     * Position i here, in checked and in R.array.filter_sports must be the same sport, because the
     * dialog's item index which is used directly against the array built from these keys.
     */
    private static final String[] KEYS = {"filterCycling", "filterRunning", "filterRowing"};
    private final AlertDialog dialog;

    public interface Listener {
        void onFilterChanged();
    }

    public FilterDialog(Context context, final Listener listener) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean[] checked = new boolean[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            // A key that was never saved counts as unticked.
            checked[i] = preferences.getBoolean(KEYS[i], false);
        }
        dialog = new AlertDialog.Builder(context).setTitle(R.string.filter_title)
                .setMultiChoiceItems(R.array.filter_sports, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    SharedPreferences.Editor editor = preferences.edit();
                    for (int i = 0; i < KEYS.length; i++) {
                        editor.putBoolean(KEYS[i], checked[i]);
                    }
                    // apply updates the in-memory preferences at once, so the listener below
                    // already reads the new values.
                    editor.apply();
                    listener.onFilterChanged();
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    public void show() {
        dialog.show();
    }
}
