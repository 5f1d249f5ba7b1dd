package unnamed;

import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.jalrilia.trainingapps.helper.FilterActivity;

/**
 * Writes a filter range bar's selection under it: index 0 to 4 are the SliderRange bars
 * (duration, distance, speed, power, slope), 5 is the difficulty bar, whose levels show as they are.
 */
public final class RangeChangeListener implements OnRangeSeekbarChangeListener {

    private static final int[] LABELS = {R.id.filterDuration, R.id.filterDistanceSubtitle, R.id.filterAverageSpeedSubtitle,
            R.id.filterAverageWattSubtitle, R.id.filterPositiveSlopeSubtitle, R.id.filterDifficultySubtitle};

    public final int index;
    public final FilterActivity activity;

    public RangeChangeListener(int index, FilterActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void valueChanged(Number minValue, Number maxValue) {
        TextView label = (TextView) activity.findCachedView(LABELS[index]);
        if (label == null) {
            return;
        }
        if (index < 5) {
            FilterActivity.updateRangeLabel(activity, FilterActivity.SliderRange.values()[index], label,
                    minValue.doubleValue(), maxValue.doubleValue());
        } else {
            label.setText(minValue.intValue() + " - " + maxValue.intValue());
        }
    }
}
