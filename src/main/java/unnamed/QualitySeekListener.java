/*
 * Runs on every move of the quality bar, whether it comes from the user or from code. It writes
 * the level's string into the filterVideoQuality label, which it finds through the activity's view
 * cache.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrilia.trainingapps.helper.FilterActivity;

/**
 * Names the video quality the filter's quality bar stands at: 0 all, 1 medium, 2 good, 3 excellent.
 */
public final class QualitySeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Indexed by progress, so the bar's range has to be 0 to 3; any other value leaves the label
     * unchanged.
     */
    private static final int[] NAMES = {R.string.filter_quality_all, R.string.filter_quality_medium,
            R.string.filter_quality_good, R.string.filter_quality_excellent};

    public final FilterActivity activity;

    public QualitySeekListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView label = (TextView) activity.findCachedView(ViewIds.filterVideoQuality);
        if (label != null && progress >= 0 && progress < NAMES.length) {
            label.setText(activity.getString(NAMES[progress]));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
