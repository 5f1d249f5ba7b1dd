/*
 * Writes one heart-rate reading into the training activity's heartRateText view when run.
 */
package unnamed;

import android.widget.TextView;

import com.jalrilia.trainingapps.helper.activity.play.intervaltraining.ProfileTrainingActivity;

public class HeartRateTextUpdater implements Runnable {
    public final ProfileTrainingActivity activity;
    public final int value;

    public HeartRateTextUpdater(ProfileTrainingActivity profileTrainingActivity, int i) {
        this.activity = profileTrainingActivity;
        this.value = i;
    }

    @Override
    public void run() {
        TextView heartRateText = this.activity.heartRateText;
        // Negative readings such as -1 show as "--", while 0 and above show the number itself, so
        // 72 shows "72".
        heartRateText.setText(this.value > -1 ? String.valueOf(this.value) : "--");
    }
}
