/*
 * Copies a seek bar's position into the profile's stride effort coefficient and flags the profile
 * as changed on the fragment.
 */
package unnamed;

import android.widget.SeekBar;

import com.jalrilia.trainingapps.helper.fragment.MyEquipmentDetails;

/** The effort coefficient of a treadmill profile: the profile takes the bar's value. */
public final class EffortCoefficientListener implements SeekBar.OnSeekBarChangeListener {
    public final MyEquipmentDetails fragment;

    public EffortCoefficientListener(MyEquipmentDetails fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count: progress set from code leaves the profile unchanged and
        // unflagged.
        if (fromUser) {
            fragment.getJalriliaProfile().strideEffortCoefficient = progress;
            fragment.setProfileChanged(true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
