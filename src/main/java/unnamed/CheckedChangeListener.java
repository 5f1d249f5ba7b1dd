/*
 * One listener instance serves each play-settings switch, and the mode chosen at construction
 * decides what a toggle changes. It reaches the training screen through the settings fragment's
 * activity. It does nothing when the fragment is detached or the activity has no training
 * fragment. An unknown mode is ignored.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jalrilia.trainingapps.helper.PlaySettingsFragment;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;
import com.jalrilia.trainingapps.helper.fragment.PlayFragment;

/**
 * The play settings' switches take effect at once; the save button then keeps them in the
 * preferences. mode 0 hides the BitGym preview, 1 mutes the other players' voices, 2 switches the
 * immersion mode.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final PlaySettingsFragment fragment;

    public CheckedChangeListener(int mode, PlaySettingsFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrainingActivity activity = (TrainingActivity) fragment.getActivity();
        // When the fragment is detached, getActivity returns null, so a toggle at that moment
        // changes nothing and is not retried.
        if (activity == null || !activity.hasTrainingFragment()) {
            return;
        }
        switch (mode) {
            case 0:
                fragment.playManager.setHideBitGym(isChecked);
                // A checked switch means hide, so the visibility passed is the inverse of
                // isChecked.
                activity.getTrainingFragment().setBitGymVisibility(!isChecked, false);
                break;
            case 1:
                AudioMicManager voice = fragment.playManager.getAudioMicManager();
                // Without an audio manager nothing is muted, and unlike mode 0 no flag is kept in
                // the play manager.
                if (voice != null) {
                    voice.rtcEngine.muteAllRemoteAudioStreams(isChecked);
                }
                break;
            case 2:
                // Only a PlayFragment is switched; any other training fragment leaves the toggle
                // without effect.
                if (activity.getTrainingFragment() instanceof PlayFragment) {
                    ((PlayFragment) activity.getTrainingFragment()).applyImmersionMode(isChecked);
                }
                break;
        }
    }
}
