/*
 * Shows a list dialog offering the two ride modes, then one entry per earlier ride, and passes the
 * choice to the listener; cancelling reports onClose. results persists between calls, so a
 * non-null list given to show, or updateResults, decides what the next show lists.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start dialog of the older player: the mode to ride in (showcase or training) and, when the
 * user has ridden the video before, an earlier ride to race against.
 */
public class PlayDialog {
    final Activity activity;
    final StartDialogListener listener;
    public PlayController.Entry entry;
    public String textOne;
    public String textTwo;
    public String textThree;
    public int numberOne;
    public int numberTwo;
    public PlayController.Mode mode = PlayController.Mode.SHOWCASE;
    AlertDialog dialog;
    List<TrainingRecord> results = new ArrayList<>();

    public PlayDialog(Activity activity, StartDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(List<TrainingRecord> previous, boolean resumed, int progress) {
        if (previous != null) {
            results = previous;
        }
        PlayController.Mode[] modes = {PlayController.Mode.SHOWCASE, PlayController.Mode.DEFAULT};
        // Item indexes match this array: 0 and 1 are the modes, and result i sits at 2 + i, so
        // three earlier rides make five items.
        String[] names = new String[modes.length + results.size()];
        for (int i = 0; i < modes.length; i++) {
            names[i] = modes[i].name();
        }
        for (int i = 0; i < results.size(); i++) {
            names[modes.length + i] = results.get(i).userName + " " + Utils.formatDuration(results.get(i).duration, ":");
        }
        dialog = new AlertDialog.Builder(activity).setTitle(textOne).setItems(names, (d, which) -> {
            if (which >= modes.length) {
                listener.onTrainingSelected(results.get(which - modes.length));
                // Picking item 3 reports results.get(1), then falls back to index 1, so the race
                // runs in DEFAULT mode.
                which = 1;
            }
            mode = modes[which];
            listener.onStartPressed(mode, false);
        }).setOnCancelListener(d -> listener.onClose()).show();
    }

    public void updateResults(List<TrainingRecord> records, boolean resumed, int position) {
        results = records;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * After the reference is cleared, dismiss does nothing until show builds a new dialog.
     */
    public void close() {
        dismiss();
        dialog = null;
    }
}
