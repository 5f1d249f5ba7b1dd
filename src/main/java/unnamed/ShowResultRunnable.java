/*
 * Builds and shows an AlertDialog on the given activity and stores it in helper.dialog so
 * ResultDialogHelper can refer to it later. Pressing OK calls helper.dismiss().
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows a finished ride's summary in the result dialog. */
public class ShowResultRunnable implements Runnable {
    final ResultDialogHelper helper;
    final Activity activity;
    final TrainingResult summary;

    public ShowResultRunnable(ResultDialogHelper helper, Activity activity, TrainingResult summary) {
        this.helper = helper;
        this.activity = activity;
        this.summary = summary;
    }

    @Override
    public void run() {
        UnitFormatter units = UnitFormatter.getInstance();
        // The message joins the duration, with ':' between its parts, and the distance followed by
        // the unit getDistanceUnit picks for that same distance value.
        helper.dialog = new AlertDialog.Builder(activity)
                .setMessage(Utils.formatDuration(summary.duration, ":") + "  "
                        + units.formatDistance(summary.distance, true) + " " + units.getDistanceUnit(summary.distance))
                .setPositiveButton(android.R.string.ok, (d, w) -> helper.dismiss()).show();
    }
}
