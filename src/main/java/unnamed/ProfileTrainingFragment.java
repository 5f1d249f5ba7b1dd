/*
 * refresh() reads every JalriliaProfileTraining row in id order into modes and passes the names to
 * showRows in the same order. The row at position i is therefore modes.get(i), the pairing that
 * onRowClick depends on.
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.drawer.TextRowsFragment;

/**
 * The training programmes of the profile (table JalriliaProfileTraining); a click hands the
 * programme to the activity (Callback.onTrainingModeSelected), which starts it.
 */
public class ProfileTrainingFragment extends TextRowsFragment {

    public interface Callback {
        void onTrainingModeSelected(ProfileTrainingMode trainingMode);
    }

    private final List<ProfileTrainingMode> modes = new ArrayList<>();

    @Override
    public void refresh() {
        // Cleared first, so a second refresh does not append duplicates and shift the positions.
        modes.clear();
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor even when a column is missing;
        // getColumnIndexOrThrow then throws IllegalArgumentException out of refresh.
        try (Cursor cursor = JalriliaDatabase.getInstance(getContext())
                .query(new SimpleSQLiteQuery("SELECT * FROM JalriliaProfileTraining ORDER BY id"))) {
            while (cursor.moveToNext()) {
                ProfileTrainingMode mode = new ProfileTrainingMode();
                mode.id = cursor.getLong(cursor.getColumnIndexOrThrow("profileTrainingId"));
                mode.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                mode.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                modes.add(mode);
                names.add(mode.name);
            }
        }
        showRows(names);
    }

    @Override
    protected void onRowClick(int position) {
        if (position >= 0 && position < modes.size() && getActivity() instanceof Callback) {
            ((Callback) getActivity()).onTrainingModeSelected(modes.get(position));
        }
    }
}
